/*
 * Wraps the Getui SDK. init starts the push client. onNotifyClick is called by
 * CrmPushDispatchActivity and sends a tapped notification's "schemeUrl" extra as an in-app
 * broadcast under the "url" key.
 */
package com.lorvonix.app_crm.getui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.igexin.sdk.PushManager;

public enum CrmPushManager {
    INSTANCE;

    public void init(Context context) {
        PushManager.getInstance().initialize(context);
    }

    public void onNotifyClick(Context context, Bundle extras) {
        // With null extras nothing is broadcast. If "schemeUrl" is missing, the broadcast still
        // goes out, with a null "url" extra.
        if (extras != null) {
            String schemeUrl = extras.getString("schemeUrl");
            Log.i("crm_dev", "schemeUrl:" + schemeUrl);

            // 发广播通知 UI
            Intent intent = new Intent("com.lorvonix.app_crm.push.click_operate_system_new_push_message");
            intent.putExtra("url", schemeUrl);
            intent.setPackage(context.getPackageName());
            context.sendBroadcast(intent);
        }
    }
}
