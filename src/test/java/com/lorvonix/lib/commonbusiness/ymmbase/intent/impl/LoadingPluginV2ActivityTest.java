/*
 * Tests LoadingPluginV2Activity against an IPluginController made as a dynamic proxy and
 * registered in ApiManager. The first test keeps the listener the activity hands to
 * loadPluginAsync and fires a load failure through it. The second makes every boolean query answer
 * true and checks that recreating the loader does not start the page a second time. Each test sets
 * the registration back to null at its end.
 */
package com.lorvonix.lib.commonbusiness.ymmbase.intent.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.lorvonix.lib.commonbusiness.ymmbase.intent.PluginIntentHelper;

import com.lorvonix.lib.componentcore.ApiManager;
import com.lorvonix.lib.plugin.service.IPluginController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Proxy;

@RunWith(RobolectricTestRunner.class)
public class LoadingPluginV2ActivityTest {

    @Test
    public void loadsThePluginAndHandsAFailureBackToTheCaller() {
        IPluginController.OnPluginLoadListener[] listener = new IPluginController.OnPluginLoadListener[1];
        ApiManager.registerImpl(IPluginController.class, (IPluginController) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{IPluginController.class}, (p, m, args) -> {
                    if (m.getName().equals("loadPluginAsync")) {
                        listener[0] = (IPluginController.OnPluginLoadListener) args[args.length - 1];
                    }
                    // A proxy that returns null for a primitive return type throws
                    // NullPointerException, so boolean methods get false and all others get null.
                    return m.getReturnType() == boolean.class ? false : null;
                }));
        LoadingPluginV2Activity activity = Robolectric.buildActivity(LoadingPluginV2Activity.class,
                LoadingPluginV2Activity.buildIntent(RuntimeEnvironment.getApplication(), "com.x.plugin",
                        Uri.parse("ymm://plugin/page"))).setup().get();
        // Right after setup, with no callback fired yet, the screen is still in its loading state.
        assertEquals(LoadingPluginV2Activity.STATE_LOADING, activity.mState);

        // A failure reported through the captured listener must finish the screen with
        // RESULT_CANCELED and the reason text under EXTRA_REASON.
        listener[0].onLoadFail("com.x.plugin", "no network");
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertEquals("no network", shadowOf(activity).getResultIntent().getStringExtra(LoadingPluginV2Activity.EXTRA_REASON));
        ApiManager.registerImpl(IPluginController.class, null);
    }

    @Test
    public void aRecreatedLoaderDoesNotOpenThePageAgain() {
        ApiManager.registerImpl(IPluginController.class, (IPluginController) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{IPluginController.class},
                (p, m, args) -> m.getReturnType() == boolean.class ? true : null));
        Intent page = new Intent().setClassName("com.x.plugin", "com.x.plugin.Main");
        ActivityController<LoadingPluginV2Activity> controller = Robolectric.buildActivity(LoadingPluginV2Activity.class,
                new Intent(RuntimeEnvironment.getApplication(), LoadingPluginV2Activity.class)
                        .putExtra(PluginIntentHelper.EXTRA_ORIGIN_INTENT, page)).setup();
        // The first creation starts the wrapped page.
        assertNotNull(shadowOf(controller.get()).getNextStartedActivity());

        controller.recreate();
        // After recreate, nothing new is started, so the page is opened only once across
        // recreation.
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
        ApiManager.registerImpl(IPluginController.class, null);
    }
}
