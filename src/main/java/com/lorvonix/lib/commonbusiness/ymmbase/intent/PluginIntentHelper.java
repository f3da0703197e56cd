package com.lorvonix.lib.commonbusiness.ymmbase.intent;

import android.content.Intent;

/**
 * An intent for a plugin page travels wrapped inside the loading page's intent, under
 * EXTRA_ORIGIN_INTENT, until the plugin is loaded.
 */
public class PluginIntentHelper {

    public static final String EXTRA_ORIGIN_INTENT = "plugin.ORIGIN_INTENT";

    /** The wrapped intent, or null when the intent wraps none. */
    public static Intent unwrapIntent(Intent intent) {
        if (intent == null) {
            return null;
        }
        return intent.getParcelableExtra(EXTRA_ORIGIN_INTENT);
    }
}
