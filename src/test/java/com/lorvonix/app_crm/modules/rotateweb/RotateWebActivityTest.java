/*
 * Opens RotateWebActivity from the intent its builder makes with a URL and a title, then checks
 * that the screen's WebView holds exactly that URL.
 */
package com.lorvonix.app_crm.modules.rotateweb;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.lorvonix.lib.commonbusiness.ymmbase.util.ContextUtil;
import com.solnorix.utils.AppContext;

import login3.SessionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The landscape web screen loads the page its builder names. */
@RunWith(RobolectricTestRunner.class)
public class RotateWebActivityTest {

    @Test
    public void builderPageOpensInTheRotatingWebScreen() {
        Application app = RuntimeEnvironment.getApplication();
        // AppContext and ContextUtil both get the application, and the session is marked logged
        // in, before the activity is built, so the web screen starts in a signed-in app.
        AppContext.init(app);
        ContextUtil.set(app, app);
        SessionManager.setLoggedIn(true);
        // The address ends in a hash route, #/chart, so the assertion also checks that the
        // fragment survives the builder and the intent unchanged.
        String url = "http://127.0.0.1:9/report/#/chart";
        RotateWebActivity activity = Robolectric.buildActivity(RotateWebActivity.class,
                RotateWebActivity.makeBuilder(app).setUrl(url).setTitle("报表").createIntent()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(url, activity.commonH5Page.getWebView().getUrl());
        // Resets the logged-in flag so it does not carry into later tests.
        SessionManager.setLoggedIn(false);
    }
}
