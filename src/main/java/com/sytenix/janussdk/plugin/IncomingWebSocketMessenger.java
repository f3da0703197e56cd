/*
 * Keeps a STOMP listener channel open over a WebSocket. connect() builds a JWebSocketClient and
 * opens it on a background thread. onOpen then sends CONNECT, subscribes to /user/agent and starts
 * a 30-second ping thread. MESSAGE frames are forwarded to the listener on the UI thread, and a
 * kickout frame also marks the stored login status -1 and disconnects. After an error, a Handler
 * loop checks every 3 seconds and reconnects a closed socket. release() nulls the client, handler
 * and ping thread, which ends both loops.
 */
package com.sytenix.janussdk.plugin;

import android.content.Context;
import android.os.Handler;

import com.sytenix.janussdk.JWebSocketClient;
import com.sytenix.janussdk.bean.GartaRelLoginInfoBean;
import com.sytenix.janussdk.utils.LogUtils;
import com.sytenix.janussdk.utils.MainThreadUtil;
import com.sytenix.janussdk.utils.GartaRelNetWorkUtil;
import com.sytenix.janussdk.utils.GartaRelSpObjectUtils;

import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import org.java_websocket.exceptions.WebsocketNotConnectedException;
import org.java_websocket.handshake.ServerHandshake;
import org.stomp.StompHeader;
import org.stomp.StompMessage;

/**
 * STOMP PROTOCOL
 */
public class IncomingWebSocketMessenger {
    /**
     * Interval in milliseconds between heartbeat checks. It is separate from the fixed 30000 ms
     * ping sleep.
     */
    public static final long HEART_BEAT_RATE = 3 * 1000;
    public final Context mContext;
    public final String uri;
    public final IIncomingMessageListener IIncomingMessageListener;
    /**
     * Identifies the current ping thread. Each loop runs only while this field still points at
     * itself, so nulling or replacing it stops the old loop after its sleep.
     */
    public Thread keep_alive;

    public JWebSocketClient client;
    /**
     * The no-arg Handler binds to the Looper of the thread that constructs this object, so
     * construction must happen on a Looper thread.
     */
    public Handler mHandler = new Handler();

    //连接状态 -1 未连接 0 连接中  1 已连接
    public int connectType = -1;

    public IncomingWebSocketMessenger(final Context context, String uri, final IIncomingMessageListener listener) {
        this.mContext = context;
        this.uri = uri;
        this.IIncomingMessageListener = listener;
    }

