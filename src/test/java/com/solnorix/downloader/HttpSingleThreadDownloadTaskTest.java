/*
 * Runs the old engine's task synchronously against a local server with three routes. /go redirects
 * with an absolute Location, /moved redirects with a relative one, and /pkg.bin serves the body.
 * After the server has stopped, the same task type runs on a DownloadInfo2 with no URL, to check
 * its failure state and error.
 */
package com.solnorix.downloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.solnorix.downloader.task.HttpSingleThreadDownloadTask;
import com.solnorix.downloader.utils.NetworkUtil;
import com.solnorix.downloader1.Downloads;
import com.solnorix.utils.AppContext;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import app.download3.ContextHolder;
import app.download6.DownloadInfo2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The old download engine's task: follows a redirect (also to a relative path), saves the body, and refuses an empty URL. */
@RunWith(RobolectricTestRunner.class)
public class HttpSingleThreadDownloadTaskTest {

    @Test
    public void followsRedirectAndSavesFileButFailsWithoutUrl() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        ContextHolder.setContext(app); // as DownloadService.onCreate does
        final byte[] body = "old engine".getBytes(StandardCharsets.UTF_8);
        // The server binds to localhost, so the base URL and the absolute redirect use the same
        // host name.
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/go", exchange -> {
            exchange.getResponseHeaders().add("Location",
                    "http://localhost:" + exchange.getLocalAddress().getPort() + "/pkg.bin");
            exchange.sendResponseHeaders(302, -1);
            exchange.close();
        });
        server.createContext("/moved", exchange -> {
            exchange.getResponseHeaders().add("Location", "/pkg.bin");
            exchange.sendResponseHeaders(302, -1);
            exchange.close();
        });
        server.createContext("/pkg.bin", exchange -> {
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        try {
            String base = "http://localhost:" + server.getAddress().getPort();
            DownloadInfo2 info = new DownloadInfo2();
            info.setId(7);
            info.setUrl(base + "/go");
            info.setDir(app.getFilesDir().getAbsolutePath());
            info.forceStart = true;
            // wantedCondition combines both network types as bit flags.
            info.wantedCondition = NetworkUtil.NetType.WIFI | NetworkUtil.NetType.MOBILE;
            new HttpSingleThreadDownloadTask(app, info).run();

            assertEquals(Downloads.State.SUCCESS, info.getState());
            // getRealUrl records the URL reached after the redirect, not the /go the task was
            // given.
            assertEquals(base + "/pkg.bin", info.getRealUrl());
            assertEquals("old engine", new String(Files.readAllBytes(new File(info.getFilePath()).toPath()),
                    StandardCharsets.UTF_8));
            // The saved name is the id, an underscore and the last segment of the final URL: id 7
            // and pkg.bin give 7_pkg.bin.
            assertTrue(info.getFilePath().endsWith("7_pkg.bin"));

            DownloadInfo2 relative = new DownloadInfo2();
            relative.setId(8);
            relative.setUrl(base + "/moved");
            relative.setDir(app.getFilesDir().getAbsolutePath());
            relative.forceStart = true;
            relative.wantedCondition = info.wantedCondition;
            new HttpSingleThreadDownloadTask(app, relative).run();
            // The relative Location resolves against the request URL, so both redirects end at the
            // same base plus /pkg.bin.
            assertEquals(base + "/pkg.bin", relative.getRealUrl());
            assertEquals(Downloads.State.SUCCESS, relative.getState());
        } finally {
            server.stop(0);
        }

        DownloadInfo2 noUrl = new DownloadInfo2();
        // Run without a URL, the task ends in FAILED with INVALID_URL instead of throwing.
        new HttpSingleThreadDownloadTask(app, noUrl).run();
        assertEquals(Downloads.State.FAILED, noUrl.getState());
        assertEquals(Downloads.Error.INVALID_URL, noUrl.getError());
    }
}
