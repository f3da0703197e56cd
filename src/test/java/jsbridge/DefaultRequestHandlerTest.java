/*
 * Registers the test object on the default EventBus and feeds DefaultRequestHandler two
 * sendMessage requests parsed from JSON, collecting every JsMessageEvent posted between them. The
 * first request names message 10 with one boolean parameter. The second reuses the request with
 * its params replaced by an object that has no name, and it must post nothing.
 */
package jsbridge;

import static org.junit.Assert.assertEquals;

import com.lorvonix.lib.web.framework.impl.JsRequest;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A page's "app.sendMessage" reaches the native screens as a JsMessageEvent; one without a name is dropped. */
@RunWith(RobolectricTestRunner.class)
public class DefaultRequestHandlerTest {
    private final List<DefaultRequestHandler.JsMessageEvent> received = new ArrayList<>();

    @Subscribe
    public void onMessage(DefaultRequestHandler.JsMessageEvent event) {
        received.add(event);
    }

    @Test
    public void pageMessagesArePostedOnTheBus() throws Exception {
        // With EventBus's default posting thread mode, onMessage runs on the posting thread, so
        // received is filled before handleJSRequest returns.
        EventBus.getDefault().register(this);
        DefaultRequestHandler handler = new DefaultRequestHandler();
        JsRequest request = JsRequest.fromJson("{\"group\":\"app\",\"method\":\"sendMessage\","
                + "\"params\":{\"name\":\"10\",\"params\":{\"workspace.todoCount\":true}}}");
        // Responses are ignored; only what reaches the bus is checked.
        handler.handleJSRequest(request, response -> { });
        // The new params hold only an inner params object and no name.
        request.setParams(new JSONObject("{\"params\":{}}"));
        handler.handleJSRequest(request, response -> { });
        // Unregistered before the assertions so the instance does not stay on the process-wide
        // default bus.
        EventBus.getDefault().unregister(this);

        assertEquals(1, received.size());
        assertEquals("10", received.get(0).name);
        assertEquals(true, received.get(0).params.optBoolean("workspace.todoCount"));
    }
}
