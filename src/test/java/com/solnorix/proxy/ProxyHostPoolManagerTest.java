/*
 * Checks the proxy pool's fallback path. A loopback HTTP server answers the host-list request with
 * a body the pool cannot turn into hosts. The test then expects exactly one request, the MANUAL
 * proxy type, an empty pool and the stored manual address as the host. The download runs off the
 * test thread, so the test polls until both the request and the type switch have been seen.
 */
package com.solnorix.proxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.solnorix.proxy.common.ProxyType;
import com.solnorix.utils.AppContext;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import app.proxy.ProxyPrefs;

/**
 * The proxy host pool: a host list it can't read (its key comes with the server-issued config,
 * see README) leaves the pool empty, and the pool then hands out the manual proxy address.
 */
@RunWith(RobolectricTestRunner.class)
public class ProxyHostPoolManagerTest {

    @Test
    public void unreadableListFallsBackToTheManualProxy() throws Exception {
        AppContext.init(RuntimeEnvironment.getApplication());
        // The host expected at the end is this value, so it has to be stored before the download
        // starts.
        ProxyPrefs.setManualProxyAddress("127.0.0.1:8888");
        // Port 0 lets the system pick a free port, and the download URL below reads that port back
        // from the server's address.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // A one-element array lets the handler lambda count requests; asserting 1 later shows the
        // pool asked only once.
        final int[] asked = {0};
        server.createContext("/proxy/hosts", exchange -> {
            asked[0]++;
            byte[] answer = "bm90IGEgREVTIHRleHQ=".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
        try {
            ProxyHostPoolManager pool = ProxyHostPoolManager.getInstance();
            // The pool is a singleton shared by every test in the process, so its current host is
            // cleared before the download.
            pool.currentHost = null;
            pool.downloadProxyHostList("http://127.0.0.1:" + server.getAddress().getPort() + "/proxy/hosts");
            // Polls at most 100 times at 50 ms, about five seconds, and stops early once the
            // server has been asked and the type reads MANUAL.
            for (int i = 0; i < 100 && (asked[0] == 0 || pool.getProxyType() != ProxyType.MANUAL); i++) {
                Thread.sleep(50);
            }
            assertEquals(1, asked[0]);
            assertEquals(ProxyType.MANUAL, pool.getProxyType());
            assertTrue(pool.isHostPoolEmpty());
            assertEquals("127.0.0.1:8888", pool.getProxyHost());
        } finally {
            // Stops at once, also when an assertion fails, so the port is released.
            server.stop(0);
        }
    }
}
