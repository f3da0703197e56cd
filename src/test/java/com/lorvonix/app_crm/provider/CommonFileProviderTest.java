/*
 * A single test creates the app's file provider from its manifest entry, writes a small file to
 * the cache directory, and checks the content URI and the metadata the provider reports for it.
 */
package com.lorvonix.app_crm.provider;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Files the app shares (downloaded documents, cropped avatars) are served under its file provider's authority. */
@RunWith(RobolectricTestRunner.class)
public class CommonFileProviderTest {

    @Test
    public void sharedFileIsServedUnderTheAuthority() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        testsupport.FileProviderRoots.forget();
        // GET_META_DATA is requested because FileProvider reads its path configuration from the
        // provider's meta-data.
        ProviderInfo info = app.getPackageManager().resolveContentProvider("com.lorvonix.app_crm.fileprovider", PackageManager.GET_META_DATA);
        Robolectric.buildContentProvider(CommonFileProvider.class).create(info);
        File file = new File(app.getCacheDir(), "doc.txt");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // "报表" is two CJK characters of three UTF-8 bytes each, so the file is 6 bytes long,
            // the size asserted below.
            out.write("报表".getBytes("UTF-8"));
        }

        // FileProvider.getUriForFile throws IllegalArgumentException for a file outside its
        // configured roots, so this line also shows the cache directory is covered.
        Uri uri = FileProvider.getUriForFile(app, "com.lorvonix.app_crm.fileprovider", file);
        assertEquals("content", uri.getScheme());
        assertEquals("com.lorvonix.app_crm.fileprovider", uri.getAuthority());
        // A null projection makes FileProvider return its default columns, which include the
        // display name and the size.
        try (Cursor c = app.getContentResolver().query(uri, null, null, null, null)) {
            c.moveToFirst();
            assertEquals("doc.txt", c.getString(c.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME)));
            assertEquals(6, c.getLong(c.getColumnIndexOrThrow(OpenableColumns.SIZE)));
        }
    }
}
