package app.plugin3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import app.plugin.listener.PluginListener;
import plugin.model.Plugin;
import plugin.model.PluginApkInfo;
import server.CrmServer;
import server.Store;
import testsupport.AppNetwork;

/**
 * Starting a plugin through the host's plugin manager: one that is not installed is looked for at the update
 * service and downloaded from where it says; when that download fails, the start fails through the caller's listener.
 * A plugin file the server holds downloads (the downloader asks for its size first, with HEAD) and goes on to its install.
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

    @Test
    public void pluginFileFromTheServerDownloadsAndGoesToItsInstall() throws Exception {
        server = CrmServer.start(0);
        AppNetwork.pointAt(server.url());
        ShadowStatFs.registerStats("/", 1000, 1000, 1000); // room for the download, wherever the plugin manager keeps it
        byte[] apk = "plugin-apk-bytes".getBytes(StandardCharsets.UTF_8);
        server.store.files.put("served-3.apk", apk);
        Map<String, Object> offer = new HashMap<>();
        offer.put("versionCode", 3);
        offer.put("downloadUrl", server.url() + "/files/served-3.apk");
        offer.put("fileDigest", Store.md5(apk));
        offer.put("fileSize", apk.length);
        server.store.plugins.put("com.solnorix.phantom.plugin.served", offer);
        List<String> steps = new CopyOnWriteArrayList<>();

        PluginManager.getInstance().startLatestVersion("com.solnorix.phantom.plugin.served", new PluginListener.EmptyPluginListener() {
            @Override
            public void onDownloadFail(String pluginId, String code, String message) {
                steps.add("downloadFail " + message);
            }

            @Override
            public void onDownloadSuccess(String pluginId, PluginApkInfo info) {
                steps.add("downloadSuccess");
            }

            @Override
            public void onStartFail(Plugin plugin, String code, String message) {
                steps.add("startFail"); // the JVM host loads no plugin dex
            }
        });
        for (int i = 0; i < 200 && !steps.contains("startFail"); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(List.of("downloadSuccess", "startFail"), steps);
    }
}
