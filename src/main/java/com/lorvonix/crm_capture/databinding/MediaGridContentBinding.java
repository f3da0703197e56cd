/*
 * Binds the views of the media grid content layout: a check view, two image views, an overlay view
 * and a duration text view. inflate adds the layout's views into a caller-supplied parent, and
 * that parent itself becomes the binding's root, so the fields are children found inside it. bind
 * also works on any view that already contains these five ids.
 */
package com.lorvonix.crm_capture.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.lorvonix.capture.picturelibrary.internal.ui.widget.CheckView;

import resources.ResourceIds;

public final class MediaGridContentBinding implements ViewBinding {
    @NonNull
    public final View rootView;

    @NonNull
    public final CheckView checkView;

    @NonNull
    public final ImageView gif;

    @NonNull
    public final ImageView mediaThumbnail;

    @NonNull
    public final View overlayLayer;

    @NonNull
    public final TextView videoDuration;

    public MediaGridContentBinding(@NonNull View rootView, @NonNull CheckView checkView,
                                    @NonNull ImageView gif, @NonNull ImageView mediaThumbnail,
                                    @NonNull View overlayLayer, @NonNull TextView videoDuration) {
        this.rootView = rootView;
        this.checkView = checkView;
        this.gif = gif;
        this.mediaThumbnail = mediaThumbnail;
        this.overlayLayer = overlayLayer;
        this.videoDuration = videoDuration;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static MediaGridContentBinding inflate(@NonNull LayoutInflater inflater,
                                                  @NonNull ViewGroup parent) {
        // Throws NullPointerException named parent at runtime, since the NonNull annotation alone
        // does not stop a null argument.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument inflate attaches the inflated views to parent and returns parent, so
        // bind is given parent and searches it for the children.
        inflater.inflate(ResourceIds.LayoutIds.media_grid_content, parent);
        return bind(parent);
    }

    @NonNull
    public static MediaGridContentBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is missing.
        int id;
        // Lookups run check_view, gif, media_thumbnail, overlay_layer, video_duration; a break
        // leaves id on the first absent one, so a parent missing only the overlay reports
        // overlay_layer.
        missingId:
        {
            id = ResourceIds.ViewIds.check_view;
            CheckView checkView = rootView.findViewById(id);
            if (checkView == null) {
                break missingId;
            }

            id = ResourceIds.ViewIds.gif;
            ImageView gif = rootView.findViewById(id);
            if (gif == null) {
                break missingId;
            }

            id = ResourceIds.ViewIds.media_thumbnail;
            ImageView mediaThumbnail = rootView.findViewById(id);
            if (mediaThumbnail == null) {
                break missingId;
            }

            id = ResourceIds.ViewIds.overlay_layer;
            View overlayLayer = rootView.findViewById(id);
            if (overlayLayer == null) {
                break missingId;
            }

            id = ResourceIds.ViewIds.video_duration;
            TextView videoDuration = rootView.findViewById(id);
            if (videoDuration == null) {
                break missingId;
            }

            // No cast is needed, because rootView is stored as a plain View.
            return new MediaGridContentBinding(rootView, checkView, gif, mediaThumbnail, overlayLayer,
                    videoDuration);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
