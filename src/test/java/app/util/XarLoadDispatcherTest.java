/*
 * Checks how XarLoadDispatcher behaves while an install is in progress. The CombInstaller runs on
 * its own thread, and its downloader's progress callback blocks on a latch. While it is blocked, a
 * load of the same biz can only report that it is waiting. Once the latch is released and the
 * install ends, the pending load gets the installed path through the main looper.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lorvonix.lib.commonbusiness.ymmbase.util.ActivityStack;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import app.version.BizVersion;
import app.version.XRayBiz;
import install.BizDownloader;
import install.CombInstaller;
import server.CrmServer;
import sync.SyncListener;
import xray.core.XRayPreInitTask;
import xray.model.PackageManifest;

/** A biz asked for while its only version is still being installed is handed over once that install ends. */
@RunWith(RobolectricTestRunner.class)
public class XarLoadDispatcherTest {
    private CrmServer server;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the server pick a free port; its url is read back below.
        server = CrmServer.start(0);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // A one-entry zip with index.html serves as the biz package the downloader fetches.
        try (ZipOutputStream out = new ZipOutputStream(bytes)) {
            out.putNextEntry(new ZipEntry("index.html"));
            out.write("<h1>workspace</h1>".getBytes("UTF-8"));
            out.closeEntry();
        }
        server.store.files.put("xray-workspace-3.0.0.zip", bytes.toByteArray());
        // Same start-up order as the app: the activity stack first, then XRay's pre-init.
        ActivityStack.init();
        new XRayPreInitTask().init();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void loadWaitsForTheInstallUnderWay() throws Exception {
        XRayBiz biz = XRayManager.getH5Bundle().getBiz("workspace-mobile");
        BizVersion version = biz.productMode().getVersion("3.0.0");
        // One latch signals that the download has begun; the other holds the install thread until
        // the test lets it go.
        CountDownLatch downloading = new CountDownLatch(1), release = new CountDownLatch(1);
        CombInstaller installer = new CombInstaller(version);
        installer.setDownloader(new BizDownloader(server.url() + "/files/xray-workspace-3.0.0.zip", "", version, new SyncListener() {
            @Override
            public void updateProgress(BizVersion v) {
                downloading.countDown();
                try {
                    // Blocks the install thread for up to 10 s, so the version stays mid-install
                    // while load runs.
                    release.await(10, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }

            @Override
            public void onBizSyncEnd(boolean isSuccess) {
            }

            @Override
            public void onAllSyncEnd() {
            }
        }));
        Thread install = new Thread(installer::install);
        install.start();
        // Loading before this point could find no install running and report "none" instead.
        assertTrue(downloading.await(10, TimeUnit.SECONDS));

        List<String> events = new CopyOnWriteArrayList<>();
        // Asked for while the only version is still installing, load must report waiting and
        // nothing else.
        new XarLoadDispatcher(biz, false, new BaseXarLoader.LocalLoadCallback() {
            @Override
            public void onNoLocalVersion() {
                events.add("none");
            }

            @Override
            public void onLocalVersionReady(String path, String session, PackageManifest manifest) {
                events.add(path);
            }

            @Override
            public void onWaitingInstall() {
                events.add("waiting");
            }
        }).load();
        assertEquals(1, events.size());
        assertEquals("waiting", events.get(0));

        release.countDown();
        // Joins for up to 10 s so the install has finished before the looper is idled.
        install.join(10000);
        // The hand-over to the waiting load is posted to the main looper, so it only arrives when
        // that looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, events.size());
        // The second event is the installed version's path, passed on from onLocalVersionReady.
        assertEquals(version.getPath(), events.get(1));
        assertTrue(version.isInstalled());
    }
}
