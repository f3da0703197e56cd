/*
 * Interface the phone message handler uses to pass string events, parameter notices, errors and
 * teardown to the app.
 */
package com.sytenix.janussdk.plugin;

public interface GartaRelCallBacks {
    void onParamsMessage(String event , String params);

    void onEventMessage(String message);// 事件

    void onEventMessage(String message, String params);

    void onError(String message);// 错误信息

    void onDestroy();
}
