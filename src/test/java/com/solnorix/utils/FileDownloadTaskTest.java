/*
 * Serves two paths from a loopback HTTP server: a 200 with a five-byte body and a 404 with no
 * body. FileDownloadTask runs against each. The download helper waits for onFinish by sleeping and
 * idling the main looper, then returns the path passed to it: the absolute file path on success,
 * null on the 404. The server is created before and stopped after each test.
 */
package com.solnorix.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A file download reports the local path of the file it wrote, and no path when the server has no file. */
@RunWith(RobolectricTestRunner.class)
public class FileDownloadTaskTest {

    private HttpServer server;

    @Before
    public void startServer() throws Exception {
        // Port 0 picks a free port, and each test builds its URL from the port the server got.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/hosts.txt", exchange -> {
            byte[] body = "hosts".getBytes("UTF-8");
            // The length header has to match the body sent, five bytes here.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.createContext("/missing.txt", exchange -> {
            // A length of -1 sends the 404 with an empty body.
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void reportsThePathOfTheDownloadedFile() throws Exception {
        File dir = RuntimeEnvironment.getApplication().getFilesDir();
        assertEquals(new File(dir, "hosts.txt").getAbsolutePath(), download("/hosts.txt", dir, "hosts.txt"));
    }

    @Test
    public void reportsNoPathWhenTheServerHasNoFile() throws Exception {
        File dir = RuntimeEnvironment.getApplication().getFilesDir();
        assertNull(download("/missing.txt", dir, "missing.txt"));
    }

    private String download(String path, File dir, String fileName) throws Exception {
        final String[] finished = new String[1];
        final boolean[] done = new boolean[1];
        // The listener fills the two arrays, and the loop below idles the main looper so a
        // callback posted there can run.
        new FileDownloadTask("http://127.0.0.1:" + server.getAddress().getPort() + path, dir.getPath(), fileName,
                new FileDownloadTask.FileDownloadListener() {
                    @Override public void onStart() { }
                    @Override public void onProgress(long downloaded, long total) { }
                    @Override public void onFinish(String downloadedPath) {
                        finished[0] = downloadedPath;
                        done[0] = true;
                    }
                }).execute();
        // At most 300 rounds of 10 ms, about three seconds. done tells a finished download with a
        // null path apart from one that never finished.
        for (int i = 0; i < 300 && !done[0]; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done[0]);
        return finished[0];
    }
}
