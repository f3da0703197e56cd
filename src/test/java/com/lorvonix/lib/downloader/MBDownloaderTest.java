/*
 * Runs MBDownloader against a local HTTP server whose root context answers any path with BODY. The
 * download helper registers disk space for the folder, starts a download into that folder, and
 * records onResult and onFailed in a two-slot array. One test checks a plain download, and the
 * other a server that deflates the body when the request accepts it. The array is read as soon as
 * startDownload returns, so the tests rely on the callbacks having run by then.
 */
package com.lorvonix.lib.downloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.lorvonix.lib.downloader.impl.MBDownloader;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.DeflaterOutputStream;

/** MBDownloader fetches a file through OkDownload (with the app's breakpoint store) into the target folder. */
@RunWith(RobolectricTestRunner.class)
public class MBDownloaderTest {
    private static final byte[] BODY = "package-contents-0123456789".getBytes(StandardCharsets.UTF_8);
    private HttpServer server;

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            exchange.getResponseHeaders().add("Content-Type", "application/octet-stream");
            exchange.getResponseHeaders().set("Content-Length", String.valueOf(BODY.length)); // a HEAD answer has it too
            exchange.sendResponseHeaders(200, BODY.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(BODY);
            }
        });
        server.start();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void downloadsFileAndReportsItsPath() throws Exception {
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        String[] result = download(dir, "/files/update.apk");
        // A null second slot means onFailed was never called.
        assertNull(result[1]);
        File file = new File(dir, "update.apk");
        // With a null file name argument, the file is saved under the URL's last segment:
        // /files/update.apk becomes update.apk in dir.
        assertEquals(file.getPath(), result[0]);
        assertEquals(new String(BODY, StandardCharsets.UTF_8),
                new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void serverThatCompressesWhenAskedStillGivesTheFileAsSent() throws Exception {
        // HttpServer routes a request to the context with the longest matching path prefix, so
        // /packed/ paths come here instead of the root context.
        server.createContext("/packed/", exchange -> {
            byte[] out = BODY;
            String accepted = exchange.getRequestHeaders().getFirst("Accept-Encoding");
            // The body is compressed only when the request's Accept-Encoding names deflate, and
            // Content-Length is then the packed size. Either way, the saved file must equal BODY.
            if (accepted != null && accepted.contains("deflate")) {
                ByteArrayOutputStream packed = new ByteArrayOutputStream();
                try (DeflaterOutputStream deflater = new DeflaterOutputStream(packed)) {
                    deflater.write(BODY);
                }
                out = packed.toByteArray();
                exchange.getResponseHeaders().set("Content-Encoding", "deflate");
            }
            exchange.getResponseHeaders().set("Content-Length", String.valueOf(out.length));
            exchange.sendResponseHeaders(200, out.length);
            try (OutputStream o = exchange.getResponseBody()) {
                o.write(out);
            }
        });
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        download(dir, "/packed/plugin.apk");
        assertEquals(new String(BODY, StandardCharsets.UTF_8),
                new String(Files.readAllBytes(new File(dir, "plugin.apk").toPath()), StandardCharsets.UTF_8));
    }

    private String[] download(File dir, String path) {
        ShadowStatFs.registerStats(dir, 1024, 1024, 1024); // the disk has room for the file
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + path;
        String[] result = new String[2];
        // The listener writes into result; the other arguments are passed as they stand.
        new MBDownloader(RuntimeEnvironment.getApplication()).startDownload(url, dir.getPath(), null,
                new MBDownloaderListener() {
                    @Override
                    public void onProgress(String u, long finishedSize, long totalSize) {
                    }

                    @Override
                    public void onResult(String path) {
                        result[0] = path;
                    }

                    @Override
                    public void onFailed(String u, String errorMessage) {
                        result[1] = errorMessage;
                    }
                }, true, true, MBDownloader.PRIORITY_DEFAULT, 1, false);
        return result;
    }
}
