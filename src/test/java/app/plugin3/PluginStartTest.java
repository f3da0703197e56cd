package app.plugin3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import app.plugin.listener.PluginListener;
import plugin.model.Plugin;
import server.CrmServer;
import testsupport.AppNetwork;

/**
 * Starting a plugin through the host's plugin manager: one that is not installed is looked for at the update
 * service and downloaded from where it says; when that download fails, the start fails through the caller's listener.
 */
@RunWith(RobolectricTestRunner.class)
public class PluginStartTest {
    private CrmServer server;

    @After
    public void down() {
        if (server != null) server.stop();
    }

    @Test
    public void pluginWhoseDownloadFailsDoesNotStart() throws Exception {
        server = CrmServer.start(0);
        AppNetwork.pointAt(server.url());
        Map<String, Object> offer = new HashMap<>();
        offer.put("versionCode", 3);
        offer.put("downloadUrl", server.url() + "/files/none-3.apk"); // listed, but the file is gone
        offer.put("fileDigest", "0123456789abcdef0123456789abcdef");
        offer.put("fileSize", 1024);
        server.store.plugins.put("com.solnorix.phantom.plugin.none", offer);
        List<String> steps = new CopyOnWriteArrayList<>();
        PluginManager manager = PluginManager.getInstance();
        assertTrue(manager.isInitialized()); // the start's PluginManagerInit

        manager.startLatestVersion("com.solnorix.phantom.plugin.none", new PluginListener.EmptyPluginListener() {
            @Override
            public void onDownloadFail(String pluginId, String code, String message) {
                steps.add("downloadFail");
            }

            @Override
            public void onStartFail(Plugin plugin, String code, String message) {
                steps.add("startFail");
            }
        });
        for (int i = 0; i < 200 && !steps.contains("startFail"); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(List.of("downloadFail", "startFail"), steps);
        assertEquals(null, manager.getPhantomPlugin("com.solnorix.phantom.plugin.none"));
    }
}
