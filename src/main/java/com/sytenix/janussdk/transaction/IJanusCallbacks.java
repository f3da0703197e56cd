package com.sytenix.janussdk.transaction;

/** Base of the Janus callbacks: how a failure is reported (tag, message). */
public interface IJanusCallbacks {
    void onCallbackError(String tag, String errorMessage);
}
