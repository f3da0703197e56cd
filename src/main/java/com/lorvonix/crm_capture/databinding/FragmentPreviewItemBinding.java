/*
 * Gives typed access to the preview item layout: a FrameLayout root holding a zoomable
 * ImageViewTouch and a plain ImageView. Inflation always goes through bind, which looks up both
 * children by id, image_view first. bind throws on the first missing child, so a returned binding
 * never holds a null view.
 */
package com.lorvonix.crm_capture.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;

import resources.ResourceIds;

public final class FragmentPreviewItemBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final ImageViewTouch imageView;

    @NonNull
    public final ImageView videoPlayButton;

    public FragmentPreviewItemBinding(@NonNull FrameLayout rootView,
                                       @NonNull ImageViewTouch imageView, @NonNull ImageView videoPlayButton) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.videoPlayButton = videoPlayButton;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentPreviewItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentPreviewItemBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated unattached so that the returned view is its own root; when
        // attachToParent is true it is added to parent afterwards, and parent then must not be
        // null.
        View root = inflater.inflate(ResourceIds.LayoutIds.fragment_preview_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentPreviewItemBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is missing.
        int id;
        // id always holds the id of the lookup that failed: if image_view is found but
        // video_play_button is not, the exception reports video_play_button.
        missingId:
        {
            id = ResourceIds.ViewIds.image_view;
            ImageViewTouch imageView = rootView.findViewById(id);
            if (imageView == null) {
                break missingId;
            }

            id = ResourceIds.ViewIds.video_play_button;
            ImageView videoPlayButton = rootView.findViewById(id);
            if (videoPlayButton == null) {
                break missingId;
            }

            // A root that is not a FrameLayout makes this cast throw ClassCastException.
            return new FragmentPreviewItemBinding((FrameLayout) rootView, imageView, videoPlayButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
