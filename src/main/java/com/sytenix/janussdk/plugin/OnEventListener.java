/*
 * Callbacks for named event changes with descriptions, error strings and destruction.
 */
package com.sytenix.janussdk.plugin;

public interface OnEventListener {
    void onEventChange(String eventName, String desc);
    void onError(String wsError);
    void onDestroy();
}
