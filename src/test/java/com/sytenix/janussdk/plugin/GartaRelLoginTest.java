/*
 * Runs GartaRel's login against a local HTTP server that answers one path with a fixed JSON body.
 * It then pumps the main looper until the login callback gets a result. The eight-argument
 * overload hits the authenticate path and gets a non-zero result. The ten-argument overload hits
 * the agent token path and gets result "0" with empty data. Both must end in onNext with
 * AUTHENTICATE_FAILED, and the recorded queries show which parameters were sent.
 */
package com.sytenix.janussdk.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.sytenix.janussdk.bean.LoginResultBean;
import com.sytenix.janussdk.enums.ResultCode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

@RunWith(RobolectricTestRunner.class)
public class GartaRelLoginTest {

    /**
     * Query string of each request the server received, in arrival order.
     */
    final List<String> queries = new ArrayList<>();
    /**
     * Beans delivered to onNext; the first one ends the wait in login.
     */
    final List<LoginResultBean> results = new ArrayList<>();
    /**
     * onError is left empty, so only a result through onNext counts as an answer.
     */
    final GartaRelManagerCallBacks callbacks = new GartaRelManagerCallBacks() {
        @Override
        public void onNext(LoginResultBean data) {
            results.add(data);
        }

        @Override
        public void onError(String data) {
        }
    };

    @Test
    public void refusedAuthenticationReachesTheLoginCallback() throws Exception {
        // Result "1" with a description must become AUTHENTICATE_FAILED, with the description
        // passed through as the message.
        login("/interface/v10/app/authenticate", "{\"result\":\"1\",\"description\":\"wrong password\"}",
                url -> GartaRel.getInstance().loginGartaRel(url,
                        "7000001", "crm01", "secret", "13800000123", "Demo", false, callbacks));
        assertEquals(ResultCode.AUTHENTICATE_FAILED.getCode(), results.get(0).code);
        assertEquals("wrong password", results.get(0).message);
        // The enterprise id and CRM id travel as query parameters of the authenticate request.
        assertTrue(queries.get(0).contains("enterpriseId=7000001") && queries.get(0).contains("crmId=crm01"));
    }

    @Test
    public void tokenLoginWhoseAnswerHoldsNoTokenReachesTheLoginCallback() throws Exception {
        // Result "0" is not enough: data holds no token, and that still ends in
        // AUTHENTICATE_FAILED.
        login("/interface/v10/app/agentToken/get", "{\"result\":\"0\",\"data\":{}}",
                url -> GartaRel.getInstance().loginGartaRel(url,
                        "7000001", "", "", "2001", "t0k3n", "13800000123", "Demo", false, callbacks));
        assertEquals(ResultCode.AUTHENTICATE_FAILED.getCode(), results.get(0).code);
    }

    /** Serves body at path on a local platform, logs in against it and waits for the first result. */
    private void login(String path, String body, Consumer<String> login) throws Exception {
        // Port 0 lets the system pick a free port, and a backlog of 0 takes the system default.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext(path, ex -> {
            queries.add(ex.getRequestURI().getQuery());
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            // The length sent is the UTF-8 byte count, which is what the body write puts on the
            // wire.
            ex.sendResponseHeaders(200, bytes.length);
            ex.getResponseBody().write(bytes);
            ex.close();
        });
        server.start();
        try {
            GartaRel.init(RuntimeEnvironment.getApplication());
            // Only scheme, host and the picked port are passed; the login code must add the path
            // the handler serves.
            login.accept("http://127.0.0.1:" + server.getAddress().getPort());
            // Polls up to 200 times at 25 ms, about 5 seconds, and idles the main looper each
            // round so work posted there from the network thread runs. The loop stops as soon as a
            // result arrives; with none, results.get(0) in the test fails.
            for (int i = 0; i < 200 && results.isEmpty(); i++) {
                Thread.sleep(25);
                shadowOf(Looper.getMainLooper()).idle();
            }
        } finally {
            // Stops the server at once, without waiting for open exchanges, whether or not a
            // result came.
            server.stop(0);
        }
    }
}
