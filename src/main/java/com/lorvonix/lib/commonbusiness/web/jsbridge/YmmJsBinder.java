package com.lorvonix.lib.commonbusiness.web.jsbridge;

import android.content.Context;

import com.lorvonix.lib.web.framework.JSBinder;

/**
 * Installs window.YMMBridge in the page: call(group, method, params, callback) sends a request
 * through a hidden iframe with a "ymm-bridge:" URL, and the app's answer comes back to the
 * callback kept under its id. Pages hear app events through YMMBridge.on(name, fn).
 */
public final class YmmJsBinder implements JSBinder {
    private static final YmmJsBinder INSTANCE = new YmmJsBinder();

    private static final String BIND = "(function(){if(window.YMMBridge){return;}"
            + "var seq=0,cbs={},evs={};"
            + "function send(u){var f=document.createElement('iframe');f.style.display='none';f.src=u;"
            + "document.documentElement.appendChild(f);setTimeout(function(){f.parentNode&&f.parentNode.removeChild(f);},0);}"
            + "window.YMMBridge={"
            + "call:function(g,m,p,cb){var id='cb'+(++seq);if(cb){cbs[id]=cb;}"
            + "send('" + YmmJsContract.SCHEME + "'+encodeURIComponent(JSON.stringify({group:g,method:m,params:p||{},callbackId:id})));},"
            + "on:function(n,fn){evs[n]=fn;},"
            + "_onResponse:function(id,r){var cb=cbs[id];if(cb){delete cbs[id];cb(r);}},"
            + "_onEvent:function(n,d){var fn=evs[n];if(fn){fn(d);}}};"
            + "document.dispatchEvent(new Event('YMMBridgeReady'));})();";

    private static final String UNBIND = "(function(){delete window.YMMBridge;})();";

    private YmmJsBinder() {
    }

    public static YmmJsBinder getInstance() {
        return INSTANCE;
    }

    @Override
    public String bind(Context context) {
        return BIND;
    }

    @Override
    public String unbind() {
        return UNBIND;
    }
}
