/*
 * Records a crash through CrashHandler, then uploads it to a local HTTP server that the handler is
 * pointed at through the crashhandler.server system property. The server drains each request,
 * counts it, keeps its path, and answers JSON with result 1. The test checks that one report file
 * appears in the crash log store and that it vanishes after upload, and reads the DbHelper record
 * by the file's numeric name. A second test checks that Report.toJson keeps a backslashed path
 * unchanged.
 */
package com.lorvonix.lib.crashhandler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.lorvonix.lib.crashhandler.db.DbHelper;
import com.lorvonix.lib.crashhandler.model.Report;
import com.lorvonix.lib.crashhandler.model.ReportItemType;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

/** A caught crash is written as a report, then sent to the crash server and removed once it says result 1. */
@RunWith(RobolectricTestRunner.class)
public class CrashReportTest {
    private HttpServer server;

    @After
    public void tearDown() {
        if (server != null) {
            server.stop(0);
        }
        System.clearProperty("crashhandler.server");
        // Resetting the singleton lets the next test's getInstance build a handler that reads the
        // property again.
        CrashHandler.instance = null;
    }

    @Test
    public void crashIsRecordedThenUploaded() throws Exception {
        final AtomicInteger posts = new AtomicInteger();
        final AtomicReference<String> path = new AtomicReference<>();
        // Port 0 makes the system pick a free port, which is read back when the property URL is
        // built.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            path.set(exchange.getRequestURI().getPath());
            try (InputStream in = exchange.getRequestBody()) {
                // The whole request body is read before the answer is sent.
                while (in.read() >= 0) {
                    // drain
                }
            }
            posts.incrementAndGet();
            byte[] body = "{\"result\":1,\"data\":\"{}\"}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        System.setProperty("crashhandler.server", "http://127.0.0.1:" + server.getAddress().getPort() + "/");

        Application app = RuntimeEnvironment.getApplication();
        // a device lists its features; Robolectric's package manager lists none until told
        android.content.pm.FeatureInfo touch = new android.content.pm.FeatureInfo();
        touch.name = "android.hardware.touchscreen";
        shadowOf(app.getPackageManager()).addSystemAvailableFeature(touch);
        // The handler is created only after the property is set, because the property decides
        // where it uploads.
        CrashHandler handler = CrashHandler.getInstance(app, CrashHandler.RunState.RELEASE, "crm");
        handler.reportExceptionLog(Thread.currentThread(), new IllegalStateException("boom"));

        File dir = new File(Environment.get().getCrashLogStorePath());
        File[] reports = dir.listFiles();
        assertTrue("report written", reports != null && reports.length == 1);
        // The report's file name is its numeric id, which is checked against the database after
        // upload.
        long id = Long.parseLong(reports[0].getName());
        assertTrue(new String(java.nio.file.Files.readAllBytes(reports[0].toPath()), StandardCharsets.UTF_8).contains("boom"));

        handler.checkAndUploadCrash();
        // The poll runs for up to 15 seconds, idling the main looper every 50 ms in case the
        // upload posts work there, and stops as soon as the report file is gone.
        long until = System.currentTimeMillis() + 15000;
        while (reports[0].exists() && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(posts.get() >= 1);
        assertEquals("/upload/uploadCrushLog", path.get());
        assertTrue("report removed after upload", !reports[0].exists());
        assertTrue(DbHelper.get(app).isCrashUploadFinished(id));
    }

    @Test
    public void aPathInTheMessageIsStoredAsItWas() throws Exception {
        Report report = new Report();
        // In Java source this is D:\data\crash.log. The JSON round trip must give back the same
        // single backslashes, neither dropped nor doubled.
        report.putItem(ReportItemType.EXCEPTION, "java.io.FileNotFoundException: D:\\data\\crash.log");
        assertEquals("java.io.FileNotFoundException: D:\\data\\crash.log",
                new JSONObject(report.toJson()).getString("exception"));
    }
}
