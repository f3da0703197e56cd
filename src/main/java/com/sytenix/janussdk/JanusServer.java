/*
 * Talks to a Janus gateway over a WebSocket. Each request gets a fresh transaction id, and
 * transactions records what it was, either the string "create" or the waiting callbacks, until the
 * first reply with that id removes it. Plugin events are routed by handle id through handles, and
 * a sessionId of 0 means there is no session. Socket callbacks arrive on the client's thread,
 * while owner and plugin callbacks are posted to the UI thread. connect must have created the
 * session before Attach, since send drops anything sent while the socket is not open.
 */
package com.sytenix.janussdk;

import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;

import com.sytenix.janussdk.bean.GartaRelLoginInfoBean;
import com.sytenix.janussdk.plugin.GartaRelCallBacks;
import com.sytenix.janussdk.plugin.IJanusPluginCallbacks;
import com.sytenix.janussdk.plugin.IPhoneMessageHandleCallbacks;
import com.sytenix.janussdk.utils.LogUtils;
import com.sytenix.janussdk.utils.MainThreadUtil;

import org.java_websocket.handshake.ServerHandshake;
import org.json.JSONObject;
import org.webrtc.EglBase;

import java.net.URI;
import java.util.Collections;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A session on a Janus gateway over its WebSocket API (sub-protocol "janus-protocol"): connect
 * creates the session and keeps it alive every 25 s, Attach attaches a plugin and hands its handle
 * to the plugin callbacks, and plugin events ("event" with "plugindata") go to the handle's
 * callbacks with their JSEP. Errors go to the owner's onCallbackError; a socket that fails is told as
 * "web_socket" and one the gateway closes as "web_socket_close", the types on which the owner ends the
 * call. Speaker and microphone are the phone's audio settings.
 */
public class JanusServer {

    public static final long KEEP_ALIVE_MS = 25_000;

    public final IPhoneMessageHandleCallbacks owner;
    public final String serverUri;
    public final GartaRelLoginInfoBean.AudioParamsBean audioParams;
    public final GartaRelCallBacks gartaRelCallBacks;
    /**
     * An "ack" removes its entry, so the later event for the same request is routed by sender, not
     * by transaction.
     */
    public final Map<String, Object> transactions = new ConcurrentHashMap<>();
    /**
     * A handle is added when its attach succeeds and removed by detach or by a "detached" event.
     */
    public final Map<Long, JanusPluginHandle> handles = new ConcurrentHashMap<>();
    /**
     * The main looper runs keepAlive, so keepalives are sent from the UI thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public JWebSocketClient client;
    /**
     * It is volatile because the socket thread writes it and the main thread reads it in
     * keepAlive.
     */
    public volatile long sessionId;
    public AudioManager audioManager;

    private final Runnable keepAlive = new Runnable() {
        @Override
        public void run() {
            // The chain reschedules itself only while a session exists, so the close handler
            // setting 0 stops it at the next run.
            if (sessionId != 0) {
                send(janus("keepalive"));
                handler.postDelayed(this, KEEP_ALIVE_MS);
            }
        }
    };

    public JanusServer(IPhoneMessageHandleCallbacks owner, String serverUri,
                       GartaRelLoginInfoBean.AudioParamsBean audioParams, GartaRelCallBacks gartaRelCallBacks) {
        this.owner = owner;
        this.serverUri = serverUri;
        this.audioParams = audioParams;
        this.gartaRelCallBacks = gartaRelCallBacks;
    }

    /**
     * audioManager stays null until this runs; before that, the speaker and microphone setters do
     * nothing and isSpeakerphoneEnabled is false.
     */
    public void initializeMediaContext(Context context, EglBase eglBase) {
        audioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
    }

    private JSONObject janus(String verb) {
        JSONObject jo = new JSONObject();
        try {
            jo.put("janus", verb);
            // Each request gets a fresh UUID as its transaction; session_id is added only once a
            // session exists, so "create" goes out without one.
            jo.put("transaction", UUID.randomUUID().toString());
            if (sessionId != 0) {
                jo.put("session_id", sessionId);
            }
        } catch (Exception e) {
            LogUtils.e(e);
        }
        return jo;
    }

    private void send(JSONObject jo) {
        // There is no queue: a message sent before onOpen or after a close is logged and lost.
        if (client != null && client.isOpen()) {
            client.send(jo.toString());
        } else {
            LogUtils.e("janus: not connected, dropped " + jo.optString("janus"));
        }
    }

