/*
 * Runs the update check against a local HttpServer that answers every path with the JSON held in
 * answer and records the last path requested. setUp starts the server on a free port, points the
 * app's network at it and initialises the upgrade API before it builds an activity; tearDown stops
 * the server. Replies arrive on other threads, so waitForDialog and the loop in the quiet test
 * take turns idling the main looper and sleeping until the expected effect shows or ten seconds
 * pass.
 */
package com.lorvonix.lib.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;

import com.lorvonix.lib.commonbusiness.ymmbase.util.ContextUtil;
import com.lorvonix.lib.update.impl.model.CrmAppCode;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import testsupport.AppNetwork;

/** The user's "check for updates": the version server's answer is offered in a dialog, or "up to date". */
@RunWith(RobolectricTestRunner.class)
public class UpgradeCheckTest {
    private HttpServer server;
    /**
     * The test thread writes answer and the server's handler thread reads it, while path goes the
     * other way; both are volatile for that reason.
     */
    private volatile String answer;
    private volatile String path;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system choose a free port, which getAddress reads back later.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            path = exchange.getRequestURI().getPath();
            try (InputStream in = exchange.getRequestBody()) {
                // The request body is read to its end before any reply is sent.
                while (in.read() >= 0) {
                    // drain
                }
            }
            byte[] body = answer.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            // The exact body length is sent as the content length.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        ContextUtil.set(RuntimeEnvironment.getApplication(), RuntimeEnvironment.getApplication());
        AppNetwork.pointAt("http://127.0.0.1:" + server.getAddress().getPort());
        // The API is initialised for the CRM app code only after the network points at the local
        // server.
        YmmCheckUpgradeApi.init(RuntimeEnvironment.getApplication(), CrmAppCode.CRM, false);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private void waitForDialog() throws InterruptedException {
        long until = System.currentTimeMillis() + 10000;
        // Returns as soon as any alert dialog exists, or after ten seconds with none; callers then
        // assert on the dialog.
        while (ShadowAlertDialog.getLatestAlertDialog() == null && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void newerVersionIsOfferedAndRemembered() throws Exception {
        // isUpdate 1 with latestVersionCode 99999999 marks a newer version, and that code is read
        // back from getNewVersionBean below.
        answer = "{\"result\":1,\"data\":{\"isUpdate\":1,\"isRemind\":1,\"isForce\":0,\"appInfo\":"
                + "{\"latestVersionCode\":99999999,\"latestVersionName\":\"9.9.9\",\"latestVersionDesc\":\"new things\","
                + "\"downLoadURL\":\"http://127.0.0.1/app.apk\"}}}";
        YmmCheckUpgradeApi.checkUpdate(activity, YmmCheckUpgradeApi.UPGRADE_MODE_MANUAL_DETECT);
        waitForDialog();

        // The check requested this path on the server that AppNetwork.pointAt named.
        assertEquals("/ymm-appm-app/api/checkVersion", path);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        // The title is built from latestVersionName, 9.9.9, and the message is latestVersionDesc
        // as sent.
        assertEquals("发现新版本 9.9.9", shadowOf(dialog).getTitle().toString());
        assertEquals("new things", shadowOf(dialog).getMessage().toString());
        // The result outlasts the dialog: the API still reports a new version, and its bean holds
        // the code.
        assertTrue(YmmCheckUpgradeApi.checkIsHasNewVersion(activity));
        assertEquals(99999999, YmmCheckUpgradeApi.getNewVersionBean().getLatestVersion());
    }

    @Test
    public void aQuietCheckDownloadsWithoutADialog() throws Exception {
        // The download URL points at the same server, so the package request shows up as path
        // /app.apk.
        answer = "{\"result\":1,\"data\":{\"isUpdate\":1,\"isRemind\":1,\"isForce\":0,\"appInfo\":{\"latestVersionCode\":99999998,"
                + "\"downLoadURL\":\"http://127.0.0.1:" + server.getAddress().getPort() + "/app.apk\"}}}";
        YmmCheckUpgradeApi.checkUpdate(activity, YmmCheckUpgradeApi.UPGRADE_MODE_AUTO_DOWNLOAD);
        // No dialog marks this mode, so the loop waits until the server has seen the package
        // request.
        for (long until = System.currentTimeMillis() + 10000; !"/app.apk".equals(path) && System.currentTimeMillis() < until; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // A further pause and idle give any dialog the check might post time to appear before the
        // test asserts that there is none.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("/app.apk", path);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void upToDateSaysSo() throws Exception {
        // isUpdate 0 with no appInfo is the up-to-date reply.
        answer = "{\"result\":1,\"data\":{\"isUpdate\":0}}";
        YmmCheckUpgradeApi.checkUpdate(activity, YmmCheckUpgradeApi.UPGRADE_MODE_MANUAL_DETECT);
        waitForDialog();

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        assertEquals("当前已是最新版本", shadowOf(dialog).getMessage().toString());
        // An up-to-date reply leaves no new version recorded.
        assertFalse(YmmCheckUpgradeApi.checkIsHasNewVersion(activity));
    }
}
