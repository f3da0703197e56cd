/*
 * Opens a React Native screen for the route given in the page extra and passes the data string
 * along. The extras are read before the base onCreate. Once the React context is ready, they are
 * sent to JavaScript as a "navigate" event. A React Native error sends the user to a forced login
 * instead.
 */
package com.lorvonix.app_crm.rn;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.lorvonix.app_crm.modules.login.LoginActivity;
import com.lorvonix.lib.rn.RNEventEmitter;
import com.lorvonix.lib.rn.ui.RNActivity;

/**
 * 携带参数进入RN的Activity
 * 必需参数：
 * page: 路由 重要！
 * data: 参数
 */
public class CrmRNActivity extends RNActivity {
    private String page;
    private String data;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Runs before super.onCreate so that page is already set if the base class calls
        // getPageName during its setup.
        handleIntent();
        super.onCreate(savedInstanceState);
    }

    public static void start(Context context, String page, String data) {
        Intent intent = new Intent(context, CrmRNActivity.class);
        intent.putExtra("page", page);
        intent.putExtra("data", data);
        context.startActivity(intent);
    }

    private void handleIntent() {
        Intent intent = getIntent();
        page = intent.getStringExtra("page");
        data = intent.getStringExtra("data");
    }

    private void sendJSEvent() {
        // With no page, no event is sent; data may be null and is passed as is.
        if (!TextUtils.isEmpty(page)) {
            WritableMap params = new WritableNativeMap();
            params.putString("page", page);
            params.putString("data", data);
            RNEventEmitter.getInstance()
                    .sendEvent("navigate", params);
        }
    }

    @Override
    protected void onReactContextReady(ReactContext reactContext) {
        super.onReactContextReady(reactContext);
        sendJSEvent();
    }

    @Override
    protected void onReactNativeError() {
        LoginActivity.forceLogin(this, true);
    }

    @Override
    protected String getPageName() {
        return page;
    }

    @Override
    protected String getModuleName() {
        return "YmmCRM";
    }
}
