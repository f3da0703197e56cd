/*
 * Two checks on PluginCenter. The first starts a local CRM server on a free port, points the app's
 * network at it, and stores offers for two plugins. The center then sends the installed list, with
 * map at version 100 and scanner at 200, and its callback gets one item for each; only map, whose
 * offer is higher, shows an update. The answer arrives off the main thread, so the test polls with
 * short sleeps while idling the main looper. The second check registers one listener for two
 * packages and expects each package to reach it once.
 */
package com.solnorix.plugin.sdk.plugincenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.lorvonix.lib.commonbusiness.ymmbase.util.ContextUtil;
import com.solnorix.plugin.sdk.bean.PluginItem;
import com.solnorix.utils.AppContext;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.plugin2.PluginUpdateChecker;
import plugin.apk.UpdateListener;
import plugin.host.PhantomPluginManager;
import plugin.model.Plugin;
import plugin2.PluginUninstallStore;
import plugin4.ResponseCallback;
import server.CrmServer;
import testsupport.AppNetwork;

/** Plugin update check: the installed plugins go to the update service, which answers with its offers. */
@RunWith(RobolectricTestRunner.class)
public class PluginCenterTest {
    private static final String MAP = "com.solnorix.phantom.plugin.map";
    private static final String SCAN = "com.solnorix.phantom.plugin.codescanner";
    private CrmServer server;

    @After
    public void down() {
        if (server != null) server.stop();
    }

    @Test
    public void updateCheckReportsInstalledVersionsAndGetsTheOffers() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        ContextUtil.set(app, app);
        // Port 0 lets the system pick a free port, and url() gives the address actually in use.
        server = CrmServer.start(0);
        // Points the app's network layer at the local server so the request below reaches it.
        AppNetwork.pointAt(server.url());
        server.store.plugins.put(MAP, offer(120));
        server.store.plugins.put(SCAN, offer(200));

        PluginCenter center = new PluginCenter(new PhantomPluginManager(app), new PluginUninstallStore(app));
        center.setRequesterClass(PluginUpdateChecker.class);
        final AtomicReference<List<PluginItem>> answer = new AtomicReference<>();
        // Map at 100 against an offer of 120 should show an update; scanner at 200 against an
        // offer of 200 should not.
        center.requestPluginList(Arrays.asList(plugin(MAP, 100), plugin(SCAN, 200)), 1,
                new ResponseCallback<List<PluginItem>>() {
                    @Override
                    public void onResponse(List<PluginItem> items) {
                        // A null list counts as empty so that the polling loop still ends.
                        answer.set(items == null ? new ArrayList<PluginItem>() : items);
                    }

                    @Override
                    public void onError(String reason, String error, Throwable throwable) {
                        // An error also ends the wait, with an empty list that then fails the size
                        // check.
                        answer.set(new ArrayList<PluginItem>());
                    }
                });
        // Polls up to 100 times at 50 ms, about five seconds, idling the main looper each time so
        // posted callbacks run.
        for (int i = 0; i < 100 && answer.get() == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }

        assertNotNull(answer.get());
        assertEquals(2, answer.get().size());
        for (PluginItem item : answer.get()) {
            if (MAP.equals(item.packageName)) {
                assertTrue(item.isUpdateAvailable());
                assertEquals(120, item.versionCode);
                assertEquals("http://files.example/map.apk", item.getDownloadUrl());
            } else {
                assertEquals(SCAN, item.packageName);
                assertFalse(item.isUpdateAvailable());
            }
        }
    }

    @Test
    public void oneListenerForSeveralPluginsHearsEachOfThem() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        ContextUtil.set(app, app);
        PluginCenter center = new PluginCenter(new PhantomPluginManager(app), new PluginUninstallStore(app));
        final List<String> heard = new ArrayList<>();
        UpdateListener listener = new UpdateListener() {
            @Override public void onStart(String appId, int versionCode) { }
            @Override public void onSuccess(String appId, int versionCode) { heard.add(appId); }
            @Override public void onFail(String appId, int versionCode, String errorCode, String errorMsg) { heard.add(appId); }
            @Override public void onProgress(String appId, int versionCode, long downloaded, long totalSize) { }
        };
        // The same listener object is registered under two packages, with true for both.
        center.registerListener(MAP, listener, true);
        center.registerListener(SCAN, listener, true);

        center.onSuccess(MAP, 1);
        center.onFail(SCAN, 1, "1", "failed");
        // A second success for the map plugin adds nothing, so each package is heard only once.
        center.onSuccess(MAP, 1);
        assertEquals(Arrays.asList(MAP, SCAN), heard);
    }

    private static Plugin plugin(String packageName, int versionCode) {
        Plugin p = new Plugin();
        p.packageName = packageName;
        p.versionCode = versionCode;
        return p;
    }

    /**
     * Builds the offer map the server returns for a package; only the version code differs between
     * the two offers.
     */
    private static Map<String, Object> offer(int versionCode) {
        Map<String, Object> m = new HashMap<>();
        m.put("versionCode", versionCode);
        m.put("downloadUrl", "http://files.example/map.apk");
        m.put("fileDigest", "0123456789abcdef0123456789abcdef");
        m.put("fileSize", 1024);
        return m;
    }
}
