package com.lorvonix.lib.update.impl.core;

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

import java.net.InetSocketAddress;

@RunWith(RobolectricTestRunner.class)
public class DownloadProgressDialogActivityTest {

    @Test
    public void downloadLinkFetchesThePackageToTheEnd() throws Exception {
        byte[] apk = new byte[4096];
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/app.apk", ex -> {
            ex.sendResponseHeaders(200, apk.length);
            ex.getResponseBody().write(apk);
            ex.close();
        });
        server.start();
        // the package goes to this test's own files folder
        AppUpgradeApi.init(RuntimeEnvironment.getApplication(), new AppUpgradeGlobalSettings.Builder().build());
        try {
            Intent in = new Intent(RuntimeEnvironment.getApplication(), DownloadProgressDialogActivity.class)
                    .putExtra(DownloadProgressDialogActivity.EXTRA_DOWNLOAD_URL,
                            "http://127.0.0.1:" + server.getAddress().getPort() + "/app.apk")
                    .putExtra(DownloadProgressDialogActivity.EXTRA_APP_NAME, "Demo")
                    .putExtra(DownloadProgressDialogActivity.EXTRA_APP_VERSION, "1.0");
            DownloadProgressDialogActivity activity = Robolectric.buildActivity(DownloadProgressDialogActivity.class, in).setup().get();
            for (int i = 0; i < 200 && !activity.isFinishing(); i++) {
                Thread.sleep(25);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertTrue(activity.complete);
            assertTrue(activity.isFinishing());
        } finally {
            server.stop(0);
        }
    }
}
