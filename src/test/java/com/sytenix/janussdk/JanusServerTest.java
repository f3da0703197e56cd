/*
 * Feeds raw gateway JSON into JanusServer.onMessage and records, through dynamic proxies, which
 * callbacks fire on the session owner and on the attached plugin. Replies are matched through the
 * server's transactions map. The test files "create" under a transaction of its own, and finds the
 * one Attach filed by looking up the plugin object. The recorded list then fixes both which
 * callbacks fire and their order.
 */
package com.sytenix.janussdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.sytenix.janussdk.plugin.IJanusPluginCallbacks;
import com.sytenix.janussdk.plugin.IPhoneMessageHandleCallbacks;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The call SDK's Janus session: session creation, plugin attach, plugin events with their JSEP, and gateway errors reach the right callbacks. */
@RunWith(RobolectricTestRunner.class)
public class JanusServerTest {

    /**
     * Every proxied callback in call order, as the method name or, for messages and errors, a tag
     * built from the arguments.
     */
    private final List<String> calls = new ArrayList<>();
    /**
     * Receives the plugin handle passed to success so its id can be checked.
     */
    private final Object[] handle = new Object[1];

    @SuppressWarnings("unchecked")
    private <T> T recorder(Class<T> type) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            switch (method.getName()) {
                case "getPlugin":
                    return JanusSupportedPluginPackages.JANUS_SIP;
                case "success":
                    handle[0] = args[0];
                    break;
                case "onMessage":
                    calls.add("message:" + ((JSONObject) args[0]).getJSONObject("result").getString("event")
                            + ":" + ((JSONObject) args[1]).getString("type"));
                    return null;
                case "onCallbackError":
                    calls.add("error:" + args[0] + ":" + args[1]);
                    return null;
                default:
                    break;
            }
            calls.add(method.getName());
            return null;
        });
    }

    /**
     * Finds the key whose value is this very object (== rather than equals), or null when none is,
     * which the assertNotNull below turns into a failure.
     */
    private static String txOf(Map<String, Object> transactions, Object value) {
        for (Map.Entry<String, Object> e : transactions.entrySet()) {
            if (e.getValue() == value) {
                return e.getKey();
            }
        }
        return null;
    }

    @Test
    public void sessionAttachEventsAndErrors() throws Exception {
        IPhoneMessageHandleCallbacks owner = recorder(IPhoneMessageHandleCallbacks.class);
        JanusServer server = new JanusServer(owner, "ws://localhost:1/janus", null, null);

        // The create transaction is registered by hand, so this success reply is read as session
        // creation: data.id 4242 becomes sessionId and the owner gets onSessionCreationSuccess.
        server.transactions.put("t-create", "create");
        server.onMessage("{\"janus\":\"success\",\"transaction\":\"t-create\",\"data\":{\"id\":4242}}");
        assertEquals(4242, server.sessionId);

        IJanusPluginCallbacks plugin = recorder(IJanusPluginCallbacks.class);
        // Attach files the plugin under a transaction id of its own. The success reply for it,
        // with data.id 77, yields a JanusPluginHandle with id 77 handed to the plugin's success.
        server.Attach(plugin);
        String tx = txOf(server.transactions, plugin);
        assertNotNull(tx);
        server.onMessage("{\"janus\":\"success\",\"transaction\":\"" + tx + "\",\"data\":{\"id\":77}}");
        assertEquals(77, ((JanusPluginHandle) handle[0]).getId());

        // An event from sender 77 reaches that handle's plugin. Its onMessage gets plugindata.data
        // and the jsep, which records message:ringing:answer.
        server.onMessage("{\"janus\":\"event\",\"sender\":77,\"plugindata\":{\"plugin\":\"janus.plugin.sip\","
                + "\"data\":{\"result\":{\"event\":\"ringing\"}}},\"jsep\":{\"type\":\"answer\",\"sdp\":\"v=0\"}}");
        // No handle has id 99, so this event must produce no callback; the expected list holds no
        // "lost".
        server.onMessage("{\"janus\":\"event\",\"sender\":99,\"plugindata\":{\"data\":{\"result\":{\"event\":\"lost\"}}}}");
        // An error with no transaction goes to the owner's onCallbackError with "janus_error" and
        // the reason text; the code does not appear in what is recorded.
        server.onMessage("{\"janus\":\"error\",\"error\":{\"code\":458,\"reason\":\"No such session\"}}");

        assertEquals("[onSessionCreationSuccess, success, message:ringing:answer, error:janus_error:No such session]",
                calls.toString());
    }
}
