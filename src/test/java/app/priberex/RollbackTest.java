package app.priberex;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.lorvonix.lib.commonbusiness.ymmbase.ui.widget.XWAlertDialog;
import com.lorvonix.lib.commonbusiness.ymmbase.util.ActivityStack;
import com.lorvonix.lib.lifecycle.Lifecycle;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Map;

import app.text.PrefsStore;
import app.util.XRayManager;
import server.CrmServer;
import xray.core.XRayPreInitTask;
import testsupport.AppNetwork;
import testsupport.SyncQueue;

/**
 * Package rollback: the release server rolls back the comb the app installed; the next release query flags the comb
 * in use as rolled back, and the app, in the foreground, asks the user to restart (the restart itself is not pressed).
 */
@RunWith(RobolectricTestRunner.class)
public class RollbackTest {
    private CrmServer server;
    private String savedTable;

    @Before
    public void setUp() throws Exception {
        server = CrmServer.start(0);
        AppNetwork.pointAt(server.url());
        // One H5 package under a biz of its own, so packages other tests installed in this JVM don't hide it.
        server.store.xrayPackages.removeIf(x -> !"home".equals(x.get("biz")));
        Map<String, Object> pkg = server.store.xrayPackages.get(0);
        pkg.put("project", XRayManager.getH5Name());
        pkg.put("biz", "crm-rollback");
        // The comb table lives in the process-wide store: start from an empty one, put the old one back after.
        savedTable = PrefsStore.getInstance().getString("comb_publish_table", "");
        PrefsStore.getInstance().putString("comb_publish_table", "");
        reset();
        // Lifecycle hears the activities of the first Application of this JVM only: bind it to this test's one.
        Field bound = Lifecycle.class.getDeclaredField("sApplication");
        bound.setAccessible(true);
        if (bound.get(null) != RuntimeEnvironment.getApplication()) {
            bound.set(null, null);
            Lifecycle.init(RuntimeEnvironment.getApplication());
        }
        ActivityStack.init(); // as CrmApplication.onCreate does, then XRay's init tasks
        new XRayPreInitTask().init();
        RollbackManager.getInstance().register();
    }

    @After
    public void tearDown() {
        PrefsStore.getInstance().putString("comb_publish_table", savedTable);
        reset(); // nothing rolled back in use and no check pending, so no later background switch exits the JVM
        server.stop();
    }

    private static void reset() {
        PribeRexManager.getInstance().combTable = new PribeRexTable();
        PribeRexManager.getInstance().currentPribeRex = null;
        PribeRexManager.getInstance().usedPribeRex = null;
        RollbackManager r = RollbackManager.getInstance();
        r.handler.removeCallbacks(r.checkTask);
        r.showRollbackDialog = false;
        r.inForeground = false;
    }

    /** One release query as the polling task posts it, waited for on the sync queue. */
    private static void sync() throws Exception {
        XRayManager.postSyncEvent(false, false);
        SyncQueue.drained();
    }

    @Test
    public void rolledBackCombIsFlaggedAndRestartIsAsked() throws Exception {
        Robolectric.buildActivity(Activity.class).setup(); // the app in the foreground
        sync();
        String comb = PribeRexManager.getInstance().getOrLoadCurrentComb().containCombIds;
        assertTrue(comb, comb.contains("1001"));
        assertFalse(PribeRexManager.getInstance().isInstalled());

        server.store.xrayRolledBack.add("1001");
        sync();
        // The check runs only when the main looper is idled below: in the background it would exit the JVM.
        assertTrue(RollbackManager.getInstance().inForeground);
        shadowOf(Looper.getMainLooper()).idle(); // RollbackManager's check, posted by the sync
        assertTrue(PribeRexManager.getInstance().isInstalled()); // the comb in use is flagged rolled back
        XWAlertDialog prompt = (XWAlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        assertTrue(prompt.getMessageView().getText().toString().contains("重新启动"));
    }

    @Test
    public void combsWithTheSameItemsInOtherCountsDiffer() {
        CombVersion home = new CombVersion(XRayManager.getH5Name(), "home", "1.0.1", "1001");
        CombVersion order = new CombVersion(XRayManager.getH5Name(), "order", "1.0.2", "1001");
        PribeRex twoHomes = new PribeRex(Arrays.asList(home, home, order), "1001");
        assertFalse(twoHomes.equals(new PribeRex(Arrays.asList(home, order, order), "1001")));
    }
}
