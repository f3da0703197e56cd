package com.lorvonix.capture.picturelibrary.internal.entity;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

/**
 * One bucket (folder) of the media store as the album list shows it: its cover, name and count.
 * The album with id ALBUM_ID_ALL stands for all media.
 */
public class Album {
    public static final String ALBUM_ID_ALL = String.valueOf(-1);
    public static final String ALBUM_NAME_ALL = "All";
    public static final String COLUMN_URI = "uri";
    public static final String COLUMN_COUNT = "count";

    public final String mId;
    public final Uri mCoverUri;
    public final String mDisplayName;
    public long mCount;

    public Album(String id, Uri coverUri, String albumName, long count) {
        mId = id;
        mCoverUri = coverUri;
        mDisplayName = albumName;
        mCount = count;
    }

    /** Reads the album at the cursor's position: bucket_id, uri, bucket_display_name and count. */
    public static Album valueOf(Cursor cursor) {
        String uri = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_URI));
        return new Album(
                cursor.getString(cursor.getColumnIndexOrThrow("bucket_id")),
                Uri.parse(uri != null ? uri : ""),
                cursor.getString(cursor.getColumnIndexOrThrow("bucket_display_name")),
                cursor.getLong(cursor.getColumnIndexOrThrow(COLUMN_COUNT)));
    }

    public static Album fromCursor(Cursor cursor) {
        return valueOf(cursor);
    }

    public String getId() {
        return mId;
    }

    public Uri getCover() {
        return mCoverUri;
    }

    public long getCount() {
        return mCount;
    }

    public void addCaptureCount() {
        mCount++;
    }

    public String getDisplayName(Context context) {
        if (isAll()) {
            return "全部";
        }
        return mDisplayName;
    }

    public boolean isAll() {
        return ALBUM_ID_ALL.equals(mId);
    }

    public boolean isEmpty() {
        return mCount == 0;
    }
}
