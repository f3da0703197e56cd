/*
 * Exercises RouterService end to end. register maps an alias to an activity class from a JSON
 * object. open sends the url through RouterCompact's static interceptor list and either starts
 * that activity or fails. Both calls report "Success" or "Failure" to the given callback.
 */
package app.router2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.lorvonix.app_crm.debug.EnvironmentActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;


/**
 * The router that plugins reach through the host's RouterService: a registered alias opens its screen once the
 * caller's interceptor and the built-in ones let the url through; an interceptor that stops a url fails it.
 */
@RunWith(RobolectricTestRunner.class)
public class RouterServiceTest {

    @After
    public void down() {
        // The interceptor list is static, so the one added below is removed after each test.
        RouterCompact.interceptors.clear();
    }

    @Test
    public void registeredAliasOpensItsScreenThroughTheInterceptors() {
        Application app = RuntimeEnvironment.getApplication();
        RouterService service = new RouterService();
        List<String> results = new ArrayList<>(), seen = new ArrayList<>();
        // The JSON maps alias "env" to the activity class name; register itself reports a result,
        // which is the first "Success".
        service.register("{\"env\": \"" + EnvironmentActivity.class.getName() + "\"}", results::add);
        RouterCompact.addInterceptors(chain -> {
            seen.add(chain.getUrl());
            if (chain.getUrl().contains("blocked")) {
                // Answers the callback instead of proceeding, which ends the chain and makes the
                // open fail.
                chain.getCallback().onResult(true, false, "blocked");
            } else {
                chain.proceed(chain.getUrl());
            }
        });

        service.open(app, "wlqq://activity/env?tab=2", results::add);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(EnvironmentActivity.class.getName(), started.getComponent().getClassName());
        // Query parameters are copied into the intent as string extras, so "tab=2" becomes the
        // extra "2".
        assertEquals("2", started.getStringExtra("tab"));

        service.open(app, "wlqq://activity/env?blocked=1", results::add);
        assertNull(shadowOf(app).getNextStartedActivity());
        // One result from register, one from the open that got through, and one from the blocked
        // open.
        assertEquals(List.of("Success", "Success", "Failure"), results);
        // The interceptor sees each url unchanged before any routing happens.
        assertEquals(List.of("wlqq://activity/env?tab=2", "wlqq://activity/env?blocked=1"), seen);
    }
}
