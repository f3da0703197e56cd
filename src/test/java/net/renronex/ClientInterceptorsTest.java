/*
 * Starts a JDK HttpServer on a free loopback port that records each request's headers and answers
 * with a fixed JSON body. It then sends two requests through a client configured by
 * NetworkManager.configureClient: the first with a saved swimlane, user and passport, the second
 * after the session is cleared. The headers are checked afterwards from the recorded list, in
 * arrival order.
 */
package net.renronex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;

import com.lorvonix.app_crm.modules.login.User;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import app.network.NetworkManager;
import crm.SwimlaneConfig;
import login.api.LoginSession;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's HTTP client with its interceptor chain: every request carries a request id, the client info,
 * the swimlane set on the debug screen and the signed-in user's authorization (empty once signed out);
 * the logging interceptor hands the body on intact.
 */
@RunWith(RobolectricTestRunner.class)
public class ClientInterceptorsTest {
    static final String BODY = "{\"result\":{\"ok\":true}}";
    HttpServer server;
    /**
     * One entry per handled request; the calls are synchronous, so index 0 is the signed-in call
     * and index 1 the signed-out one.
     */
    final List<Headers> seen = new ArrayList<>();

    @Before
    public void up() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            seen.add(exchange.getRequestHeaders());
            // The exact byte length is sent as the content length so that the client reads the
            // whole body.
            byte[] b = BODY.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, b.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(b);
            }
        });
        server.start();
    }

    @After
    public void down() {
        // A delay of 0 stops the server at once, without waiting for open exchanges.
        server.stop(0);
    }

    @Test
    public void chainAddsTheSessionAndSwimlaneHeaders() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // configureClient fills this builder, and the client is then built here rather than taken
        // from the app.
        NetworkManager.configureClient(app, builder);
        OkHttpClient client = builder.build();
        new SwimlaneConfig().saveSwimlane(app, "lane-7");
        User user = new User();
        // The user id 42 and the passport pp-1 are the two inputs to basicAuth in the expected
        // authorization below.
        user.id = 42;
        LoginSession.saveUser(user);
        LoginSession.savePassport("pp-1");
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/home/data";

        try (Response r = client.newCall(new Request.Builder().url(url).build()).execute()) {
            // The body arrives byte for byte, so the logging interceptor passed it on intact.
            assertEquals(BODY, r.body().string());
        }
        LoginSession.clearSession();
        // The signed-out response is closed unread, because only its request headers matter.
        client.newCall(new Request.Builder().url(url).build()).execute().close();

        Headers signedIn = seen.get(0);
        assertEquals(NetworkManager.basicAuth(42, "pp-1"), signedIn.getFirst("authorization"));
        assertEquals("lane-7", signedIn.getFirst(SwimlaneInterceptor.SWIMLANE_HEADER));
        // Only presence is checked, because the request id and the client info are generated
        // values.
        assertNotNull(signedIn.getFirst("X-Request-Id"));
        assertNotNull(signedIn.getFirst("client-info"));
        // After clearSession the header is still sent, but with an empty value.
        assertEquals("", seen.get(1).getFirst("authorization"));
    }
}
