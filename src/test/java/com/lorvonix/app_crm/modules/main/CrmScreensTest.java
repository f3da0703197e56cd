/*
 * Holds independent checks on the CRM's small screens. Each test builds its activity in
 * Robolectric and reads the intents it started, whether it is finishing, its text, or the EventBus
 * events it posted. Login state set through LoginSession.setLoggedIn and SessionManager is
 * process-wide, so tests that log in reset the flag themselves and @After logs out. The medal
 * tests register a MedalListener on the default EventBus around the screen and read the last
 * MedalPage it caught.
 */
package com.lorvonix.app_crm.modules.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.lorvonix.app_crm.R;
import com.lorvonix.app_crm.modules.login.HelperCenterActivity;
import com.lorvonix.app_crm.modules.login.LoginActivity;
import com.lorvonix.app_crm.modules.login.User;
import com.lorvonix.app_crm.modules.main.homepage.network.model.MedalModel;
import com.lorvonix.lib.commonbusiness.ymmbase.util.SharedPreferenceUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;

import app.home.MedalPage;
import app.support.IntentRouter;
import login.api.LoginSession;
import login3.SessionManager;

/** The CRM's small screens: help, deep-link routing, debug strings, medal, blessing and birthday dialogs. */
@RunWith(RobolectricTestRunner.class)
public class CrmScreensTest {
    /**
     * Shared application used by the intent builders and by SharedPreferenceUtil.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void down() {
        // Logs out after every test, dropping any user info saved through SessionManager here.
        SessionManager.logout();
    }

    @Test
    public void helpCenterClosesOnItsButton() {
        HelperCenterActivity activity = Robolectric.buildActivity(HelperCenterActivity.class).setup().get();
        activity.findViewById(R.id.know).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void jumpWithoutSessionGoesThroughLogin() {
        // Logged out, JumpActivity must start login and pass the original intent along under
        // JUMP_INTENT instead of opening the target.
        LoginSession.setLoggedIn(false);
        Intent target = new Intent(Intent.ACTION_VIEW, Uri.parse("ymmcrm://crm/home"));
        JumpActivity activity = Robolectric.buildActivity(JumpActivity.class, target).setup().get();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // Compared by data URI only; the forwarded intent is read back as a Parcelable extra.
        assertEquals(target.getData(), ((Intent) next.getParcelableExtra(LoginActivity.JUMP_INTENT)).getData());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aJumpLinkNamingALocalFileOpensNoWebPage() {
        LoginSession.setLoggedIn(true);
        // The url value is URI-encoded so the whole file URL stays a single query parameter.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("ymmcrm://crm/home?url=" + Uri.encode("file:///sdcard/Download/a.html")));
        JumpActivity activity = Robolectric.buildActivity(JumpActivity.class, link).setup().get();
        // Null means nothing was started, yet the screen still finishes.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(activity.isFinishing());
        // Reset here so the process-wide flag does not leak into the next test.
        LoginSession.setLoggedIn(false);
    }

    @Test
    public void theRoutersLinkNamingALocalFileOpensNoWebPage() {
        // A plain Activity is enough as the context for IntentRouter.routeIntent; the same file
        // link must start nothing here either.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        IntentRouter.routeIntent(activity, new Intent(Intent.ACTION_VIEW, Uri.parse("ymmcrm://crm/home?url=" + Uri.encode("file:///sdcard/Download/a.html"))));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void tabDeepLinkOpensHomeOnThatTab() {
        LoginSession.setLoggedIn(true);
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("ymmcrm://crm/route?tab=2"));
        RoutreActivity activity = Robolectric.buildActivity(RoutreActivity.class, link).setup().get();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        // The tab reaches HomeActivity as the string extra mytab, so "2" is compared as text.
        assertEquals("2", next.getStringExtra("mytab"));
        LoginSession.setLoggedIn(false);
    }

    @Test
    public void aTabDeepLinkWithoutANumberOpensNothing() {
        // tab=me is not a number, so the screen must finish without starting anything.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("ymmcrm://crm/route?tab=me"));
        RoutreActivity activity = Robolectric.buildActivity(RoutreActivity.class, link).setup().get();
        assertTrue(activity.isFinishing());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void debugMessagesShowTheStoredStrings() {
        // Two entries in the debugMsg preferences; the screen's text must start with the verify
        // value and end with the config value, each joined by a newline.
        SharedPreferenceUtil.put(app, "debugMsg", "verify", "verify ok");
        SharedPreferenceUtil.put(app, "debugMsg", "config", "config v2");
        DebugMsgActivity activity = Robolectric.buildActivity(DebugMsgActivity.class).setup().get();
        String text = activity.textView.getText().toString();
        assertTrue(text.startsWith("verify ok\n"));
        assertTrue(text.endsWith("\nconfig v2"));
    }

    @Test
    public void closingAMedalAsksForTheNext() {
        // Two medals, with the screen opened at index 0.
        ArrayList<MedalModel> medals = new ArrayList<>(Arrays.asList(new MedalModel("http://localhost/m1.png"), new MedalModel("http://localhost/m2.png")));
        MedalListener listener = new MedalListener();
        EventBus.getDefault().register(listener);
        ActivityController<MedalDialogActivity> screen = Robolectric.buildActivity(MedalDialogActivity.class,
                MedalDialogActivity.buildIntent(app, medals, 0)).setup();
        // Closing the first medal should post a MedalPage; destroy runs before unregistering, so a
        // post made while the screen is torn down is caught too.
        screen.get().mTvClose.performClick();
        screen.destroy();
        EventBus.getDefault().unregister(listener);
        // After closing the medal at index 0, total is 1 and the page carries the whole list of
        // two.
        assertEquals(1, listener.page.total);
        assertEquals(2, listener.page.medals.size());
    }

    @Test
    public void aTurnedMedalAsksForNoNext() {
        ArrayList<MedalModel> medals = new ArrayList<>(Arrays.asList(new MedalModel("http://localhost/m1.png"), new MedalModel("http://localhost/m2.png")));
        MedalListener listener = new MedalListener();
        EventBus.getDefault().register(listener);
        ActivityController<MedalDialogActivity> screen = Robolectric.buildActivity(MedalDialogActivity.class,
                MedalDialogActivity.buildIntent(app, medals, 0)).setup();
        screen.recreate(); // e.g. the phone is turned: the same medal shows again
        EventBus.getDefault().unregister(listener);
        // No page was posted, so recreating the screen does not count as closing the medal.
        assertEquals(null, listener.page);
    }

    public static class MedalListener {
        MedalPage page;

        @Subscribe
        public void onPage(MedalPage page) {
            this.page = page;
        }
    }

    @Test
    public void birthdayBlessingGreetsTheUser() {
        User user = new User();
        user.name = "张三";
        SessionManager.saveUserInfo(user);
        BlessDialogActivity activity = Robolectric.buildActivity(BlessDialogActivity.class,
                BlessDialogActivity.buildIntent(app, BlessDialogActivity.BLESS_DIALOG_BIRTHDAY, 0, 0, 0, "", false)).setup().get();
        // The title is the greeting prefix followed by the saved user's name.
        assertEquals("亲爱的张三", ((TextView) activity.findViewById(R.id.bless_dialog_title)).getText().toString());
        activity.findViewById(R.id.btn_close).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anniversaryBlessingShowsAYearAboveTwenty() {
        // A user with no name is enough, since only the message is checked.
        SessionManager.saveUserInfo(new User());
        BlessDialogActivity activity = Robolectric.buildActivity(BlessDialogActivity.class,
                BlessDialogActivity.buildIntent(app, BlessDialogActivity.BLESS_DIALOG_YEAR, 21, 0, 0, "", false)).setup().get();
        // 21 is passed as the years; the expected 7665 days equals 21 × 365, and 21 appears in
        // each of the three phrases that follow.
        assertEquals("今天是你加入公司的第7665天，21年同行，21年成长，21年感谢！",
                ((TextView) activity.findViewById(R.id.bless_dialog_message)).getText().toString());
    }
}
