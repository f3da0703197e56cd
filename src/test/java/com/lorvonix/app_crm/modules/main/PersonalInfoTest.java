/*
 * Drives the profile screen and its nickname and signature editors in Robolectric against the
 * SignedInApp rule's backend, checking that edits reach backend.user and show up again on the
 * profile. Each save is made by clicking the title bar's right button, and waitFor polls the main
 * looper until the result is visible. Two tests destroy a screen before its answer arrives and
 * then keep running the looper, so the late answer meets a screen that is gone; another sends a
 * BusEvent straight to onRefresh while no profile has been loaded.
 */
package com.lorvonix.app_crm.modules.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.fentadex.logisitcs.websdk.ui.CrmTitleBar;
import com.lorvonix.app_crm.R;
import com.lorvonix.app_crm.modules.main.usercenter.NicknameEditFragment;
import com.lorvonix.app_crm.modules.main.usercenter.SignatureEditFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;

import app.home.BusEvent;
import testsupport.SignedInApp;

/** The profile screen shows the server's profile (and lets be a screen that has gone before its answer came); its nickname and signature editors save to the server. */
@RunWith(RobolectricTestRunner.class)
public class PersonalInfoTest {
    @Rule
    public final SignedInApp backend = new SignedInApp();
    /**
     * Taken from RuntimeEnvironment when the test object is built, so it is the application
     * Robolectric set up for the current test.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Polls up to 300 rounds, each idling the main looper and then sleeping 20 ms, which gives a
     * condition roughly six seconds; the sleep gives work off the main thread time to finish
     * between idles. The last call is asserted, so a timeout fails the test instead of passing
     * quietly.
     */
    private static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 300 && !done.call(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertEquals(true, done.call());
    }

    @Test
    public void nicknameEditedFromTheProfileIsSavedAndShown() throws Exception {
        ActivityController<PersonalInfoActivity> left = Robolectric.buildActivity(PersonalInfoActivity.class).setup();
        // Keeps the mUser object present right after setup, so the wait below can tell a newer
        // answer by reference rather than by content.
        Object shown = left.get().mUser;
        left.get().onBackPressed(); // leaving asks for the profile again
        // The whole lifecycle is run down to destroy right after leaving, so the profile request
        // that leaving starts is still open when the screen is gone.
        left.pause().stop().destroy();
        waitFor(() -> left.get().mUser != shown); // which comes after the screen has gone
        // A fresh profile screen is waited on until its own answer sets mUser; "演示" is the
        // nickname the backend serves for the signed-in user.
        PersonalInfoActivity profile = Robolectric.buildActivity(PersonalInfoActivity.class).setup().get();
        waitFor(() -> profile.mUser != null);
        assertEquals("演示", profile.itemNickname.rightHint.getText().toString());

        profile.itemNickname.performClick();
        // Tapping the nickname row starts the editor with the current nickname in the DATA extra;
        // the editor below is built from that same intent.
        Intent edit = shadowOf(profile).getNextStartedActivity();
        assertEquals("演示", edit.getStringExtra(PersonalInfoEditActivity.DATA));
        PersonalInfoEditActivity editor = Robolectric.buildActivity(PersonalInfoEditActivity.class, edit).setup().get();
        NicknameEditFragment fragment = (NicknameEditFragment) editor.getSupportFragmentManager().findFragmentById(R.id.frame_container);
        // The counter's first number is the length of the nickname passed in, "演示" being two
        // characters.
        assertEquals("2/20", fragment.nicknameHintSize.getText().toString());
        fragment.nicknameEdit.setText("小王_01");
        ((CrmTitleBar) fragment.getView().findViewById(R.id.crm_title)).rightRl.performClick();
        // The editor finishing marks the save as done; the backend user and the still-open profile
        // row must then both hold the new nickname.
        waitFor(editor::isFinishing);
        assertEquals("小王_01", backend.user.nickName);
        assertEquals("小王_01", profile.itemNickname.rightHint.getText().toString());
    }

    @Test
    public void aNicknameSavedBeforeTheProfileCameIsShown() {
        PersonalInfoActivity profile = Robolectric.buildActivity(PersonalInfoActivity.class).setup().get();
        profile.mUser = null; // the profile's answer has not come yet
        // The event is built from 1001 and the new nickname; onRefresh must put that nickname on
        // the row even though mUser is null.
        profile.onRefresh(new BusEvent<>(1001, "小王_01"));
        assertEquals("小王_01", profile.itemNickname.rightHint.getText().toString());
    }

    @Test
    public void leavingTheNicknameEditorBeforeItsAnswerCameIsNoCrash() throws Exception {
        // Opened for BIZ_NICKNAME_EDIT with an empty starting value, with no profile screen behind
        // it.
        ActivityController<PersonalInfoEditActivity> screen = Robolectric.buildActivity(PersonalInfoEditActivity.class,
                PersonalInfoEditActivity.createIntent(app, PersonalInfoEditActivity.BIZ_NICKNAME_EDIT, "")).setup();
        NicknameEditFragment fragment = (NicknameEditFragment) screen.get().getSupportFragmentManager().findFragmentById(R.id.frame_container);
        fragment.nicknameEdit.setText("小王_01");
        ((CrmTitleBar) fragment.getView().findViewById(R.id.crm_title)).rightRl.performClick();
        // Destroyed right after the save click, while the request is still open; the wait below
        // shows that the server still got the new nickname.
        screen.pause().stop().destroy();
        waitFor(() -> "小王_01".equals(backend.user.nickName));
        for (int i = 0; i < 25; i++) { // the answer that comes after the screen has gone
            // Twenty-five rounds of 20 ms plus idling give the late answer about half a second to
            // be delivered; the test passes when nothing throws in that time.
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void signatureEditorSavesTheSignature() throws Exception {
        // Opened the same way for BIZ_SIGNATURE_EDIT; only the signature stored on the backend is
        // checked.
        PersonalInfoEditActivity editor = Robolectric.buildActivity(PersonalInfoEditActivity.class,
                PersonalInfoEditActivity.createIntent(app, PersonalInfoEditActivity.BIZ_SIGNATURE_EDIT, "")).setup().get();
        SignatureEditFragment fragment = (SignatureEditFragment) editor.getSupportFragmentManager().findFragmentById(R.id.frame_container);
        fragment.signatureEdit.setText("今天也要加油");
        ((CrmTitleBar) fragment.getView().findViewById(R.id.crm_title)).rightRl.performClick();
        waitFor(editor::isFinishing);
        assertEquals("今天也要加油", backend.user.signature);
    }
}
