/*
 * Builds InvokePluginActivity with a page intent nested under EXTRA_ORIGIN_INTENT and checks that
 * the screen starts that inner intent and finishes.
 */
package com.lorvonix.lib.commonbusiness.ymmbase.intent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InvokePluginActivityTest {

    @Test
    public void startsTheWrappedPageAndCloses() {
        Intent page = new Intent(Intent.ACTION_VIEW, Uri.parse("ymm://plugin/orders"));
        Intent relay = new Intent(RuntimeEnvironment.getApplication(), InvokePluginActivity.class)
                .putExtra(PluginIntentHelper.EXTRA_ORIGIN_INTENT, page);
        InvokePluginActivity activity = Robolectric.buildActivity(InvokePluginActivity.class, relay).create().get();
        // The started intent carries the page's data string, so the nested intent itself is
        // launched, not the relay intent.
        assertEquals("ymm://plugin/orders", shadowOf(activity).getNextStartedActivity().getDataString());
        assertTrue(activity.isFinishing());
    }
}
