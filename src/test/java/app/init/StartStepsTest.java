/*
 * Robolectric tests of the state the application's start steps leave behind. Tests that need the
 * network call pointed(), which starts a local CrmServer, points every host of the current
 * environment at it and initialises NetworkManager. The server's store then records what the app
 * sent. Background work is awaited with waitFor, which polls while idling the main looper. down()
 * stops the server and resets the session, push reporting and app config, so each test starts from
 * the same state.
 */
package app.init;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

import com.fentadex.logisitcs.websdk.handler.UserProfileSupplier;
import com.fentadex.logisitcs.websdk.micro.MicroWebViewPool;
import com.lorvonix.app_crm.R;
import com.lorvonix.app_crm.modules.login.User;
import com.lorvonix.app_crm.network.env.NetworkEnvironment;
import com.lorvonix.lib.init.InitTaskRunner;
import com.lorvonix.lib.statistics.LogApi;
import com.tencent.bugly.crashreport.CrashReport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Map;
import java.util.function.BooleanSupplier;

import app.bugly.CrashReporter;
import app.crm.statistics.StatisticsInitializer;
import app.network.NetworkManager;
import app.push8.PushReporter;
import common.url.EnvManager;
import config.AppConfigManager;
import login.api.LoginSession;
import login3.SessionManager;
import server.CrmServer;
import server.Store;

/** The start steps that CrmApplication runs from app/: what each leaves working once the app is up. */
@RunWith(RobolectricTestRunner.class)
public class StartStepsTest {
    /**
     * Only pointed() sets this, so it stays null in tests that don't call it; down() checks for
     * that.
     */
    private CrmServer server;

    @After
    public void down() {
        if (server != null) server.stop();
        SessionManager.logout();
        PushReporter.setReporting(0);
        // App config is initialised again with false after each test.
        AppConfigManager.getInstance().init(false);
    }

    private Application pointed() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Port 0 lets the server take a free port, and url() reports the one it took.
        server = CrmServer.start(0);
        String url = server.url();
        // The same local URL fills every host slot but one empty slot, so all requests reach this
        // server.
        EnvManager.getInstance().setCurrentEnv(new NetworkEnvironment("Local", url, url, url, "", url, url));
        // NetworkManager is initialised after setCurrentEnv, so it starts with the local
        // environment already in place.
        NetworkManager.init(app);
        return app;
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // The wait lasts at most 100 rounds of 50 ms, about five seconds. On timeout it returns
        // quietly and leaves the failure to the assertion that follows.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            // Idling the main looper each round lets callbacks posted back to the main thread run.
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void startTaskGroupPreparedTheWebViewPool() {
        // Every task in STARTUP_TASKS must already be STATE_FINISHED in the runner's state map,
        // which means it completed during application start.
        for (Class<?> task : InitTaskGroups.STARTUP_TASKS) {
            assertEquals(InitTaskRunner.TaskState.STATE_FINISHED, InitTaskRunner.getInstance().stateMap.get(task).getState());
        }
        assertNotNull(MicroWebViewPool.get().mPreLoadedWebView);
    }

    @Test
    public void caughtExceptionsReachTheCrashReport() {
        IllegalStateException caught = new IllegalStateException("caught");
        CrashReporter.reportException(caught);
        // getPostedExceptions holds what reached the crash report, so the exact instance passed in
        // must be found there.
        assertTrue(CrashReport.getPostedExceptions().contains(caught));
    }

    @Test
    public void statisticsSendTheNewSessionCounterToTheLogHost() throws Exception {
        Application app = pointed();
        StatisticsInitializer.init(app);
        // flush sends the queued logs to the server now instead of waiting.
        LogApi.get().flush();
        waitFor(() -> server.store.clientLogs.stream().anyMatch(l -> l.contains("new_session")));
        String log = server.store.clientLogs.stream().filter(l -> l.contains("new_session")).findFirst().orElse("");
        // The first log that contains new_session must start with "log: " and include
        // screen_resolution; on failure the assertion message shows that log.
        assertTrue(log, log.startsWith("log: ") && log.contains("screen_resolution"));
    }

    @Test
    public void requestsCarryTheSignedInUsersAuthorization() throws Exception {
        pointed();
        Store.User demo = server.store.userByJobNumber(Store.DEMO_JOB_NUMBER);
        User user = new User();
        user.id = demo.id;
        // The user and passport come from a real session on the server, so the push report goes
        // out as the demo user.
        LoginSession.saveUser(user);
        LoginSession.savePassport(server.store.openSession(demo, "test").passport);

        PushReporter.setReporting(0); // whatever the start's own registration left
        PushReporter.report("push-token-n", () -> { });
        // The device entry appears once the report reaches the server, and its userId must match
        // the demo user's id.
        waitFor(() -> !server.store.pushDevices.isEmpty());
        Map<String, Object> device = server.store.pushDevices.values().iterator().next();
        assertEquals("push-token-n", device.get("pushToken"));
        assertEquals(demo.id, ((Number) device.get("userId")).longValue());
    }

    @Test
    public void theWebBridgeProfileCarriesThePassportOfTheSessionLoggedInLater() {
        NetworkManager.supplyJsBridge(); // as the start runs it, before anyone logs in
        User user = new User();
        user.id = 42;
        LoginSession.saveUser(user);
        LoginSession.savePassport("pp-42");
        // The profile is requested only after the login, and it must hold the new passport even
        // though the bridge was supplied before anyone logged in.
        Map<String, Object> profile = UserProfileSupplier.getInstance().get();
        assertEquals("pp-42", profile.get("session"));
        // "basic" must equal basicAuth of the same user id and passport, here 42 and "pp-42".
        assertEquals(NetworkManager.basicAuth(42, "pp-42"), profile.get("basic"));
    }

    @Test
    public void copiedPortalLinkIsOfferedOnResumeAndOpensInTheWebScreen() throws Exception {
        Application app = pointed();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        Thread.sleep(1100); // checks that earlier tests' screens started read the clipboard a second later: let them pass
        clipboard.setPrimaryClip(ClipData.newPlainText("", "http://pc.example/portal#/customer/7"));

        Activity screen = Robolectric.buildActivity(Activity.class).setup().get(); // each resume checks the clipboard
        waitFor(() -> offer(app) != null);
        AlertDialog offer = offer(app);
        assertFalse(clipboard.getPrimaryClip().getItemAt(0).getText() != null
                && clipboard.getPrimaryClip().getItemAt(0).getText().toString().contains("http")); // not offered twice

        offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling runs the click's work, so the started web screen can be read next.
        ShadowLooper.idleMainLooper();
        Intent web = shadowOf(screen).getNextStartedActivity();
        // The copied link's "#/customer/7" fragment is placed on the local server URL, not on the
        // pc.example host that was copied.
        assertEquals(server.url() + "/#/customer/7", web.getStringExtra("url"));
    }

    /** The clipboard link offer that is showing, if any (not whatever dialog came last). */
    private static AlertDialog offer(Application app) {
        // Every shown dialog is scanned and matched by the clipboard_tip message, so another
        // AlertDialog still showing is not taken for the offer.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof AlertDialog && dialog.isShowing()
                    && app.getString(R.string.clipboard_tip).equals(String.valueOf(shadowOf((AlertDialog) dialog).getMessage()))) {
                return (AlertDialog) dialog;
            }
        }
        return null;
    }
}
