/*
 * Drives the add-environment screen in Robolectric and checks it against the shared EnvManager
 * list. It clicks add once with empty fields, then fills the title and web host and clicks again.
 * Finally it looks the new entry up by title. The application is handed to ContextUtil before the
 * activity is built, because the screen and EnvManager both run inside this single test.
 */
package com.lorvonix.app_crm.debug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;

import com.lorvonix.app_crm.R;
import com.lorvonix.app_crm.network.env.NetworkEnvironment;
import com.lorvonix.lib.commonbusiness.ymmbase.util.ContextUtil;

import common.url.EnvManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The debug screen adds a named server environment to the list; a nameless one is refused. */
@RunWith(RobolectricTestRunner.class)
public class AddEnvActivityTest {

    @Test
    public void namedEnvironmentIsAddedAndNamelessRefused() {
        Application app = RuntimeEnvironment.getApplication();
        // Registered before buildActivity so it is already in place when setup() runs the screen's
        // create and resume.
        ContextUtil.set(app, app);
        AddEnvActivity activity = Robolectric.buildActivity(AddEnvActivity.class).setup().get();

        // Both fields are still empty here, so the screen must stay open after the click; that
        // open state is the refusal being checked.
        activity.findViewById(R.id.btn_add_env).performClick();
        assertFalse(activity.isFinishing());

        // The fields are reached through the activity's itemTitle and itemWeb members, so this
        // test depends on those member names.
        activity.itemTitle.getEditText().setText("Local");
        activity.itemWeb.getEditText().setText("http://127.0.0.1:8080/");
        activity.findViewById(R.id.btn_add_env).performClick();

        assertTrue(activity.isFinishing());
        // The result code is what a screen that started this one for a result receives when it
        // closes.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        NetworkEnvironment added = null;
        // The list is searched by title rather than by position; if several entries share the
        // title, the last one wins.
        for (NetworkEnvironment env : EnvManager.getInstance().getEnvList()) {
            if ("Local".equals(env.title)) {
                added = env;
            }
        }
        assertEquals("http://127.0.0.1:8080/", added.webHost);
    }
}
