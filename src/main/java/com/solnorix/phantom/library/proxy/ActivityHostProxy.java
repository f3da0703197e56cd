package com.solnorix.phantom.library.proxy;

import android.app.Activity;

/**
 * The host activity that shows a plugin activity: Android starts this one, and it carries the
 * plugin's {@link PluginInterceptActivity} (the client).
 */
public class ActivityHostProxy extends Activity {

    private PluginInterceptActivity clientActivity;

    /** The plugin activity shown here, or null before one is attached. */
    public PluginInterceptActivity getClientActivity() {
        return clientActivity;
    }

    public void setClientActivity(PluginInterceptActivity clientActivity) {
        this.clientActivity = clientActivity;
    }

    /** The activity that stands for the plugin page towards Android: this host. */
    public Activity getShadow() {
        return this;
    }
}
