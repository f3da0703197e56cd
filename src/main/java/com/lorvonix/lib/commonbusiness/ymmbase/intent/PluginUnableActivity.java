package com.lorvonix.lib.commonbusiness.ymmbase.intent;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Shown in place of a plugin page whose plugin could not be loaded: names the plugin and the
 * reason. Started by its action, since buildIntent has no context.
 */
public class PluginUnableActivity extends Activity {

    public static final String ACTION = "com.lorvonix.lib.intent.PLUGIN_UNABLE";
    public static final String EXTRA_PLUGIN_NAME = "plugin.NAME";
    public static final String EXTRA_MESSAGE = "plugin.MESSAGE";

    public static Intent buildIntent(String pluginName, String message) {
        Intent intent = new Intent(ACTION);
        intent.putExtra(EXTRA_PLUGIN_NAME, pluginName);
        intent.putExtra(EXTRA_MESSAGE, message);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setGravity(Gravity.CENTER);
        text.setText(getIntent().getStringExtra(EXTRA_PLUGIN_NAME) + "\n" + getIntent().getStringExtra(EXTRA_MESSAGE));
        setContentView(text);
        setResult(RESULT_CANCELED);
    }
}
