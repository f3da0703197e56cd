/*
 * Collects typed references to the camera screen's views: the capture layout, the focus view,
 * three image views and a video preview. Both inflate overloads route through bind, which resolves
 * the six children by id in a fixed order and throws on the first one it cannot find, so a
 * returned binding always has every field set. The root must be a FrameLayout.
 */
package com.lorvonix.crm_capture.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lorvonix.capture.cameralibrary.CaptureLayout;
import com.lorvonix.capture.cameralibrary.FoucsView;

import resources.ResourceIds;

public final class CameraViewBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final CaptureLayout captureLayout;

    @NonNull
    public final FoucsView fouceView;

    @NonNull
    public final ImageView imageFlash;

    @NonNull
    public final ImageView imagePhoto;

    @NonNull
    public final ImageView imageSwitch;

    @NonNull
    public final VideoView videoPreview;

    public CameraViewBinding(@NonNull FrameLayout rootView, @NonNull CaptureLayout captureLayout,
                              @NonNull FoucsView fouceView, @NonNull ImageView imageFlash,
                              @NonNull ImageView imagePhoto, @NonNull ImageView imageSwitch,
                              @NonNull VideoView videoPreview) {
        this.rootView = rootView;
        this.captureLayout = captureLayout;
        this.fouceView = fouceView;
        this.imageFlash = imageFlash;
        this.imagePhoto = imagePhoto;
        this.imageSwitch = imageSwitch;
        this.videoPreview = videoPreview;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CameraViewBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root gets no layout parameters from a container and
        // stays unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CameraViewBinding inflate(@NonNull LayoutInflater inflater,
                                            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches here, so the returned view is the layout's own root; attaching
        // afterwards with addView needs a non-null parent whenever attachToParent is true.
        View root = inflater.inflate(ResourceIds.LayoutIds.camera_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CameraViewBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is missing.
        int id;
        // Lookups run in field order, and the id assigned just before a failing lookup is the one
        // reported: with capture_layout and fouce_view present but image_flash absent, the third
        // check breaks out, the exception names image_flash, and later views are never searched.
        missingId:
        {
            id = ResourceIds.ViewIds.capture_layout;
            CaptureLayout captureLayout = rootView.findViewById(id);
            if (captureLayout == null) {
                break missingId;
            }

            id = ResourceIds.ViewIds.fouce_view;
            FoucsView fouceView = rootView.findViewById(id);
            if (fouceView == null) {
                break missingId;
            }

            id = ResourceIds.ViewIds.image_flash;
            ImageView imageFlash = rootView.findViewById(id);
            if (imageFlash == null) {
                break missingId;
            }

            id = ResourceIds.ViewIds.image_photo;
            ImageView imagePhoto = rootView.findViewById(id);
            if (imagePhoto == null) {
                break missingId;
            }

            id = ResourceIds.ViewIds.image_switch;
            ImageView imageSwitch = rootView.findViewById(id);
            if (imageSwitch == null) {
                break missingId;
            }

            id = ResourceIds.ViewIds.video_preview;
            VideoView videoPreview = rootView.findViewById(id);
            if (videoPreview == null) {
                break missingId;
            }

            // Reached only when all six lookups returned non-null; the cast fails with
            // ClassCastException if the root is not a FrameLayout.
            return new CameraViewBinding((FrameLayout) rootView, captureLayout, fouceView, imageFlash,
                    imagePhoto, imageSwitch, videoPreview);
        }
        // getResourceName turns the numeric id into its package-qualified resource name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
