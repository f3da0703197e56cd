/*
 * Binds the photo capture item layout, a SquareFrameLayout root holding one TextView. inflate
 * creates the view unattached, adds it to the parent only on request, and hands it to bind. bind
 * finds the hint view by id or throws NullPointerException carrying its resource name.
 */
package com.lorvonix.crm_capture.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lorvonix.capture.picturelibrary.internal.ui.widget.SquareFrameLayout;

import resources.ResourceIds;

public final class PhotoCaptureItemBinding implements ViewBinding {
    @NonNull
    public final SquareFrameLayout rootView;

    @NonNull
    public final TextView hint;

    public PhotoCaptureItemBinding(@NonNull SquareFrameLayout rootView, @NonNull TextView hint) {
        this.rootView = rootView;
        this.hint = hint;
    }

    @Override
    @NonNull
    public SquareFrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PhotoCaptureItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and leaves the view detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PhotoCaptureItemBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false makes the result the layout's own root, which is what
        // bind expects; a true attachToParent needs a non-null parent.
        View root = inflater.inflate(ResourceIds.LayoutIds.photo_capture_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PhotoCaptureItemBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the view that is missing.
        int id;
        missingId:
        {
            id = ResourceIds.ViewIds.hint;
            TextView hint = rootView.findViewById(id);
            if (hint == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the root is not a SquareFrameLayout.
            return new PhotoCaptureItemBinding((SquareFrameLayout) rootView, hint);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
