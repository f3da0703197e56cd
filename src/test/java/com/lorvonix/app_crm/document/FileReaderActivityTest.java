/*
 * Serves a small PDF from a JDK HttpServer on a free loopback port and opens the file-reader
 * screen on its URL. openReport registers the handler, starts the server, grants storage
 * permissions, mounts external storage with StatFs figures, and registers the passport service. It
 * then builds the screen and polls until the screen finishes. Each test owns its server and stops
 * it in finally. The checks read the viewer intent the screen started and the downloaded copy in
 * the external cache.
 */
package com.lorvonix.app_crm.document;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import com.lorvonix.lib.componentcore.ApiManager;
import com.solnorix.service.IPassportService;
import com.sun.net.httpserver.HttpServer;

import crm.PassportServiceImpl;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

/** A document link (scheme "documentPreview") is downloaded into the cache and handed to a viewer app. */
@RunWith(RobolectricTestRunner.class)
public class FileReaderActivityTest {

    /**
     * These 23 bytes are compared whole with the cached copy, so any change in how the file is
     * written shows up.
     */
    private static final byte[] PDF = "%PDF-1.4 monthly report".getBytes(java.nio.charset.StandardCharsets.UTF_8);

    /** Opens the screen on a server's report.pdf (with the given query) and waits until it hands the file on. */
    private static FileReaderActivity openReport(HttpServer server, String query) throws Exception {
        // Every request gets status 200 with a fixed Content-Length of 23, so the body is sent
        // with a known length rather than chunked.
        server.createContext("/files/report.pdf", exchange -> {
            exchange.sendResponseHeaders(200, PDF.length);
            exchange.getResponseBody().write(PDF);
            exchange.close();
        });
        server.start();
        testsupport.FileProviderRoots.forget();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Gives StatFs figures for the external storage directory: 1000 blocks each of total, free
        // and available.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 1000, 1000);
        ApiManager.registerImpl(IPassportService.class, new PassportServiceImpl());
        // The tests bind port 0 so the OS picks a free port, which is read back here from
        // getAddress.
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/files/report.pdf" + query;

        // The title argument is passed to newIntent, but no check here reads it.
        FileReaderActivity activity = Robolectric.buildActivity(FileReaderActivity.class,
                FileReaderActivity.newIntent(app, url, "月报")).setup().get();
        // Checked right after setup, before the loop below lets the download finish.
        assertTrue(testsupport.Sight.seen(activity.mCancelTv)); // the download's bar with its cancel
        // Up to 250 rounds of 20 ms, about five seconds. Sleeping before idling gives the download
        // time to post its results, and the loop stops early once the screen finishes after
        // handing the file on.
        for (int i = 0; i < 250 && !activity.isFinishing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }

    @Test
    public void documentIsDownloadedAndOpenedInAViewer() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        try {
            FileReaderActivity activity = openReport(server, "");

            assertEquals(100, activity.mProgressBar.getProgress()); // the bar filled as the bytes came

            Intent viewer = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, viewer.getAction());
            assertEquals("application/pdf", viewer.getType());
            // The viewer receives a content URI under the app's file provider authority, not a
            // file URI.
            assertEquals("com.lorvonix.app_crm.fileprovider", viewer.getData().getAuthority());
            // The cached file is named after the URL's last path segment, report.pdf.
            assertArrayEquals(PDF, Files.readAllBytes(new File(activity.getExternalCacheDir(), "report.pdf").toPath()));
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void aSignedLinkOpensAsItsFileType() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        try {
            // A query string follows the path, yet the cached name and the MIME type still come
            // from report.pdf with the query dropped.
            FileReaderActivity activity = openReport(server, "?Expires=1700000000&Signature=abc");

            assertEquals("application/pdf", shadowOf(activity).getNextStartedActivity().getType());
            assertTrue(new File(activity.getExternalCacheDir(), "report.pdf").exists());
        } finally {
            server.stop(0);
        }
    }
}
