package websocket;

import java.util.List;

import org.java_websocket.WebSocket;
import org.java_websocket.WebSocketAdapter;
import org.java_websocket.WebSocketServerFactory;
import org.java_websocket.drafts.Draft;

public final class WebSocketServerFactoryDefaults {

    /**
     * Static forwarders to the factory. The single-draft overload calls createWebSocket_3, and the
     * list overload calls createWebSocket_2.
     */
    public static WebSocket createWebSocket(WebSocketServerFactory webSocketServerFactory,
                                            WebSocketAdapter adapter, Draft draft) {
        return webSocketServerFactory.createWebSocket_3(adapter, draft);
    }

    public static WebSocket createWebSocket(WebSocketServerFactory webSocketServerFactory,
                                            WebSocketAdapter adapter, List<Draft> drafts) {
        return webSocketServerFactory.createWebSocket_2(adapter, drafts);
    }
}
