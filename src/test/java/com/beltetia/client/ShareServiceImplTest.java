/*
 * Calls shareImage with platform 99, which the service cannot share to, and collects what it
 * reports through a java.util.Observer. With the application context the call reports nothing.
 * With a set-up Activity it reports exactly one ERROR_FAILED.
 */
package com.beltetia.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.beltetia.client.osgiservice.ShareServiceImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/** The host's share service: a platform it cannot share to is reported to the plugin as a failure. */
@RunWith(RobolectricTestRunner.class)
public class ShareServiceImplTest {

    @Test
    public void unsupportedPlatformFailsAndNonActivityIsIgnored() {
        final List<Object> results = new ArrayList<>();
        Observer observer = new Observer() {
            @Override
            public void update(Observable o, Object arg) {
                results.add(arg);
            }
        };
        ShareServiceImpl service = new ShareServiceImpl();
        // The application context is not an Activity, so the call must return without notifying
        // the observer.
        service.shareImage(RuntimeEnvironment.getApplication(), 99, "/tmp/qr.png", observer);
        assertTrue(results.isEmpty());

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // With a real activity the same request gets as far as the platform check and reports
        // failure once.
        service.shareImage(activity, 99, "/tmp/qr.png", observer);
        assertEquals(1, results.size());
        assertEquals(ShareServiceImpl.Result.ERROR_FAILED, results.get(0));
    }
}
