/*
 * Shows a single image from the URL argument full screen. onCreateView records the screen size and
 * loads the image with Glide into a custom target that switches to CENTER_INSIDE when the image is
 * larger than the screen. A long press opens LongClickImagePopWindow for the same URL, and a tap
 * on the image or on the surrounding view finishes the activity. It also requests both external
 * storage permissions.
 */
package com.lorvonix.app_crm.modules.main.homepage.fragment;

import android.Manifest;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.fentadex.logisitcs.websdk.ui.LongClickImagePopWindow;
import com.lorvonix.app_crm.R;
import com.lorvonix.lib.permission.Action;
import com.lorvonix.lib.permission.PermissionChecker;

import java.util.List;

import app.support.ViewUtils;

public class ImageDetailFragment extends Fragment {

    public static final String URL = "url";
    public View mView;

    public int mSceenWidth;
    public int mScreenHeight;

    public static ImageDetailFragment newInstance(String url) {
        ImageDetailFragment fragment = new ImageDetailFragment();
        Bundle args = new Bundle();
        args.putString(URL, url);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated once and reused, but the listeners and the image load below run
        // again on each call.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_image_detail, container, false);
        }

        DisplayMetrics dm = getResources().getDisplayMetrics();
        mScreenHeight = dm.heightPixels;
        mSceenWidth = dm.widthPixels;
        final String url = getArguments().getString(URL);
        final ImageView image = ViewUtils.findView(mView, R.id.image);
        ImageViewTarget target = new ImageViewTarget<Drawable>(image) {
            @Override
            public void setResource(@Nullable Drawable resource) {
                // A null resource leaves the image view unchanged.
                if (resource != null) {
                    int width = resource.getIntrinsicWidth();
                    int height = resource.getIntrinsicHeight();
                    // Compares the drawable's intrinsic size with the screen. On a 1080 by 1920
                    // screen, a 1200 by 800 image is too wide and gets CENTER_INSIDE, while an 800
                    // by 600 image keeps the layout's scale type.
                    if (width > mSceenWidth || height > mScreenHeight) {
                        image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    }
                    image.setImageDrawable(resource);
                }
            }
        };

        // dontTransform, applied after centerCrop, removes that transformation, so the target
        // receives the drawable at its decoded size for the check in setResource.
        Glide.with(getActivity()).load(url).apply(new RequestOptions().centerCrop().dontTransform().diskCacheStrategy(DiskCacheStrategy.ALL)).into(target);
        image.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                LongClickImagePopWindow longClickImagePopWindow = new LongClickImagePopWindow(getActivity(), url);
                longClickImagePopWindow.show(image);
                // Returning true consumes the long press, so the click listener does not also
                // finish the activity.
                return true;
            }
        });
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        // Neither callback acts on the result, so the fragment behaves the same whether the
        // permissions are granted or denied.
        PermissionChecker.checkWithRequest(getActivity(), new Action() {
            @Override
            public void onGranted(List<String> list) {

            }

            @Override
            public void onDenied(List<String> list) {

            }
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        return mView;
    }
}
