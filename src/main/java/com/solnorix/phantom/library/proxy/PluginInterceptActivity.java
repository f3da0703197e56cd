package com.solnorix.phantom.library.proxy;

import android.app.Activity;

/**
 * Base of a plugin's activities: it runs inside an {@link ActivityHostProxy}, which is the
 * activity Android knows.
 */
public class PluginInterceptActivity extends Activity {
}
