/*
 * Runs NewFileUpdater against a local HttpServer that serves a small zip built in setup as the
 * plugin package, idling the main looper while it waits for listener callbacks. Each test builds a
 * PluginItem whose size and MD5 match that zip. The patch tests also point the item at a temp "old
 * version" file and place a bsdiff patch in the updater's cache directory beforehand. The listener
 * records "ok" or "fail" plus the version code, so each test compares this sequence of outcomes
 * and then the bytes of the file.apk written to the cache.
 */
package plugin.apk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.solnorix.plugin.sdk.bean.PluginItem;
import com.solnorix.utils.AppContext;
import com.solnorix.utils.encrypt.MD5Util;
import com.sun.net.httpserver.HttpServer;

import io.sigpipe.jbsdiff.Diff;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;

/**
 * A plugin version comes in as file.apk: a full update downloads and checks the package; a patch combines with
 * the installed version; a patch that does not combine fails, and after three such failures the update goes full.
 */
@RunWith(RobolectricTestRunner.class)
public class NewFileUpdaterTest {
    /**
     * Bound to port 0 so the system picks a free port; item() reads it back into the download URL.
     */
    private HttpServer server;
    private byte[] apk;
    private File cache;
    /**
     * A CopyOnWriteArrayList, so the test thread can read the size while callbacks add entries
     * from other threads.
     */
    private final List<String> results = new CopyOnWriteArrayList<>();
    private final UpdateListener listener = new UpdateListener() {
        @Override public void onStart(String appId, int versionCode) { }
        @Override public void onSuccess(String appId, int versionCode) { results.add("ok " + versionCode); }
        @Override public void onFail(String appId, int versionCode, String code, String msg) { results.add("fail " + versionCode); }
        @Override public void onProgress(String appId, int versionCode, long done, long total) { }
    };

    @Before
    public void up() throws Exception {
        AppContext.init(RuntimeEnvironment.getApplication());
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("classes.dex"));
            zip.write("plugin code".getBytes());
        }
        apk = bytes.toByteArray();
        // A backlog of 0 means the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // One handler answers every path and method with the same package, so the file name in the
        // URL does not matter.
        server.createContext("/", exchange -> {
            exchange.getResponseHeaders().set("Content-Length", String.valueOf(apk.length)); // a HEAD answer has it too
            exchange.sendResponseHeaders(200, apk.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(apk);
            }
        });
        server.start();
        cache = new File(RuntimeEnvironment.getApplication().getCacheDir(), "plugins");
        ShadowStatFs.registerStats(cache.getParentFile(), 1024, 1024, 1024); // the disk has room for the package
    }

    @After
    public void down() {
        server.stop(0);
    }

    /**
     * The MD5 is computed from a temp copy of the exact bytes the server sends, so the digest
     * check can pass.
     */
    private PluginItem item() throws Exception {
        File apkFile = File.createTempFile("plugin", ".apk");
        Files.write(apkFile.toPath(), apk);
        PluginItem item = new PluginItem();
        item.packageName = "com.solnorix.phantom.plugin.map";
        item.versionCode = 7;
        item.downloadUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/map-7.apk";
        item.fileSize = apk.length;
        item.fileDigest = MD5Util.getFileMd5(apkFile);
        return item;
    }

    /**
     * Starts one update, then polls every 25 ms, up to 200 times (about 5 s), until the listener
     * has reported the given number of results. The count is cumulative within a test, so a second
     * run of the same updater waits for 2.
     */
    private void run(NewFileUpdater updater, int answers) throws InterruptedException {
        updater.doUpdateAsync();
        for (int i = 0; i < 200 && results.size() < answers; i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void fullUpdateInstallsTheCheckedPackage() throws Exception {
        run(NewFileUpdater.newUpdater("map", cache.getPath(), item(), listener), 1);

        assertEquals(List.of("ok 7"), results);
        // A full update writes the package under a folder named by the version code, 7 here.
        assertArrayEquals(apk, Files.readAllBytes(new File(cache, "7/file.apk").toPath()));
    }

    @Test
    public void aPackageAlreadyHereInstallsAndTheNextUpdateRunsToo() throws Exception {
        PluginItem item = item();
        NewFileUpdater updater = NewFileUpdater.newUpdater("map", cache.getPath(), item, listener);
        // The file is named by the package digest in the updater's cache directory; the update is
        // still expected to report success.
        Files.write(new File(updater.cacheDir, item.getFileDigest()).toPath(), apk); // the package is already here
        run(updater, 1);
        // A second update on the same updater must also succeed, so the first run must not leave
        // it stuck.
        run(updater, 2);

        assertEquals(List.of("ok 7", "ok 7"), results);
    }

    /**
     * The installed version is a temp file holding "old version"; patchSize and patchMd5 describe
     * whichever patch bytes are passed in.
     */
    private NewFileUpdater patchUpdater(PluginItem item, byte[] patch) throws Exception {
        File old = File.createTempFile("plugin-old", ".apk");
        Files.write(old.toPath(), "old version".getBytes());
        File patchFile = File.createTempFile("patch", ".bin");
        Files.write(patchFile.toPath(), patch);
        item.localPath = old.getPath();
        item.patchAlgorithm = "bsdiff";
        item.patchSize = patch.length;
        item.patchMd5 = MD5Util.getFileMd5(patchFile);
        return NewFileUpdater.newUpdater("map", cache.getPath(), item, listener);
    }

    @Test
    public void patchCombinesWithTheInstalledVersion() throws Exception {
        PluginItem item = item();
        ByteArrayOutputStream patch = new ByteArrayOutputStream();
        // jbsdiff builds a real patch from the old bytes to the served package, so applying it
        // must reproduce apk exactly.
        Diff.diff("old version".getBytes(), apk, patch);
        NewFileUpdater updater = patchUpdater(item, patch.toByteArray());
        Files.write(new File(updater.cacheDir, item.patchMd5).toPath(), patch.toByteArray()); // the patch is already here
        run(updater, 1);

        assertEquals(List.of("ok 7"), results);
        // fullUpdate staying false shows the patch path was taken.
        assertTrue(!item.fullUpdate);
        assertArrayEquals(apk, Files.readAllBytes(new File(updater.cacheDir, "file.apk").toPath()));
    }

    @Test
    public void patchThatDoesNotCombineFallsBackToFullAfterThreeTries() throws Exception {
        PluginItem item = item();
        // Plain text rather than a bsdiff patch, so every attempt to apply it fails.
        byte[] patch = "bsdiff patch".getBytes();
        NewFileUpdater updater = patchUpdater(item, patch);
        for (int i = 1; i <= 3; i++) {
            // The patch is written again before each try, so each attempt finds it in place.
            Files.write(new File(updater.cacheDir, item.patchMd5).toPath(), patch); // the patch is already here
            run(updater, i);
            assertTrue(!item.fullUpdate);
        }
        // The fourth run is expected to fall back to the full download, and unsupportedDeltaReason
        // holds the reason.
        run(updater, 4);

        assertEquals(List.of("fail 7", "fail 7", "fail 7", "ok 7"), results);
        assertEquals("beyond retry limit count", item.unsupportedDeltaReason);
        assertArrayEquals(apk, Files.readAllBytes(new File(updater.cacheDir, "file.apk").toPath()));
    }
}
