package com.lorvonix.lib.rn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ViewGroup;

import com.facebook.react.ReactRootView;
import com.lorvonix.app_crm.rn.CrmRNActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * An RN screen (the CRM's, on RNActivity and RNBaseActivity): the full bundle's root view runs the
 * screen's module with the page it was started for, and back goes through React Native to the
 * screen, which closes.
 */
@RunWith(RobolectricTestRunner.class)
public class RNActivityTest {

    @Test
    public void startsTheModuleOnItsPageAndClosesOnBack() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CrmRNActivity.start(host, "customerList", "{\"id\":7}");
        CrmRNActivity activity = Robolectric.buildActivity(CrmRNActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        ReactRootView root = (ReactRootView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("YmmCRM", root.getJSModuleName());
        assertEquals("customerList", root.getAppProperties().getString("page"));

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
