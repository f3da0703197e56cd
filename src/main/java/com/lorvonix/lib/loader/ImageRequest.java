/*
 * Collects a source, a list of bitmap transformations, and placeholder and error images, then
 * into() turns them into Glide RequestOptions and starts the load into an ImageView.
 * Transformations apply in the order they were added, and a Drawable placeholder or error image
 * takes precedence over a resource id. The Builder is mutable, and each into call starts a new
 * load from its current state.
 */
package com.lorvonix.lib.loader;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import com.lorvonix.lib.commonbusiness.ymmbase.util.LifecycleUtils;

import java.util.ArrayList;
import java.util.List;

/** One image to show: where it comes from, how it is cut, and what shows while it loads or fails. */
public class ImageRequest {
    private ImageRequest() {
    }

    public static class Builder {
        /**
         * Used here only to read the screen density in round.
         */
        private final Context context;
        private Object source;
        /**
         * Order matters: centerCrop().round(8) crops and then rounds, while the reverse rounds
         * first and then crops.
         */
        private final List<Transformation<Bitmap>> transforms = new ArrayList<>();
        /**
         * 0 means not set.
         */
        private int placeHolderRes;
        private Drawable placeHolder;
        private int errorRes;
        private Drawable error;

        public Builder(Context context) {
            this.context = context;
        }

        /** A URL or file path (String), a resource id (Integer), bytes, a Uri or a File. */
        public Builder load(Object source) {
            this.source = source;
            return this;
        }

        public Builder centerCrop() {
            transforms.add(new CenterCrop());
            return this;
        }

        /** Round corners of radius dp. */
        public Builder round(int dp) {
            // Converts dp to pixels, rounding to the nearest pixel by adding 0.5 before
            // truncating, with a minimum of 1. Example: 8 dp at density 2.75 gives 22.0 + 0.5 =
            // 22.5, which truncates to 22 px. A dp of 0 or less gives 1 px.
            transforms.add(new RoundedCorners(Math.max(1, (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f))));
            return this;
        }

        public Builder circle() {
            transforms.add(new CircleCrop());
            return this;
        }

        public Builder transform(Transformation<Bitmap> transformation) {
            // Null is skipped, so the list never holds null when it is later wrapped.
            if (transformation != null) {
                transforms.add(transformation);
            }
            return this;
        }

        public Builder placeHolder(int resId) {
            placeHolderRes = resId;
            return this;
        }

        public Builder placeHolder(Drawable drawable) {
            placeHolder = drawable;
            return this;
        }

        public Builder errorPlaceHolder(int resId) {
            errorRes = resId;
            return this;
        }

        public Builder errorPlaceHolder(Drawable drawable) {
            error = drawable;
            return this;
        }

        /**
         * Builds fresh options on each call. With one transformation it is passed directly. With
         * several, they are wrapped in a MultiTransformation that applies them in list order. With
         * none, no transform is set.
         */
        RequestOptions options() {
            RequestOptions options = new RequestOptions();
            if (transforms.size() == 1) {
                options = options.transform(transforms.get(0));
            } else if (transforms.size() > 1) {
                options = options.transform(new MultiTransformation<>(transforms));
            }
            // If both forms are set, the Drawable is used and the resource id is ignored.
            if (placeHolder != null) {
                options = options.placeholder(placeHolder);
            } else if (placeHolderRes != 0) {
                options = options.placeholder(placeHolderRes);
            }
            if (error != null) {
                options = options.error(error);
            } else if (errorRes != 0) {
                options = options.error(errorRes);
            }
            return options;
        }

        /** Starts loading into view. */
        public void into(ImageView view) {
            // && binds tighter than ||. A null view stops here; otherwise the load is skipped only
            // when an owning Activity is found and it is already destroyed. If no Activity is
            // found, the load goes ahead.
            Activity owner = view == null ? null : LifecycleUtils.findActivity(view.getContext());
            if (view == null || owner != null && owner.isDestroyed()) {
                return; // no view, or its screen has closed before the image was asked for
            }
            // Glide.with(view) ties the request to the lifecycle of the screen holding the view,
            // and into(view) replaces any earlier load on that view.
            RequestBuilder<Drawable> rb = Glide.with(view).load(source);
            rb.apply(options()).into(view);
        }
    }
}
