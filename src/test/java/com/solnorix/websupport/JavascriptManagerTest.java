/*
 * Runs a page's API flow with the environment set to PRODUCTION and AsyncTask work run inline. A
 * manager gets an extra provider for the HTTP API and is attached to a web view with a company
 * page URL. The test calls WLAuth and postRequest as a page would, idling the main looper after
 * each call so the result reaches the web view. It then reads the last loaded URL for the script
 * sent back. A second manager, attached to the local server's page, checks the domain rule, and
 * finally the old environment is restored.
 */
package com.solnorix.websupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.tencent.smtt.sdk.WebView;
import com.solnorix.utils.AppContext;
import com.solnorix.utils.AppEnvironment;
import com.solnorix.websupport.jsapi.network.HttpApi;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * A page in the web container: the manager puts WLAuth, WLSession and the host's APIs on the web
 * view; WLAuth.config enables the page's list (a page outside the company's domains enables
 * nothing), checkApi answers what it may call (and the host hears 100); then WLHttp.postRequest
 * posts to a server and hands its answer to the page.
 */
@RunWith(RobolectricTestRunner.class)
public class JavascriptManagerTest {

    @Test
    public void pageEnablesAndCallsTheHttpApi() throws Exception {
        AppContext.init(RuntimeEnvironment.getApplication());
        AppEnvironment.Environment environment = AppEnvironment.getEnvironment();
        AppEnvironment.setEnvironment(AppEnvironment.Environment.PRODUCTION);
        // AsyncTask work runs on the calling thread, so the background part of each call finishes
        // before the next line.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // Keeps the request body the server received, so the test can check how params were
        // encoded.
        final String[] posted = new String[1];
        server.createContext("/orders/list", exchange -> {
            posted[0] = read(exchange.getRequestBody());
            byte[] answer = "{\"orders\":[]}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
        try {
            String host = "http://127.0.0.1:" + server.getAddress().getPort();
            WebView webView = new WebView(RuntimeEnvironment.getApplication());
            JavascriptManager jsm = new JavascriptManager();
            // The provider offers only the HTTP API, and the test later casts the apis entry under
            // that name to HttpApi.
            jsm.addProviderFirst(new JavascriptManager.ApiProvider() {
                @Override
                public String[] listApiNames() {
                    return new String[]{HttpApi.API_NAME};
                }

                @Override
                public JavascriptApi createApi(String apiName) {
                    return new HttpApi();
                }
            });
            final int[] checkResult = {0};
            // The listener keeps the last result code, which checkApi sets to 100.
            jsm.setResultListener(result -> checkResult[0] = result);
            // In production only the company's pages (or hosts listed online) may enable APIs.
            jsm.attach(webView, "https://m.freightportal.example/page.html");
            JavascriptManager.AuthApi auth = (JavascriptManager.AuthApi) jsm.apis.get("WLAuth");
            HttpApi http = (HttpApi) jsm.apis.get(HttpApi.API_NAME);
            // Before config nothing is enabled, even on an allowed page.
            assertFalse(http.isEnable());

            auth.config("{\"apiList\":[\"WLHttp\"]}");
            idle();
            assertTrue(http.isEnable());
            // Only the listed API is enabled; WLSession was not listed and stays off.
            assertFalse(jsm.apis.get("WLSession").isEnable());

            JavascriptManager outside = new JavascriptManager();
            // The local server's host is outside the allowed domains, so its config enables
            // nothing.
            outside.attach(new WebView(RuntimeEnvironment.getApplication()), host + "/page.html");
            ((JavascriptManager.AuthApi) outside.apis.get("WLAuth")).config("{\"apiList\":[\"WLSession\"]}");
            idle();
            assertFalse(outside.apis.get("WLSession").isEnable());

            // The page asks about two APIs. The reply script names the success callback and only
            // the enabled API's methods, so postRequest appears and getSessionInfo does not.
            auth.checkApi("{\"apiList\":[\"WLHttp\",\"WLSession\"],\"success\":\"page.checked\"}");
            idle();
            assertEquals(100, checkResult[0]);
            String js = lastJs(webView);
            assertTrue(js, js.contains("page.checked") && js.contains("postRequest") && !js.contains("getSessionInfo"));

            // The params object reaches the server as a form body, page=2 here, and onSuccess
            // names the page function that receives the answer.
            http.postRequest("{\"host\":\"" + host + "\",\"api\":\"/orders/list\",\"params\":{\"page\":\"2\"},"
                    + "\"cryptoVersion\":\"v0.0\",\"isSessionApi\":false,\"onSuccess\":\"page.loaded\"}");
            idle();
            assertEquals("page=2", posted[0]);
            js = lastJs(webView);
            assertTrue(js, js.contains("page.loaded") && js.contains("orders"));
        } finally {
            server.stop(0);
            AppEnvironment.setEnvironment(environment);
        }
    }

    /**
     * The script for the page is loaded into the web view's inner view as a URL, so the last
     * loaded URL holds it.
     */
    private static String lastJs(WebView webView) {
        return shadowOf(webView.getView()).getLastLoadedUrl();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Reads to the end of the stream and decodes the bytes as UTF-8; the loop stops when read
     * returns -1 at the end, or on a zero-byte read.
     */
    private static String read(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[1024];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toString("UTF-8");
    }
}
