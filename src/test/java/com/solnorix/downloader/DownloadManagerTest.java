/*
 * Runs the download engine against a local JDK HttpServer on a free port. One test goes through
 * the DownloadManager singleton and waits on a latch for the listener's outcome. The other two
 * call DownloadTask.run directly on the test thread, so they return only when the task ends. Each
 * server is stopped in a finally block, so a failed assertion does not leave the port bound.
 */
package com.solnorix.downloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.solnorix.downloader.provider.DownloadInfo;
import com.solnorix.downloader.retry.DefaultRetryHandler;
import com.solnorix.downloader.task.DownloadListener;
import com.solnorix.downloader.task.DownloadTask;
import com.solnorix.utils.AppContext;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The downloader fetches a file over HTTP into the requested path and reports success. */
@RunWith(RobolectricTestRunner.class)
public class DownloadManagerTest {

    @Test
    public void downloadsAFileAndReportsSuccess() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        final byte[] body = "hello download".getBytes(StandardCharsets.UTF_8);
        // Port 0 lets the system choose a free port, which is read back through getAddress.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/f.txt", exchange -> {
            // The length header matches the body exactly, so the response has a fixed length.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        try {
            File target = new File(app.getExternalFilesDir(null), "f.txt");
            String uri = "http://127.0.0.1:" + server.getAddress().getPort() + "/f.txt";
            final CountDownLatch done = new CountDownLatch(1);
            // A one-element array lets the anonymous listener set the result; releasing the latch
            // makes that write visible to the test thread after await.
            final boolean[] ok = new boolean[1];
            DownloadManager.getInstance().start(new DownloadManager.Request().setUri(uri)
                    .setFilePath(target.getAbsolutePath()), new DownloadListener() {
                @Override public void onPending(DownloadInfo info) { }
                @Override public void onStart(DownloadInfo info) { }
                @Override public void onStep(DownloadInfo info) { }
                @Override public void onProgress(DownloadInfo info) { }
                @Override public void onSuccess(DownloadInfo info) { ok[0] = true; done.countDown(); }
                // Both outcomes release the latch, so a failure ends the wait at once instead of
                // after the 20 s timeout.
                @Override public void onFail(DownloadInfo info) { done.countDown(); }
                @Override public void onPause(DownloadInfo info) { }
                @Override public void onDelete(DownloadInfo info) { }
            });
            // Fails if neither callback arrives within 20 seconds.
            assertTrue(done.await(20, TimeUnit.SECONDS));
            assertTrue(ok[0]);
            assertEquals("hello download",
                    new String(Files.readAllBytes(target.toPath()), StandardCharsets.UTF_8));
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void aListenerThatUnregistersItselfWhenTheDownloadFailsLetsTheTaskEnd() {
        final DownloadTask task = new DownloadTask(RuntimeEnvironment.getApplication(), new DownloadInfo(),
                new DefaultRetryHandler(), null);
        final boolean[] failed = new boolean[1];
        task.registerListener(new DownloadListener() {
            @Override public void onPending(DownloadInfo info) { }
            @Override public void onStart(DownloadInfo info) { }
            @Override public void onStep(DownloadInfo info) { }
            @Override public void onProgress(DownloadInfo info) { }
            @Override public void onSuccess(DownloadInfo info) { }
            // The listener removes itself from the task while it is being notified; the test only
            // passes if run returns normally afterwards.
            @Override public void onFail(DownloadInfo info) { failed[0] = true; task.unregisterListener(this); }
            @Override public void onPause(DownloadInfo info) { }
            @Override public void onDelete(DownloadInfo info) { }
        });
        task.run(); // no uri: the download fails at its first step
        assertTrue(failed[0]);
    }

    @Test
    public void aRedirectToARelativePathIsFollowed() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/old/f.txt", exchange -> {
            // The Location is a path with no scheme or host, so the client has to resolve it
            // against the request URL.
            exchange.getResponseHeaders().add("Location", "/new/f.txt");
            // A length of -1 tells HttpServer to send no body, so the 302 carries only its
            // Location header.
            exchange.sendResponseHeaders(302, -1);
            exchange.close();
        });
        server.createContext("/new/f.txt", exchange -> {
            exchange.sendResponseHeaders(200, 5);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write("moved".getBytes(StandardCharsets.UTF_8));
            }
        });
        server.start();
        try {
            String base = "http://127.0.0.1:" + server.getAddress().getPort();
            DownloadInfo info = new DownloadInfo();
            info.setUri(base + "/old/f.txt");
            info.setFilePath(new File(app.getExternalFilesDir(null), "moved.txt").getAbsolutePath());
            // run executes on the test thread, so the real uri and the saved file can be checked
            // right after it returns.
            new DownloadTask(app, info, new DefaultRetryHandler(), null).run();
            // getRealUri holds the final URL after resolution: the base plus /new/f.txt.
            assertEquals(base + "/new/f.txt", info.getRealUri());
            assertEquals("moved", new String(Files.readAllBytes(new File(info.getFilePath()).toPath()),
                    StandardCharsets.UTF_8));
        } finally {
            server.stop(0);
        }
    }
}