    /** Opens the socket and creates the session; the owner hears onSessionCreationSuccess. */
    public void connect() {
        // If the socket is already open, connect only repeats success when a session exists;
        // otherwise it waits for the pending create to answer.
        if (client != null && client.isOpen()) {
            if (sessionId != 0) {
                owner.onSessionCreationSuccess();
            }
            return;
        }
        try {
            client = new JWebSocketClient(new URI(serverUri)) {
                @Override
                public void onOpen(ServerHandshake handshakedata) {
                    JSONObject create = janus("create");
                    // The marker "create" lets the success handler tell the session reply apart
                    // from a plugin attach.
                    transactions.put(create.optString("transaction"), "create");
                    JanusServer.this.send(create);
                }

                @Override
                public void onMessage(String message) {
                    JanusServer.this.onMessage(message);
                }

                @Override
                public void onClose(int code, String reason, boolean remote) {
                    LogUtils.i("janus closed " + code + " " + reason);
                    // The session is cleared on every close, but only a close from the gateway
                    // side is reported; the local close in release stays silent.
                    sessionId = 0;
                    if (remote) {
                        error("web_socket_close", reason);
                    }
                }

                @Override
                public void onError(Exception ex) {
                    LogUtils.e("janus socket", ex);
                    error("web_socket", String.valueOf(ex.getMessage()));
                }
            };
            // The Janus WebSocket transport requires this sub-protocol.
            client.addHeader("Sec-WebSocket-Protocol", "janus-protocol");
            client.connect();
        } catch (Exception e) {
            // This catches a malformed URI or a failure to start connecting.
            error("web_socket", String.valueOf(e.getMessage()));
        }
    }

    private void error(String tag, String message) {
        MainThreadUtil.getInstance().runOnUIThread(() -> owner.onCallbackError(tag, message));
    }

    public void onMessage(String text) {
        try {
            JSONObject jo = new JSONObject(text);
            String verb = jo.optString("janus");
            // The null default means that a reply without a transaction matches nothing, and
            // remove ensures each transaction is answered at most once.
            String tx = jo.optString("transaction", null);
            Object pending = tx == null ? null : transactions.remove(tx);
            switch (verb) {
                case "success":
                    if ("create".equals(pending)) {
                        // For a create, data.id is the session id, and the first keepalive is
                        // scheduled 25 s after it.
                        sessionId = jo.getJSONObject("data").getLong("id");
                        handler.postDelayed(keepAlive, KEEP_ALIVE_MS);
                        MainThreadUtil.getInstance().runOnUIThread(owner::onSessionCreationSuccess);
                    } else if (pending instanceof IJanusPluginCallbacks) {
                        IJanusPluginCallbacks cb = (IJanusPluginCallbacks) pending;
                        // For an attach, data.id is the new handle's id, and the handle is stored
                        // before the callbacks hear of it, so its events can be routed.
                        JanusPluginHandle handle = new JanusPluginHandle(this, cb, jo.getJSONObject("data").getLong("id"));
                        handles.put(handle.getId(), handle);
                        MainThreadUtil.getInstance().runOnUIThread(() -> cb.success(handle));
                    } else if (pending instanceof PluginHandleSendMessageCallbacks) {
                        ((PluginHandleSendMessageCallbacks) pending).onSuccessSynchronous(jo.optJSONObject("plugindata"));
                    }
                    break;
                case "ack":
                    // An "ack" means an asynchronous request was accepted; its result comes later
                    // as an "event" from the handle.
                    if (pending instanceof PluginHandleSendMessageCallbacks) {
                        ((PluginHandleSendMessageCallbacks) pending).onSuccesAsynchronous();
                    }
                    break;
                case "event": {
                    // The sender is the handle id; optLong gives 0 when it is missing, and an
                    // unknown handle's events are dropped.
                    JanusPluginHandle handle = handles.get(jo.optLong("sender"));
                    JSONObject plugindata = jo.optJSONObject("plugindata");
                    if (handle != null && plugindata != null) {
                        JSONObject data = plugindata.optJSONObject("data");
                        JSONObject jsep = jo.optJSONObject("jsep");
                        // data and jsep may each be null, for example jsep when the event carries
                        // no SDP.
                        MainThreadUtil.getInstance().runOnUIThread(() -> handle.callbacks.onMessage(data, jsep));
                    }
                    break;
                }
                case "detached": {
                    // The handle leaves the map before onDetached runs.
                    JanusPluginHandle handle = handles.remove(jo.optLong("sender"));
                    if (handle != null) {
                        MainThreadUtil.getInstance().runOnUIThread(handle.callbacks::onDetached);
                    }
                    break;
                }
                case "hangup": {
                    // A hangup keeps the handle attached; only onCleanup is called.
                    JanusPluginHandle handle = handles.get(jo.optLong("sender"));
                    if (handle != null) {
                        MainThreadUtil.getInstance().runOnUIThread(handle.callbacks::onCleanup);
                    }
                    break;
                }
                case "error": {
                    JSONObject err = jo.optJSONObject("error");
                    // Without an error object, the whole message text becomes the reason.
                    String reason = err == null ? text : err.optString("reason");
                    if (pending instanceof PluginHandleSendMessageCallbacks) {
                        ((PluginHandleSendMessageCallbacks) pending).onCallbackError("janus_error", reason);
                    }
                    // The owner hears every gateway error, including ones the request's own
                    // callbacks have already heard.
                    error("janus_error", reason);
                    break;
                }
                default:
                    break;
            }
        } catch (Exception e) {
            LogUtils.e("janus message", e);
            // Bad JSON, or a missing field such as data.id in a success, ends up here.
            error("janus_message_json", String.valueOf(e.getMessage()));
        }
    }

