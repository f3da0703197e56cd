/*
 * Starts the download progress activity on a package URL served by a local HttpServer and checks
 * that it fetches the file to the end, marks itself complete and finishes. The server answers each
 * path with the text "package " followed by that path, so the saved bytes show which URL was
 * fetched. The file is expected in the application's files folder, named after the version given
 * in the intent, 1.0.apk.
 */
package com.lorvonix.lib.update.impl.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.lorvonix.lib.update.impl.AppUpgradeApi;
import com.lorvonix.lib.update.impl.AppUpgradeGlobalSettings;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class DownloadProgressDialogActivityTest {

    @Test
    public void downloadLinkFetchesTheVersionsPackageToTheEnd() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> { // the package of the version in the path, e.g. /app-1.0.apk
            // For /app-1.0.apk the body is exactly "package /app-1.0.apk", and its length is sent
            // as the content length.
            byte[] apk = ("package " + ex.getRequestURI().getPath()).getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, apk.length);
            ex.getResponseBody().write(apk);
            ex.close();
        });
        server.start();
        // the package goes to this test's own files folder
        AppUpgradeApi.init(RuntimeEnvironment.getApplication(), new AppUpgradeGlobalSettings.Builder().build());
        try {
            Intent in = new Intent(RuntimeEnvironment.getApplication(), DownloadProgressDialogActivity.class)
                    .putExtra(DownloadProgressDialogActivity.EXTRA_DOWNLOAD_URL, "http://127.0.0.1:" + server.getAddress().getPort() + "/app-1.0.apk")
                    .putExtra(DownloadProgressDialogActivity.EXTRA_APP_NAME, "Demo")
                    .putExtra(DownloadProgressDialogActivity.EXTRA_APP_VERSION, "1.0");
            DownloadProgressDialogActivity activity = Robolectric.buildActivity(DownloadProgressDialogActivity.class, in).setup().get();
            // Polls up to 200 times at 25 ms, about five seconds, idling the main looper so the
            // activity's callbacks run, and stops once the activity is finishing.
            for (int i = 0; i < 200 && !activity.isFinishing(); i++) {
                Thread.sleep(25);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // complete is read straight from the activity field.
            assertTrue(activity.complete);
            assertTrue(activity.isFinishing());
            File apk = new File(RuntimeEnvironment.getApplication().getFilesDir(), "1.0.apk");
            // The whole file must equal the server's body for this path, so a partial download
            // fails here.
            assertArrayEquals("package /app-1.0.apk".getBytes(StandardCharsets.UTF_8), Files.readAllBytes(apk.toPath()));
        } finally {
            // Stopping in finally keeps a failed assertion from leaving the server bound to its
            // port.
            server.stop(0);
        }
    }
}
