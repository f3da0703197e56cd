// Stand-in for Picasso's RequestCreator under obfuscated names: x placeholder, z resize, y priority, a centerCrop, b centerInside, l into.
package com.squareup.picasso;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.URL;

public class RequestCreator {
    private final Picasso picasso;
    private final Uri uri;
    private Drawable placeholder;
    private int targetWidth;
    private int targetHeight;
    private Picasso.Priority priority = Picasso.Priority.NORMAL;
    private ImageView.ScaleType scaleType;

    RequestCreator(Picasso picasso, Uri uri) {
        this.picasso = picasso;
        this.uri = uri;
    }

    /** placeholder(drawable). */
    public RequestCreator x(Drawable placeholder) {
        this.placeholder = placeholder;
        return this;
    }

    /** resize(width, height). */
    public RequestCreator z(int width, int height) {
        this.targetWidth = width;
        this.targetHeight = height;
        return this;
    }

    /** priority(priority). */
    public RequestCreator y(Picasso.Priority priority) {
        this.priority = priority;
        return this;
    }

    /** centerCrop(). */
    public RequestCreator a() {
        this.scaleType = ImageView.ScaleType.CENTER_CROP;
        return this;
    }

    /** centerInside(). */
    public RequestCreator b() {
        this.scaleType = ImageView.ScaleType.CENTER_INSIDE;
        return this;
    }

    /** into(target): shows the placeholder, then the decoded image; on failure the placeholder stays. */
    public void l(ImageView target) {
        if (placeholder != null) {
            target.setImageDrawable(placeholder);
        }
        if (uri == null) {
            return;
        }
        final WeakReference<ImageView> targetRef = new WeakReference<>(target);
        picasso.executor.execute(() -> {
            final Bitmap bitmap = decode();
            if (bitmap == null) {
                return;
            }
            picasso.mainHandler.post(() -> {
                ImageView view = targetRef.get();
                if (view != null) {
                    if (scaleType != null) {
                        view.setScaleType(scaleType);
                    }
                    view.setImageBitmap(bitmap);
                }
            });
        });
    }

    private InputStream open() throws IOException {
        String scheme = uri.getScheme();
        if ("http".equals(scheme) || "https".equals(scheme)) {
            return new URL(uri.toString()).openStream();
        }
        return picasso.context.getContentResolver().openInputStream(uri);
    }

    private Bitmap decode() {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            if (targetWidth > 0 && targetHeight > 0) {
                options.inJustDecodeBounds = true;
                try (InputStream in = open()) {
                    BitmapFactory.decodeStream(in, null, options);
                }
                int sample = 1;
                while (options.outWidth / (sample * 2) >= targetWidth && options.outHeight / (sample * 2) >= targetHeight) {
                    sample *= 2;
                }
                options = new BitmapFactory.Options();
                options.inSampleSize = sample;
            }
            Bitmap bitmap;
            try (InputStream in = open()) {
                bitmap = BitmapFactory.decodeStream(in, null, options);
            }
            if (bitmap != null && targetWidth > 0 && targetHeight > 0
                    && (bitmap.getWidth() != targetWidth || bitmap.getHeight() != targetHeight)) {
                bitmap = Bitmap.createScaledBitmap(bitmap, targetWidth, targetHeight, true);
            }
            return bitmap;
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }
}
