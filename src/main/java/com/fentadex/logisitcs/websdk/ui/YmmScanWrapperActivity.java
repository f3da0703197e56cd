/*
 * Extends the scanner screen to decode a picked image. A result with request code 1000 and
 * RESULT_OK has its URI resolved to a file path; that file is compressed to a Bitmap and handed to
 * DecodeUtils' async decode task. All other results go to the superclass. Path resolution queries
 * MediaStore or the downloads provider, depending on the URI's authority.
 */
package com.fentadex.logisitcs.websdk.ui;

import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.lorvonix.lib.log.statistics.Ymmlog;
import com.lorvonix.zxing.CommonUtils;
import com.lorvonix.zxing.DecodeUtils;
import com.lorvonix.zxing.YmmScanActivity;

public class YmmScanWrapperActivity extends YmmScanActivity {
    public static final String TAG = "YmmScanWrapperActivity";

    /**
     * Returns the DATA column of the first matching row, or null when there is no cursor or no
     * row; the cursor is closed in every case.
     */
    private String getImagePath(Uri uri, String selection) {
        Cursor cursor = getContentResolver().query(uri, null, selection, null, null);
        String path = null;
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                }
            } finally {
                cursor.close();
            }
        }
        return path;
    }

    private String handleImagePath(Intent data) {
        String imagePath = null;
        try {
            Uri uri = data.getData();
            Ymmlog.d(TAG, "uri --> " + uri.toString());
            if (DocumentsContract.isDocumentUri(this, uri)) {
                String docId = DocumentsContract.getDocumentId(uri);
                if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                    // Takes the part after the colon in the document ID as the MediaStore row ID.
                    // An ID without a colon throws, and the outer catch turns that into a null
                    // path.
                    String id = docId.split(":")[1];
                    String selection = MediaStore.Images.Media._ID + "=" + id;
                    imagePath = getImagePath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, selection);
                } else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
                    Ymmlog.d(TAG, uri.toString());
                    // raw: IDs hold a file path after the four-character prefix, and msf: IDs
                    // carry a Files row ID. Any other ID is parsed as a numeric download ID; a
                    // non-number throws and yields null.
                    if (docId.startsWith("raw:")) {
                        imagePath = docId.substring(4);
                    } else if (docId.startsWith("msf:")) {
                        String selection = MediaStore.Files.FileColumns._ID + "=" + docId.split(":")[1];
                        imagePath = getImagePath(MediaStore.Files.getContentUri("external"), selection);
                    } else {
                        Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.parseLong(docId));
                        imagePath = getImagePath(contentUri, null);
                    }
                }
            } else if ("content".equalsIgnoreCase(uri.getScheme())) {
                imagePath = getImagePath(uri, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        Ymmlog.d(TAG, "imagePath --> " + imagePath);
        return imagePath;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (resultCode == RESULT_OK && requestCode == 1000) {
            String mImagePath = handleImagePath(data);
            // An empty or null path skips decoding, and the superclass is not called for this
            // result either.
            if (!TextUtils.isEmpty(mImagePath)) {
                try {
                    Bitmap mBitmap = CommonUtils.compressPicture(mImagePath);
                    new DecodeUtils.DecodeAsyncTask(this).execute(mBitmap);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
