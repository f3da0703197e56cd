/*
 * Gives typed access to the album list item layout: a rounded cover image and two text views. Both
 * inflate overloads end in bind, which looks up each child by id and throws as soon as one is
 * absent, so a returned binding never holds a null view. The binding only keeps the references and
 * sets no content on them.
 */
package com.lorvonix.crm_capture.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lorvonix.capture.picturelibrary.internal.ui.widget.RoundedRectangleImageView;

import resources.ResourceIds;

public final class AlbumListItemBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final RoundedRectangleImageView albumCover;

    @NonNull
    public final TextView albumMediaCount;

    @NonNull
    public final TextView albumName;

    public AlbumListItemBinding(@NonNull RelativeLayout rootView,
                                 @NonNull RoundedRectangleImageView albumCover, @NonNull TextView albumMediaCount,
                                 @NonNull TextView albumName) {
        this.rootView = rootView;
        this.albumCover = albumCover;
        this.albumMediaCount = albumMediaCount;
        this.albumName = albumName;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AlbumListItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AlbumListItemBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the return value the inflated root rather than the parent, while a
        // non-null parent still supplies layout parameters; attaching is done by addView instead,
        // so a true attachToParent requires a non-null parent.
        View root = inflater.inflate(ResourceIds.LayoutIds.album_list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AlbumListItemBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is missing.
        int id;
        // Each lookup sets id before its check, so a break leaves id naming the view not found: if
        // the cover is present but the count view is missing, the message carries the resource
        // name of album_media_count.
        missingId:
        {
            id = ResourceIds.ViewIds.album_cover;
            RoundedRectangleImageView albumCover = rootView.findViewById(id);
            if (albumCover == null) {
                break missingId;
            }

            id = ResourceIds.ViewIds.album_media_count;
            TextView albumMediaCount = rootView.findViewById(id);
            if (albumMediaCount == null) {
                break missingId;
            }

            id = ResourceIds.ViewIds.album_name;
            TextView albumName = rootView.findViewById(id);
            if (albumName == null) {
                break missingId;
            }

            // The root must be a RelativeLayout, otherwise this cast throws ClassCastException.
            return new AlbumListItemBinding((RelativeLayout) rootView, albumCover, albumMediaCount,
                    albumName);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
