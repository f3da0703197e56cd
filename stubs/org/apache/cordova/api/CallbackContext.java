// Stand-in for Cordova 2.x's CallbackContext: keeps the one answer sent back to the JavaScript caller.
package org.apache.cordova.api;

import org.json.JSONArray;
import org.json.JSONObject;

public class CallbackContext {
    private final String callbackId;
    private boolean finished;
    private boolean ok;
    private Object message;

    public CallbackContext(String callbackId) {
        this.callbackId = callbackId;
    }

    public String getCallbackId() {
        return callbackId;
    }

    public boolean isFinished() {
        return finished;
    }

    public boolean isOk() {
        return ok;
    }

    public Object getMessage() {
        return message;
    }

    /**
     * Unlike Cordova, nothing goes to a web view: the first answer is only stored, and later ones
     * are dropped, as Cordova also drops them.
     */
    private void send(boolean ok, Object message) {
        if (finished) {
            return;
        }
        this.finished = true;
        this.ok = ok;
        this.message = message;
    }

    public void success() {
        send(true, null);
    }

    public void success(String message) {
        send(true, message);
    }

    public void success(JSONObject message) {
        send(true, message);
    }

    public void success(JSONArray message) {
        send(true, message);
    }

    public void error(String message) {
        send(false, message);
    }
}
