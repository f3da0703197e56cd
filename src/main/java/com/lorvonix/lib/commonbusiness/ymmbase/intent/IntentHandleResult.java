package com.lorvonix.lib.commonbusiness.ymmbase.intent;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.lorvonix.lib.xavier.XResponse;
import com.lorvonix.lib.xavier.XRouter;

/**
 * What a base activity launches for an intent: the intent itself, and whether its target lives in
 * a plugin (and which plugin, at which minimum version) that must be loaded first. An intent for a
 * plugin either carries a Uri with the plugin ID (as LoadingPluginV2Activity.buildIntent makes it)
 * or wraps the plugin page's own intent (PluginIntentHelper).
 */
public class IntentHandleResult {

    /** The extras that LoadingPluginV2Activity.buildIntent writes. */
    static final String EXTRA_URI = "URI";
    static final String EXTRA_PLUGIN_ID = "plugin.ID";
    static final String EXTRA_PLUGIN_MIN_VERSION_CODE = "plugin.MIN_VC";

    private final Intent intent;
    private final boolean plugin;
    private final String packageName;
    private final int pluginMinVersion;

    private IntentHandleResult(Intent intent, boolean plugin, String packageName, int pluginMinVersion) {
        this.intent = intent;
        this.plugin = plugin;
        this.packageName = packageName;
        this.pluginMinVersion = pluginMinVersion;
    }

    public static IntentHandleResult handleIntent(Context context, Intent intent) {
        if (isWrappedByUri(intent)) {
            return new IntentHandleResult(intent, true,
                    intent.getStringExtra(EXTRA_PLUGIN_ID),
                    intent.getIntExtra(EXTRA_PLUGIN_MIN_VERSION_CODE, 0));
        }
        Intent origin = PluginIntentHelper.unwrapIntent(intent);
        if (origin != null && origin.getComponent() != null) {
            return new IntentHandleResult(origin, true, origin.getComponent().getPackageName(), 0);
        }
        return new IntentHandleResult(intent, false, null, 0);
    }

    public static boolean isWrappedByUri(Intent intent) {
        return intent != null
                && intent.hasExtra(EXTRA_PLUGIN_ID)
                && intent.hasExtra(EXTRA_URI);
    }

    /** Routes the Uri that the intent carries. */
    public static XResponse getResponseByRouter(Context context, Intent intent) {
        Uri uri = intent.getParcelableExtra(EXTRA_URI);
        return XRouter.resolve(context, uri);
    }

    public Intent getIntent() {
        return intent;
    }

    public boolean isPlugin() {
        return plugin;
    }

    public String getPackageName() {
        return packageName;
    }

    public int getPluginMinVersion() {
        return pluginMinVersion;
    }
}