    /**
     * 连接websocket
     */
    private void connectSocket() {

        new Thread() {
            @Override
            public void run() {
                try {
                    //connectBlocking多出一个等待操作，会先连接再发送，否则未连接发送会报错
                    client.connectBlocking();
                    LogUtils.i("IncomingWebSocketMessenger connect end");
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }.start();

    }


    /**
     * Only MESSAGE frames are acted on. Any other STOMP command is ignored, and the listener
     * receives the payload before any kickout handling.
     */
    private void parseData(final String message) {
        final StompMessage stompMessage = StompMessage.from(message);

        if (stompMessage.getStompCommand().equals("MESSAGE")) {
            MainThreadUtil.getInstance().runOnUIThread(() -> IIncomingMessageListener.onMessage(stompMessage.getPayload()));
            //被踢出
            if (message.contains("\"name\":\"kickout\"")) {
                GartaRelSpObjectUtils gartaRelSpObjectUtils = new GartaRelSpObjectUtils(mContext);

                GartaRelLoginInfoBean phoneLoginInfoBean = gartaRelSpObjectUtils.getObject("GartaRelSpParams", GartaRelLoginInfoBean.class);
                // Without a stored login bean, neither onKickout nor disconnect happens, even
                // though the kickout frame matched.
                if (phoneLoginInfoBean != null) {
                    phoneLoginInfoBean.setStatus(-1);//断连后就重新设置-1，直接在SP便捷修改
                    gartaRelSpObjectUtils.setObject("GartaRelSpParams", phoneLoginInfoBean);
                    MainThreadUtil.getInstance().runOnUIThread(IIncomingMessageListener::onKickout);
                    disconnect();
                }

            }
        }
    }

    /**
     * 重连
     */
    private void reconnectWs() {
        // Clears pending heartbeat posts first. When called from heartBeatRunnable, that runnable
        // reposts itself afterwards, so the loop keeps going.
        if (mHandler != null) {
            mHandler.removeCallbacks(heartBeatRunnable);
        }
        new Thread() {
            @Override
            public void run() {
                LogUtils.d("IncomingWebSocketMessenger webSocket reconnect: 尝试重连 ");
                // Skips the attempt when offline or already released. The heartbeat's next tick
                // tries again.
                if (mContext != null && client != null && GartaRelNetWorkUtil.isNetworkConnected(mContext)) {
                    try {
                        client.reconnectBlocking();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }.start();
    }

    /**
     * 释放资源
     */
    private void release() {
        // Nulling mHandler stops heartbeat reposting, and nulling keep_alive ends the ping loop.
        client = null;
        connectType = -1;
        mHandler = null;
        keep_alive = null;
    }

    /**
     * 发送Stomp CONNECT请求
     */
    private void startStompConnect() {
        if (client == null || !client.isOpen()) {
            LogUtils.i("startStompConnect:WebSocket are closed,can't start connect!");
            return;
        }
        List<StompHeader> headers = new ArrayList<>();
        // CONNECT is sent with no headers and no body.
        StompMessage connectMessage = new StompMessage("CONNECT", headers, null);
        String stompConnect = connectMessage.compile();
        try {
            client.send(stompConnect);
        } catch (WebsocketNotConnectedException | NullPointerException exc1) {
            LogUtils.e("WebSocketEx", exc1.getMessage());
        }
    }

    /**
     * 发送Stomp SUBSCRIBE请求，订阅 /user/agent
     */
    private void startSubscription() {
        if (client == null || !client.isOpen()) {
            LogUtils.i("startSubscription:WebSocket are closed,can't start subscript!");
            return;
        }
        // A fresh random subscription id is generated on every subscribe, including after
        // reconnects.
        String id = UUID.randomUUID().toString();
        LogUtils.d("IncomingSubMsg", "id:" + id + "\ndestination:/user/agent\nack:auto");
        StompMessage subscribeMessage = new StompMessage("SUBSCRIBE", Arrays.asList(
                new StompHeader("id", id),
                new StompHeader("destination", "/user/agent"),
                new StompHeader("ack", "auto")), null);
        String subscriptionRequest = subscribeMessage.compile();
        try {
            client.send(subscriptionRequest);
        } catch (WebsocketNotConnectedException | NullPointerException exc1) {
            LogUtils.e("WebSocketEx", exc1.getMessage());
        }
    }

    /**
     * 连接
     */
    public void connect() {
        // Set to 0 at once and to 1 in onOpen. URI.create throws IllegalArgumentException on a
        // malformed uri.
        connectType = 0;
        LogUtils.i("IncomingWebSocketMessenger connect start: " + uri);
        final URI uri1 = URI.create(uri);
        client = new JWebSocketClient(uri1) {

            @Override
            public void onMessage(String message) {
                LogUtils.i("IncomingWebSocketMessenger onMessage: " + message);
                // Frames that arrive after release() or close are dropped without being parsed.
                if (client == null || !client.isOpen()) {
                    LogUtils.i("IncomingWebSocketMessenger onMessage: " + "WebSocket client are closed,message will not parse!!!");
                    return;
                }
                parseData(message);
            }

            @Override
            public void onOpen(ServerHandshake handshakedata) {
                super.onOpen(handshakedata);
                LogUtils.i(" IncomingWebSocketMessenger webSocket reconnect： 连接成功");
                // State becomes 1 before the ping thread starts, because that thread exits as soon
                // as connectType is not 1.
                connectType = 1;
                startStompConnect();
                startSubscription();
                startKeepAlive();
            }


            @Override
            public void onClose(int code, String reason, boolean remote) {
                // Closing only marks the state unconnected, which ends the ping loop. The client and
                // handler stay, so the heartbeat started from onError can reconnect; that path
                // alone schedules reconnection.
                connectType = -1;
                LogUtils.i("IncomingWebSocketMessenger onClose code：" + code + "  reason:" + reason);
            }


            @Override
            public void onError(Exception ex) {
                if (ex != null) {
                    LogUtils.i("IncomingWebSocketMessenger onError: " + ex);
                    if (mHandler != null) {
                        mHandler.postDelayed(heartBeatRunnable, HEART_BEAT_RATE);//开启心跳检测
                    }
                }
            }

        };
        connectSocket();
    }

    /**
     * 断开连接
     */
    public void disconnect() {
        // Does nothing when the client is null. A closed client is released too, so the heartbeat
        // stops reconnecting it.
        if (client == null) {
            return;
        }
        client.close();
        release();
    }

    public int getConnectType() {
        return connectType;
    }

    public void startKeepAlive() {
        keep_alive = new Thread(new Runnable() {
            @Override
            public void run() {
                // Captured once so the loop can compare it with keep_alive on every pass.
                Thread thisThread = Thread.currentThread();
                //Only continue to run this while the socket is connected
                while (keep_alive == thisThread) {
                    try {
                        //sleep 30 seconds
                        //keep in mind the websocket server must have a higher read timeout than this sleep period
                        Thread.sleep(30000);
                        // Ends the thread as soon as the state leaves 1, which onClose and release()
                        // cause by setting it to -1.
                        if (connectType != 1) {//未处于已连接状态
                            return;
                        }
                        if (client == null || !client.isOpen()) {
                            LogUtils.i("IncomingWebSocketMessenger startKeepAlive: " + "WebSocket client are closed,will not send ping");
                            continue;
                        }
                        //ping to keep the connection alive
                        client.sendPing();
                    } catch (InterruptedException | WebsocketNotConnectedException | NullPointerException exc1) {
                        LogUtils.e("WebSocketEx", exc1);
                    }
                }
            }
        });
        keep_alive.start();
    }

    /**
     * 心跳检测
     */
    public final Runnable heartBeatRunnable = new Runnable() {
        @Override
        public void run() {
            if (client != null) {
                // A client that exists but is not open triggers a reconnect on a background
                // thread. This check itself runs on the Handler's thread.
                if (!client.isOpen()) {
                    reconnectWs();
                }
            } else {
                client = null;
                reconnectWs();
            }
            // Stays null after release(), so the loop stops there.
            if (mHandler != null) {
                mHandler.postDelayed(this, HEART_BEAT_RATE);
            }

        }
    };
}