    /** Attaches the plugin of the callbacks to the session; they get success(handle). */
    public void Attach(IJanusPluginCallbacks callbacks) {
        JSONObject attach = janus("attach");
        try {
            attach.put("plugin", callbacks.getPlugin().toString());
        } catch (Exception e) {
            LogUtils.e(e);
        }
        // The callbacks are kept under the transaction, so the success reply can build the handle
        // for them.
        transactions.put(attach.optString("transaction"), callbacks);
        send(attach);
    }

    void sendMessage(JanusPluginHandle handle, JSONObject body, JSONObject jsep, PluginHandleSendMessageCallbacks cb) {
        JSONObject msg = janus("message");
        try {
            msg.put("handle_id", handle.getId());
            msg.put("body", body);
            if (jsep != null) {
                msg.put("jsep", jsep);
            }
        } catch (Exception e) {
            LogUtils.e(e);
        }
        // Without callbacks, no entry is stored, so replies to this message match nothing and are
        // ignored.
        if (cb != null) {
            transactions.put(msg.optString("transaction"), cb);
        }
        send(msg);
    }

    void detach(JanusPluginHandle handle) {
        JSONObject detach = janus("detach");
        try {
            detach.put("handle_id", handle.getId());
        } catch (Exception e) {
            LogUtils.e(e);
        }
        // The handle is removed before the gateway confirms, so its later "detached" event finds
        // nothing and onDetached is not called.
        handles.remove(handle.getId());
        send(detach);
    }

    public void hangup() {
        // Each handle sends its own "hangup" request; the handles stay attached.
        for (JanusPluginHandle handle : Collections.unmodifiableCollection(handles.values())) {
            handle.hangUp();
        }
    }

    /** Detaches everything, destroys the session and closes the socket. */
    public void release() {
        // The keepalive is stopped first, so it cannot run after the session is torn down.
        handler.removeCallbacks(keepAlive);
        // detach removes entries while this loop runs; a ConcurrentHashMap iterator does not throw
        // on that.
        for (JanusPluginHandle handle : handles.values()) {
            detach(handle);
        }
        // "destroy" must go out before the socket closes, or send would drop it.
        if (sessionId != 0) {
            send(janus("destroy"));
        }
        sessionId = 0;
        if (client != null) {
            client.close();
            // Clearing the client makes the next connect build a fresh socket.
            client = null;
        }
    }

    public boolean isSpeakerphoneEnabled() {
        return audioManager != null && audioManager.isSpeakerphoneOn();
    }

    public void setEnableSpeakerphone(boolean enable) {
        if (audioManager != null) {
            audioManager.setSpeakerphoneOn(enable);
        }
    }

    public void setMicrophoneMute(boolean mute) {
        if (audioManager != null) {
            audioManager.setMicrophoneMute(mute);
        }
    }
}
