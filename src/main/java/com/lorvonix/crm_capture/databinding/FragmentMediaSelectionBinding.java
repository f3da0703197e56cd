/*
 * Binds the media selection fragment layout, whose FrameLayout root contains a single
 * RecyclerView. The inflate overloads and bind share one path: inflate without attaching,
 * optionally add the view to the parent, then resolve the RecyclerView by id. If it is absent,
 * bind throws NullPointerException with its resource name.
 */
package com.lorvonix.crm_capture.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import resources.ResourceIds;

public final class FragmentMediaSelectionBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final RecyclerView recyclerview;

    public FragmentMediaSelectionBinding(@NonNull FrameLayout rootView,
                                          @NonNull RecyclerView recyclerview) {
        this.rootView = rootView;
        this.recyclerview = recyclerview;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentMediaSelectionBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent, the root gets no layout parameters derived from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentMediaSelectionBinding inflate(@NonNull LayoutInflater inflater,
                                                        @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so that the inflated root, not the parent, comes back and is
        // what bind searches; a true attachToParent then requires a non-null parent.
        View root = inflater.inflate(ResourceIds.LayoutIds.fragment_media_selection, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentMediaSelectionBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the view that is missing.
        int id;
        missingId:
        {
            id = ResourceIds.ViewIds.recyclerview;
            RecyclerView recyclerview = rootView.findViewById(id);
            if (recyclerview == null) {
                break missingId;
            }

            // The root must be a FrameLayout for this cast to succeed.
            return new FragmentMediaSelectionBinding((FrameLayout) rootView, recyclerview);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
