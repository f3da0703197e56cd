package com.sytenix.janussdk.plugin;

import com.sytenix.janussdk.JanusPluginHandle;
import com.sytenix.janussdk.JanusSupportedPluginPackages;
import com.sytenix.janussdk.transaction.IJanusCallbacks;

import org.json.JSONObject;
import org.webrtc.MediaStream;

/** What a Janus plugin handle tells its owner: attached, messages (with their JSEP), streams, data, clean-up. */
public interface IJanusPluginCallbacks extends IJanusCallbacks {
    void success(JanusPluginHandle handle);

    void onMessage(JSONObject message, JSONObject jsep);

    void onLocalStream(MediaStream stream);

    void onRemoteStream(MediaStream stream);

    void onDataOpen(Object data);

    void onData(Object data);

    void onCleanup();

    void onDetached();

    JanusSupportedPluginPackages getPlugin();
}
