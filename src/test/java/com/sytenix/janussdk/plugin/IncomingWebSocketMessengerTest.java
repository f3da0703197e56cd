/*
 * Checks that IncomingWebSocketMessenger opens its connection again. It first connects to a port
 * where nothing listens and waits until getConnectType reports -1. It then starts a Java-WebSocket
 * server on that same port and advances the main looper by one HEART_BEAT_RATE. The test passes
 * when the server sees a connection open. Two latches carry the server's start and open events
 * from its threads back to the test.
 */
package com.sytenix.janussdk.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** The incoming message channel: a connection that failed with an error is opened again by the heartbeat. */
@RunWith(RobolectricTestRunner.class)
public class IncomingWebSocketMessengerTest {

    @Test
    public void heartbeatReconnectsAfterAnErrorAndClose() throws Exception {
        int port;
        // Binding port 0 yields a free port number; the socket is closed at once so the first
        // connect finds nothing there and the server can bind it later.
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        IncomingWebSocketMessenger messenger = new IncomingWebSocketMessenger(RuntimeEnvironment.getApplication(),
                "ws://127.0.0.1:" + port, new IIncomingMessageListener() {
            @Override
            public void onMessage(String data) {
            }

            @Override
            public void onError(String exception) {
            }

            @Override
            public void onKickout() {
            }
        });
        // Nothing listens yet: the connect fails with an error, then the socket closes.
        messenger.connect();
        // Waits in real time, up to 100 times 50 ms, because the error and close arrive on the
        // socket's own thread; -1 is the state the messenger is in after them.
        for (int i = 0; i < 100 && messenger.getConnectType() != -1; i++) {
            Thread.sleep(50);
        }
        assertEquals(-1, messenger.getConnectType());

        // started marks that the server is listening; opened marks that a client connection
        // reached onOpen.
        CountDownLatch started = new CountDownLatch(1);
        CountDownLatch opened = new CountDownLatch(1);
        WebSocketServer server = new WebSocketServer(new InetSocketAddress("127.0.0.1", port)) {
            @Override
            public void onOpen(WebSocket conn, ClientHandshake handshake) {
                opened.countDown();
            }

            @Override
            public void onClose(WebSocket conn, int code, String reason, boolean remote) {
            }

            @Override
            public void onMessage(WebSocket conn, String message) {
            }

            @Override
            public void onError(WebSocket conn, Exception ex) {
            }

            @Override
            public void onStart() {
                started.countDown();
            }
        };
        server.start();
        try {
            // The heartbeat must not run before the server listens, or the new connect would fail
            // too.
            assertTrue(started.await(5, TimeUnit.SECONDS));
            // Moves the paused main looper clock forward by exactly one heartbeat period, so the
            // heartbeat task posted there runs and connects again.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(IncomingWebSocketMessenger.HEART_BEAT_RATE));
            assertTrue(opened.await(5, TimeUnit.SECONDS));
        } finally {
            // Runs even after a failed assertion: the messenger is disconnected first, then the
            // server is stopped.
            messenger.disconnect();
            server.stop();
        }
    }
}
