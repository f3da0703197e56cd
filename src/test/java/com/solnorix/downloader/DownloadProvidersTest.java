/*
 * Covers two providers through the application's ContentResolver. The first is the download
 * records provider, which is set up twice to act as a process restart. The second is the androidx
 * FileProvider registered under the package name plus ".download_provider".
 */
package com.solnorix.downloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import androidx.core.content.FileProvider;
import org.robolectric.RuntimeEnvironment;

import com.solnorix.downloader.provider.DownloadProvider;
import com.solnorix.downloader1.Downloads;
import com.solnorix.utils.AppContext;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

/** The download record provider and the file provider that hands downloaded files to other apps. */
@RunWith(RobolectricTestRunner.class)
public class DownloadProvidersTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
    }

    @Test
    public void recordsPersistAndARestartClearsTheRunningMark() {
        Robolectric.setupContentProvider(DownloadProvider.class, Downloads.ProviderInfo.AUTHORITY);
        ContentResolver resolver = app.getContentResolver();
        ContentValues values = new ContentValues();
        values.put("url", "http://localhost/a.apk");
        // The record is stored as running, so the restart below has something to clear.
        values.put("running", 1);
        Uri inserted = resolver.insert(Downloads.ProviderInfo.CONTENT_URI, values);
        // The inserted row's id is the last path segment. Any positive id passes, and the segment
        // itself is the failure message.
        assertTrue(inserted.getLastPathSegment(), Long.parseLong(inserted.getLastPathSegment()) > 0);

        // a new process start runs onCreate again, which marks every record as not running
        Robolectric.setupContentProvider(DownloadProvider.class, Downloads.ProviderInfo.AUTHORITY);
        try (Cursor c = resolver.query(Downloads.ProviderInfo.CONTENT_URI, new String[]{"url", "running"},
                null, null, null)) {
            // Exactly one row must remain: the second setup must neither drop nor duplicate
            // records.
            assertEquals(1, c.getCount());
            c.moveToFirst();
            assertEquals("http://localhost/a.apk", c.getString(0));
            // running reads 0 after the restart, even though it was inserted as 1.
            assertEquals(0, c.getInt(1));
        }
    }

    @Test
    public void downloadedFileIsServedThroughItsContentUri() throws Exception {
        File file = new File(app.getExternalFilesDir(null), "update.apk");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write("apk".getBytes());
        }
        // The authority must match the FileProvider declaration; otherwise getUriForFile throws
        // IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(app, app.getPackageName() + ".download_provider", file);
        assertEquals("content", uri.getScheme());
        // A null projection asks FileProvider for its default columns, display name and size.
        try (Cursor c = app.getContentResolver().query(uri, null, null, null, null)) {
            assertTrue(c.moveToFirst());
            assertEquals("update.apk", c.getString(c.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME)));
            // The size is the file length in bytes: the three bytes of "apk".
            assertEquals(3, c.getLong(c.getColumnIndexOrThrow(OpenableColumns.SIZE)));
        }
    }
}
