/*
 * Stateless helpers that take a WebSocketServerFactory as their first argument and return exactly
 * what its createWebSocket returns, adding no checks or defaults.
 */
package websocket;

import java.util.List;

import org.java_websocket.WebSocket;
import org.java_websocket.WebSocketAdapter;
import org.java_websocket.WebSocketServerFactory;
import org.java_websocket.drafts.Draft;

public final class WebSocketServerFactoryDefaults {

    /**
     * Static forwarders to the factory's two createWebSocket overloads (one draft, or a list).
     */
    public static WebSocket createWebSocket(WebSocketServerFactory webSocketServerFactory,
                                            WebSocketAdapter adapter, Draft draft) {
        return webSocketServerFactory.createWebSocket(adapter, draft);
    }

    public static WebSocket createWebSocket(WebSocketServerFactory webSocketServerFactory,
                                            WebSocketAdapter adapter, List<Draft> drafts) {
        // The draft list is passed through as given, so its order and any handling of an empty
        // list are left to the factory.
        return webSocketServerFactory.createWebSocket(adapter, drafts);
    }
}
