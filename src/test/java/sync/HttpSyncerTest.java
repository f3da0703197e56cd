package sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lorvonix.lib.commonbusiness.ymmbase.util.ActivityStack;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import app.priberex.PribeRexManager;
import app.progress.ProgressTracker;
import app.util.XRayManager;
import app.version.BizVersion;
import app.version.XRayBiz;
import app.xray.upgrade.XRayCheckStatus;
import server.CrmServer;
import server.Store;
import xray.core.XRayPreInitTask;
import testsupport.AppNetwork;
import testsupport.SyncQueue;

/**
 * The XRay update check: the release server lists a newer H5 package, which is downloaded, checked,
 * unpacked and recorded in the comb in use; a package whose md5 differs is not kept and the check fails.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpSyncerTest {
    private CrmServer server;
    private Map<String, Object> home;

    @Before
    public void setUp() throws Exception {
        server = CrmServer.start(0);
        AppNetwork.pointAt(server.url());
        // One package of the H5 project (the one WebXrayResources serves pages from), with its zip on the server.
        server.store.xrayPackages.removeIf(x -> !"home".equals(x.get("biz")));
        home = server.store.xrayPackages.get(0);
        byte[] zip = zip("index.html", "<h1>home 1.0.2</h1>");
        server.store.files.put("xray-home-1.0.2.zip", zip);
        home.put("project", XRayManager.getH5Name());
        home.put("biz", "crm-home");
        home.put("url", server.url() + "/files/xray-home-1.0.2.zip");
        home.put("md5", Store.md5(zip));
        PribeRexManager.getInstance().currentPribeRex = null; // the comb an earlier test in this JVM left in use (its files are gone)
        ActivityStack.init(); // as CrmApplication.onCreate does before its init tasks
        new XRayPreInitTask().init();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Runs the user's update check and returns the statuses it reported, once the sync queue has run it. */
    private static List<Integer> check() throws Exception {
        List<Integer> statuses = new CopyOnWriteArrayList<>();
        ProgressTracker.getInstance().check(model -> statuses.add(model.status));
        SyncQueue.drained();
        return statuses;
    }

    @Test
    public void newerPackageIsInstalledAndUsed() throws Exception {
        List<Integer> statuses = check();
        assertEquals(XRayCheckStatus.STATUS_IDLE, (int) statuses.get(statuses.size() - 1));
        XRayBiz biz = XRayManager.getH5Bundle().getBiz("crm-home");
        BizVersion used = PribeRexManager.getInstance().getOrLoadCurrentComb().findVersion(biz);
        assertEquals("1.0.2", used.getVersion());
        assertTrue(used.isInstalled());
        assertEquals("<h1>home 1.0.2</h1>", new String(Files.readAllBytes(new File(used.getPath(), "index.html").toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void packageWithWrongMd5IsNotKept() throws Exception {
        home.put("md5", "0123456789abcdef0123456789abcdef");
        List<Integer> statuses = check();
        assertEquals(XRayCheckStatus.STATUS_FAILED, (int) statuses.get(statuses.size() - 1));
        assertFalse(new File(XRayManager.getH5Bundle().getBiz("crm-home").productMode().getPath(), "1.0.2").exists());
    }

    private static byte[] zip(String name, String text) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(bytes)) {
            out.putNextEntry(new ZipEntry(name));
            out.write(text.getBytes(StandardCharsets.UTF_8));
            out.closeEntry();
        }
        return bytes.toByteArray();
    }
}
