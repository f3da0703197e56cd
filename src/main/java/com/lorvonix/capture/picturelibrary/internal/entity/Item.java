/*
 * Built from a media store cursor row; the MIME type picks which content table the item's uri
 * points into, and equality covers every field.
 */
package com.lorvonix.capture.picturelibrary.internal.entity;

import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.lorvonix.capture.picturelibrary.MimeType;

/**
 * One picture or video of the media store, as the picker lists it.
 */
public class Item {
    /**
     * Marks the capture entry; isCapture compares the id with this value.
     */
    public static final long ITEM_ID_CAPTURE = -1;
    public static final String ITEM_DISPLAY_NAME_CAPTURE = "Capture";

    public final long id;
    public final String mimeType;
    public final Uri uri;
    public final long size;
    public final long duration;

    public Item(long id, String mimeType, long size, long duration) {
        this.id = id;
        this.mimeType = mimeType;
        Uri contentUri;
        // The MIME prefix picks the table, so id 42 with "image/png" gets the images uri ending in
        // /42; types that are neither image nor video use the external files table.
        if (isImage()) {
            contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        } else if (isVideo()) {
            contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        } else {
            contentUri = MediaStore.Files.getContentUri("external");
        }
        this.uri = ContentUris.withAppendedId(contentUri, id);
        this.size = size;
        this.duration = duration;
    }

    public static Item valueOf(Cursor cursor) {
        // Every column is read with getColumnIndexOrThrow, so the cursor must include "duration"
        // even for images.
        return new Item(cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns._ID)),
                cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.MIME_TYPE)),
                cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.SIZE)),
                cursor.getLong(cursor.getColumnIndexOrThrow("duration")));
    }

    public Uri getContentUri() {
        return uri;
    }

    public boolean isCapture() {
        return id == ITEM_ID_CAPTURE;
    }

    public boolean isImage() {
        return MimeType.isImage(mimeType);
    }

    public boolean isGif() {
        return MimeType.isGif(mimeType);
    }

    public boolean isVideo() {
        return MimeType.isVideo(mimeType);
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof Item)) {
            return false;
        }
        Item other = (Item) obj;
        // MIME types are compared null-safely; the uri is compared too, although it follows from
        // the id and type.
        return id == other.id && (mimeType == null ? other.mimeType == null : mimeType.equals(other.mimeType))
                && uri.equals(other.uri) && size == other.size && duration == other.duration;
    }

    @Override
    public int hashCode() {
        // Uses only id and uri, so items that are equal always have the same hash.
        return Long.valueOf(id).hashCode() * 31 + uri.hashCode();
    }
}
