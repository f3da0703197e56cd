package com.lorvonix.lib.commonbusiness.ymmbase.intent;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.lorvonix.lib.componentcore.ApiManager;
import com.lorvonix.lib.plugin.service.IPluginController;

/**
 * A screenless stop on the way to a plugin page: it starts the intent it wraps
 * (PluginIntentHelper.EXTRA_ORIGIN_INTENT) through the plugin controller, or directly when no
 * controller is registered, and closes. Page-view tracking leaves it out.
 */
public class InvokePluginActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent origin = PluginIntentHelper.unwrapIntent(getIntent());
        if (origin != null) {
            IPluginController controller = ApiManager.getImpl(IPluginController.class);
            if (controller != null) {
                controller.startActivity(this, origin);
            } else {
                startActivity(origin);
            }
        }
        finish();
        overridePendingTransition(0, 0);
    }
}
