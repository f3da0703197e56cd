/*
 * Wraps the media grid item layout, whose root is itself a MediaGrid; the binding resolves no
 * child views. The inflate overloads inflate unattached, optionally add the root to the parent,
 * and pass it to bind, which only checks for null and casts.
 */
package com.lorvonix.crm_capture.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lorvonix.capture.picturelibrary.internal.ui.widget.MediaGrid;

import resources.ResourceIds;

public final class MediaGridItemBinding implements ViewBinding {
    @NonNull
    public final MediaGrid rootView;

    public MediaGridItemBinding(@NonNull MediaGrid rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public MediaGrid getRoot() {
        return rootView;
    }

    @NonNull
    public static MediaGridItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MediaGridItemBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(ResourceIds.LayoutIds.media_grid_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MediaGridItemBinding bind(@NonNull View rootView) {
        // A null view throws NullPointerException named rootView; a view that is not a MediaGrid
        // fails the cast with ClassCastException.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new MediaGridItemBinding((MediaGrid) rootView);
    }
}
