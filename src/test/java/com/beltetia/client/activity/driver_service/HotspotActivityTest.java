/*
 * Two tests of the app-sharing screen. The first writes a small apk into external storage, waits
 * for the address to show, fetches it over real HTTP and checks status, content type and bytes. It
 * then stops the service and checks the button label, the cleared address and the refused
 * connection. The second deletes the local apk and points the main config's download URL at a
 * local JDK HttpServer that sends no length. It accepts the download dialog, then waits for the
 * success toast and the written file. shareDir is read by reflection because the class sets it
 * when first loaded.
 */
package com.beltetia.client.activity.driver_service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import com.lorvonix.app_crm.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.file.Files;
import java.util.Collections;

import app.onlineconfig.ConfigCache;
import dialog.BaseDialog;

/**
 * Sharing the driver app: the screen opens the hotspot and serves the newest local apk on its small
 * web server, at the address it shows; stopping takes the server down. Without a local apk it downloads one, also from
 * a server that sends no length.
 */
@RunWith(RobolectricTestRunner.class)
public class HotspotActivityTest {

    @Test
    public void servesTheLocalApkAtTheShownAddressUntilStopped() throws Exception {
        File shareDir = new File(Environment.getExternalStorageDirectory(), "wifi_apk_share");
        // The result of mkdirs is ignored; the folder may already exist.
        shareDir.mkdirs();
        byte[] apk = "apk bytes".getBytes("UTF-8");
        FileOutputStream out = new FileOutputStream(new File(shareDir, "siji_166.apk")); // the current version: no update asked
        out.write(apk);
        out.close();

        ActivityController<HotspotActivity> controller = Robolectric.buildActivity(HotspotActivity.class).setup();
        HotspotActivity activity = controller.get();
        TextView shownUrl = activity.findViewById(R.id.download_url);
        // Polls up to 300 × 20 ms, about 6 s; the server starts asynchronously and idling lets the
        // address reach the view.
        for (int i = 0; i < 300 && shownUrl.getText().length() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        String url = shownUrl.getText().toString();
        // The pattern accepts any dotted address on port 8080 and the file name exactly as
        // written.
        assertTrue(url, url.matches("http://[0-9.]+:8080/siji_166.apk"));

        // A real connection from the test JVM to the server the activity started.
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, conn.getResponseCode());
        assertEquals("application/vnd.android.package-archive", conn.getContentType());
        InputStream in = conn.getInputStream();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        // Reads one byte at a time until read returns −1 at the end of the body.
        for (int b; (b = in.read()) != -1; ) {
            body.write(b);
        }
        in.close();
        assertArrayEquals(apk, body.toByteArray());

        TextView button = activity.findViewById(R.id.start_stop_hotspot);
        assertEquals(activity.getString(R.string.hotspot_stop_service), button.getText().toString());
        button.performClick();
        assertEquals(activity.getString(R.string.hotspot_start_service), button.getText().toString());
        assertEquals("", shownUrl.getText().toString());
        // After the stop, opening the stream must throw IOException; reaching the AssertionError
        // means the server still answered.
        try {
            new URL(url).openConnection().getInputStream();
            throw new AssertionError("still served after stop");
        } catch (java.io.IOException expected) {
            // the server is down
        }
        // Destroying the controller runs the rest of the activity's lifecycle once the checks are
        // done.
        controller.destroy();
    }

    @Test
    public void downloadsTheApkFromAServerThatSendsNoLength() throws Exception {
        Field shareDir = HotspotActivity.class.getDeclaredField("shareDir"); // fixed when the class first loaded
        shareDir.setAccessible(true);
        // The target path comes from the class's own shareDir, which may differ from the storage
        // root this test would otherwise compute.
        File downloaded = new File((File) shareDir.get(null), "siji_166.apk");
        downloaded.delete(); // no local apk: the screen offers to download it
        // The storage state is set to mounted so the screen treats external storage as usable for
        // the download.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        byte[] apk = "apk bytes".getBytes("UTF-8");
        // Port 0 asks for any free port; the chosen one is read back into the config URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/siji.apk", exchange -> {
            exchange.sendResponseHeaders(200, 0); // chunked: no Content-Length
            exchange.getResponseBody().write(apk);
            // Closing the exchange ends the chunked body, which is the only way the client learns
            // where the body ends.
            exchange.close();
        });
        server.start();
        ConfigCache.saveMainConfig(1, Collections.singletonMap("siji_apk_download_url",
                "http://127.0.0.1:" + server.getAddress().getPort() + "/siji.apk"));
        try {
            HotspotActivity activity = Robolectric.buildActivity(HotspotActivity.class).setup().get();
            ((BaseDialog) ShadowDialog.getLatestDialog()).rightButton.performClick();
            // Waits up to 300 × 20 ms for a toast, idling the main looper so the download's result
            // can post it.
            for (int i = 0; i < 300 && ShadowToast.getLatestToast() == null; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(activity.getString(R.string.hotspot_toast_download_success), ShadowToast.getTextOfLatestToast());
            assertArrayEquals(apk, Files.readAllBytes(downloaded.toPath()));
        } finally {
            server.stop(0);
            downloaded.delete();
            ConfigCache.clearMain();
        }
    }
}
