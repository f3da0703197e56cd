package com.beltetia.client.homedynamic.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.lorvonix.app_crm.R;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.CrmServer;
import testsupport.AppNetwork;

/**
 * A plugin tab starts its plugin through the host's plugin manager when it is shown: a plugin that is not
 * installed and whose download fails does not start, so the tab shows its error view, and a tap on it starts the
 * plugin again.
 */
@RunWith(RobolectricTestRunner.class)
public class AdminTabPluginFragmentTest {
    private CrmServer server;

    @After
    public void down() {
        server.stop();
    }

    @Test
    public void pluginThatCannotStartShowsErrorViewAndRetries() throws Exception {
        server = CrmServer.start(0);
        AppNetwork.pointAt(server.url());
        Map<String, Object> offer = new HashMap<>();
        offer.put("versionCode", 3);
        offer.put("downloadUrl", server.url() + "/files/tab-3.apk"); // listed, but the file is gone
        offer.put("fileDigest", "0123456789abcdef0123456789abcdef");
        offer.put("fileSize", 1024);
        server.store.plugins.put("com.solnorix.phantom.plugin.tab", offer);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AdminTabPluginFragment tab = AdminTabPluginFragment.newInstance("com.solnorix.phantom.plugin.tab",
                "view_service", "getView", 1, 42L);
        tab.setUserVisibleHint(true); // as the tab pager does for the page on screen
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();

        View loading = tab.mRealView.findViewById(R.id.loading_layout);
        View error = tab.mRealView.findViewById(R.id.error_layout);
        assertEquals(View.VISIBLE, loading.getVisibility());
        awaitVisible(error);
        assertEquals(View.GONE, loading.getVisibility());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // past the tap's debounce
        error.performClick();
        assertEquals(View.GONE, error.getVisibility());
        assertEquals(View.VISIBLE, loading.getVisibility());
        awaitVisible(error);
    }

    private static void awaitVisible(View view) throws InterruptedException {
        for (int i = 0; i < 200 && view.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.VISIBLE, view.getVisibility());
    }
}
