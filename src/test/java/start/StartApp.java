/*
 * start launches CrmServer in this JVM and points the app at it with pointAt. It then opens each
 * next screen from the intent the last one started, which waitForStart returns. show prints each
 * screen's texts and any dialog over it, then writes a numbered PNG into out. All waiting goes
 * through waitFor, which advances the main looper's clock in 50 ms steps while real time passes,
 * so both posted UI work and network answers get to run. AppRequestsTest reuses pointAt, waitFor
 * and waitForStart.
 */
package start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.fentadex.logisitcs.websdk.micro.MicroWebConfig;
import com.lorvonix.app_crm.CrmApplication;
import com.lorvonix.app_crm.modules.login.LoginActivity;
import com.lorvonix.app_crm.modules.main.HomeActivity;
import com.lorvonix.app_crm.modules.main.usercenter.UserCenterFragment;
import com.lorvonix.app_crm.modules.main.SplashActivity;
import com.lorvonix.app_crm.network.env.NetworkEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.network.NetworkManager;
import common.url.EnvManager;
import config.AppConfigManager;
import login3.SessionManager;
import server.CrmServer;
import server.Store;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start: the program as Android starts it, under Robolectric. Starts the backend replacement
 * (server.CrmServer) in this JVM, points the app's environment at it, and drives SplashActivity ->
 * LoginActivity (the demo user typed in) -> HomeActivity, printing what each screen shows and
 * saving a PNG of each in target/start. Run by {@code mvn -B test-compile exec:exec@start};
 * StartAppTest runs the same in CI.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class StartApp {

    /**
     * Output folder from the start.out system property, or target/start by default.
     */
    final File out = new File(System.getProperty("start.out", "target/start"));
    /**
     * Gives the PNGs their order prefix, from 1-SplashActivity.png through
     * 4-HomeActivity-again.png in one run.
     */
    int shot;
    /** What the login screen said to a wiped password. */
    String emptyPasswordMessage;

    public static void main(String[] args) {
        // Runs this class's one test through JUnit directly and prints each failure with its
        // trace. It exits with 0 on success and 1 on failure, so the calling build step sees the
        // result.
        Result result = new JUnitCore().run(StartApp.class);
        for (Failure f : result.getFailures()) {
            System.out.println(f.getTestHeader() + "\n" + f.getTrace());
        }
        System.out.println(result.wasSuccessful() ? "start: done" : "start: failed");
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        // Created first, since png writes into out without creating it.
        out.mkdirs();
        CrmServer server = CrmServer.start(0);
        try {
            Application app = RuntimeEnvironment.getApplication();
            say("application " + app.getClass().getName() + "; backend replacement on " + server.url());
            assertEquals(CrmApplication.class, app.getClass());
            // Starts logged out; the splash screen is then expected to open the login screen.
            SessionManager.logout();
            pointAt(app, server.url());

            show("SplashActivity", Robolectric.buildActivity(SplashActivity.class).setup().get());
            // The splash screen opens its next screen by itself; it gets up to 5 s of looper and
            // network time.
            Intent next = waitForStart(5000);
            assertNotNull("SplashActivity opened no screen", next);
            Activity login = open(next);
            assertEquals(LoginActivity.class, login.getClass());
            // The privacy dialog is agreed first, so the screenshot and the typing below are not
            // behind it.
            agree(login);
            show("LoginActivity", login);
            Intent toHome = logIn(login);
            // Captured inside logIn when the wiped password was submitted.
            assertEquals("密码不能为空，请输入", emptyPasswordMessage);
            // Checks the server side too: the login must have left an ACTIVE session in the store.
            assertTrue("no session on the server for the demo user", hasActiveSession(server.store));

            Activity home = open(toHome);
            assertEquals(HomeActivity.class, home.getClass());
            // Gives home 3 s of looper and network time before its screenshot.
            settle(3000);
            show("HomeActivity", home);
            // The last page of the home adapter must be the user center fragment.
            assertEquals("the 我的 tab that MmjApp-Personal gives", UserCenterFragment.class, ((HomeActivity) home).mAdapter.getItem(((HomeActivity) home).mAdapter.getCount() - 1).getClass());

            say("-- the app started again: SplashActivity verifies the stored session");
            // A second splash, with the session kept from the login, must go straight to home.
            Robolectric.buildActivity(SplashActivity.class).setup();
            next = waitForStart(5000);
            assertNotNull("SplashActivity opened no screen", next);
            assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
            Activity again = open(next);
            settle(2000);
            show("HomeActivity-again", again);
        } finally {
            // The cleanup runs even after a failed assertion, so the server and the logged-in
            // session do not leak into later tests in the same JVM.
            server.stop();
            SessionManager.logout();
            AppConfigManager.getInstance().init(false); // the environment back to release for what runs next in this JVM
        }
    }

    /** The app's own environment setting, then the start steps that read it (CrmApplication runs them before any screen). */
    public static void pointAt(Application app, String url) {
        // Every URL argument of the environment is the local server's, apart from one left empty,
        // so requests go to this server.
        EnvManager.getInstance().setCurrentEnv(new NetworkEnvironment("Local", url, url, url, "", url, url));
        MicroWebConfig.setWebStaticHost(url);
        NetworkManager.init(app);
        NetworkManager.supplyJsBridge();
    }

    /**
     * As a user would: the login button stays off while a field is empty; the employee number and password typed, the
     * password wiped again and the button tapped (the login screen's own message); then the demo user sent.
     */
    Intent logIn(Activity login) {
        EditText id = login.findViewById(id(login, "et_id")), pwd = login.findViewById(id(login, "et_password"));
        View send = login.findViewById(id(login, "bt_login"));
        // Only reports the button's state; the fields are filled either way.
        say("login button with empty fields: " + (send.isEnabled() ? "on" : "off"));
        id.setText(Store.DEMO_JOB_NUMBER);
        pwd.setText(Store.DEMO_PASSWORD);
        // Lets the screen react to the typed text before the password is wiped.
        settle(1500);
        pwd.setText("");
        // If the button went off with the empty password, tap only prints that. dialogText then
        // finds no dialog, and start's check of the message fails.
        tap(send);
        emptyPasswordMessage = dialogText();
        say("login with the password wiped: \"" + emptyPasswordMessage + "\"");
        dismissDialog();
        pwd.setText(Store.DEMO_PASSWORD);
        // The password is printed masked, one * per character.
        say("typed employee number " + Store.DEMO_JOB_NUMBER + " and password " + Store.DEMO_PASSWORD.replaceAll(".", "*"));
        tap(send);
        // This login goes to the server, so the next screen gets up to 10 s.
        Intent next = waitForStart(10000);
        assertNotNull("LoginActivity opened no screen after the login", next);
        return next;
    }

    static void tap(View v) {
        // Clicks only an enabled view, as a user could; a disabled one is reported and left alone.
        if (v.isEnabled()) v.performClick();
        else say("   (" + v.getClass().getSimpleName() + " is off)");
    }

    /** The calls LoginActivity makes, through the login screen's own API, while it is not in the build. */
    static boolean hasActiveSession(Store store) {
        // Returns true on the first ACTIVE session of any user, and false when the store has none.
        for (Store.Session s : store.sessions.values()) {
            if (s.state == Store.SessionState.ACTIVE) {
                say("server: session open for user " + s.userId + " on device " + s.device);
                return true;
            }
        }
        return false;
    }

    // ---- screens

    Activity open(Intent intent) throws ClassNotFoundException {
        // Builds the activity that the intent's component names, passing the intent so the screen
        // gets its extras.
        Class<?> c = Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(c.asSubclass(Activity.class), intent).setup().get();
    }

    /** Prints the texts on the screen (and on a dialog over it) and saves a PNG of it. */
    void show(String name, Activity activity) {
        // 300 ms of looper time first, so the texts and the picture show the screen after its
        // first updates.
        settle(300);
        View root = activity.getWindow().getDecorView();
        List<String> lines = new ArrayList<>();
        texts(root, lines);
        say("== " + name + " (" + activity.getClass().getName() + ")");
        for (String l : lines) say("   " + l);
        // Only the latest dialog is looked at, and only if it is still showing.
        Dialog d = ShadowDialog.getLatestDialog();
        if (d != null && d.isShowing()) {
            List<String> dl = new ArrayList<>();
            texts(d.getWindow().getDecorView(), dl);
            say("   dialog: " + String.join(" | ", dl));
        }
        // shot is incremented before use, so numbering starts at 1.
        png(root, String.format("%d-%s.png", ++shot, name));
    }

    static void texts(View v, List<String> out) {
        // A view that is not VISIBLE is skipped together with all its children.
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            // Kind is "input" for an EditText, then "button" for a Button or any clickable
            // TextView, else "text". The order makes a clickable EditText count as input.
            String kind = v instanceof EditText ? "input" : v instanceof Button || v.isClickable() ? "button" : "text";
            CharSequence s = t.getText();
            // An empty view shows its hint in brackets: an empty input whose hint is H is listed
            // as "input: (H)".
            if ((s == null || s.length() == 0) && t.getHint() != null) s = "(" + t.getHint() + ")";
            // Newlines are flattened so each view prints on one line; a view with neither text nor
            // hint is left out.
            if (s != null && s.length() > 0) out.add(kind + ": " + s.toString().replace('\n', ' '));
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) texts(g.getChildAt(i), out);
        }
    }

    void png(View root, String name) {
        DisplayMetrics dm = root.getResources().getDisplayMetrics();
        // A root not yet laid out is measured and laid out to the full display size, since a 0 by
        // 0 bitmap cannot be created.
        if (root.getWidth() == 0 || root.getHeight() == 0) {
            root.measure(View.MeasureSpec.makeMeasureSpec(dm.widthPixels, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(dm.heightPixels, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, dm.widthPixels, dm.heightPixels);
        }
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // White first, so transparent parts of the screen save as white.
        canvas.drawColor(Color.WHITE);
        root.draw(canvas);
        File f = new File(out, name);
        try (FileOutputStream o = new FileOutputStream(f)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, o);
            say("   saved " + f.getPath());
        } catch (Exception e) {
            say("   no PNG: " + e);
        }
    }

    /** The privacy-policy dialog that the login screen opens: agreed to. */
    static void agree(Activity login) {
        Dialog d = ShadowDialog.getLatestDialog();
        // Does nothing when no dialog is showing.
        if (d == null || !d.isShowing()) return;
        say("privacy policy dialog: agreed");
        clickPositive(d);
        settle(100);
    }

    static String dialogText() {
        settle(100);
        Dialog d = ShadowDialog.getLatestDialog();
        if (d == null || !d.isShowing()) return "(no message)";
        List<String> lines = new ArrayList<>();
        texts(d.getWindow().getDecorView(), lines);
        // The first text line without its kind prefix, so "text: Hello" becomes "Hello". A showing
        // dialog with no texts gives "".
        return lines.isEmpty() ? "" : lines.get(0).replaceFirst("^\\w+: ", "");
    }

    static void dismissDialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        if (d != null && d.isShowing()) clickPositive(d);
        settle(100);
    }

    static void clickPositive(Dialog d) {
        View b = null;
        // Both AlertDialog classes are tried. Any other dialog, or one with no positive button, is
        // just dismissed.
        if (d instanceof android.app.AlertDialog) b = ((android.app.AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE);
        if (d instanceof androidx.appcompat.app.AlertDialog) b = ((androidx.appcompat.app.AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE);
        if (b != null) b.performClick();
        else d.dismiss();
    }

    // ---- time and helpers

    /** The next screen any activity started, letting the main looper and the network run meanwhile. */
    public static Intent waitForStart(long ms) {
        Application app = RuntimeEnvironment.getApplication();
        final Intent[] next = new Intent[1];
        // The assignment inside the check keeps the intent that ended the wait; each check takes
        // one intent off Robolectric's started list.
        waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null, ms);
        return next[0];
    }

    static void settle(long ms) {
        // The condition never holds, so this always waits the full time while the looper runs.
        waitFor(() -> false, ms);
    }

    public static boolean waitFor(BooleanSupplier done, long ms) {
        long end = System.currentTimeMillis() + ms;
        while (true) {
            // Each round advances the looper's clock 50 ms and runs what is due, then sleeps 20 ms
            // of real time so other threads, such as the network's, can progress. The condition is
            // checked before the deadline, so a true condition wins even when the time is up.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (done.getAsBoolean()) return true;
            if (System.currentTimeMillis() > end) return false;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt ends the wait as not done.
                return false;
            }
        }
    }

    static int id(Activity a, String name) {
        // Looks up a view id by its name at run time in the activity's package; an unknown name
        // gives 0.
        return a.getResources().getIdentifier(name, "id", a.getPackageName());
    }

    static void say(String s) {
        System.out.println(s);
    }
}
