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

@RunWith(RobolectricTestRunner.class)
public class GartaRelLoginTest {

    @Test
    public void refusedAuthenticationReachesTheLoginCallback() throws Exception {
        List<String> queries = new ArrayList<>();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/interface/v10/app/authenticate", ex -> {
            queries.add(ex.getRequestURI().getQuery());
            byte[] body = "{\"result\":\"1\",\"description\":\"wrong password\"}".getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        server.start();
        List<LoginResultBean> results = new ArrayList<>();
        try {
            GartaRel.init(RuntimeEnvironment.getApplication());
            GartaRel.getInstance().loginGartaRel("http://127.0.0.1:" + server.getAddress().getPort(),
                    "7000001", "crm01", "secret", "13800000123", "Demo", false, new GartaRelManagerCallBacks() {
                        @Override
                        public void onNext(LoginResultBean data) {
                            results.add(data);
                        }

                        @Override
                        public void onError(String data) {
                        }
                    });
            for (int i = 0; i < 200 && results.isEmpty(); i++) {
                Thread.sleep(25);
                shadowOf(Looper.getMainLooper()).idle();
            }
        } finally {
            server.stop(0);
        }
        assertEquals(ResultCode.AUTHENTICATE_FAILED.getCode(), results.get(0).code);
        assertEquals("wrong password", results.get(0).message);
        assertTrue(queries.get(0).contains("enterpriseId=7000001") && queries.get(0).contains("crmId=crm01"));
    }
}
