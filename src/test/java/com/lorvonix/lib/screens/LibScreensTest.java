/*
 * Opens the library's own activities and custom views under Robolectric and checks what they show
 * and how their buttons close them. Each activity is built from an explicit intent and taken
 * through setup(), so its layout is inflated and findViewById works at once. The alert and
 * download-progress pages read their text and flags from intent extras. The log-upload page shares
 * its log through a chooser that the shadow captures, and the list item views read their texts
 * from attribute sets built in code.
 */
package com.lorvonix.lib.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.lorvonix.app_crm.R;
import com.lorvonix.lib.commonbusiness.ymmbase.network.ui.InnerAlertDlgActivity;
import com.lorvonix.lib.commonbusiness.ymmbase.util.ContextUtil;
import com.lorvonix.lib.log.statistics.LogUpActivity;
import com.lorvonix.lib.log.statistics.Ymmlog;
import com.lorvonix.lib.update.impl.core.ProgressDialogActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The library's own screens open with their layouts and answer their buttons. */
@RunWith(RobolectricTestRunner.class)
public class LibScreensTest {

    @Test
    public void innerAlertShowsTheTextAndClosesOnOk() {
        // ContextUtil gets the application before the alert activity is built.
        ContextUtil.set(RuntimeEnvironment.getApplication(), RuntimeEnvironment.getApplication());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InnerAlertDlgActivity.class)
                .putExtra(InnerAlertDlgActivity.ARG_ALERT, "账号已在别处登录");
        InnerAlertDlgActivity activity = Robolectric.buildActivity(InnerAlertDlgActivity.class, intent).setup().get();
        assertEquals("账号已在别处登录", ((TextView) activity.findViewById(R.id.text)).getText().toString());
        activity.findViewById(R.id.btn_ok).performClick();
        assertTrue(activity.isFinishing());
    }

    /**
     * With no ARG_ALERT extra, the activity is already finishing when setup returns.
     */
    @Test
    public void innerAlertWithoutTextClosesAtOnce() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InnerAlertDlgActivity.class);
        assertTrue(Robolectric.buildActivity(InnerAlertDlgActivity.class, intent).setup().get().isFinishing());
    }

    @Test
    public void downloadProgressPageHidesCancelForForcedUpgrades() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProgressDialogActivity.class)
                .putExtra(ProgressDialogActivity.EXTRA_TITLE, "正在下载")
                .putExtra(ProgressDialogActivity.EXTRA_CAN_CANCEL, false);
        ActivityController<ProgressDialogActivity> c = Robolectric.buildActivity(ProgressDialogActivity.class, intent).setup();
        ProgressDialogActivity activity = c.get();
        assertEquals("正在下载", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        // EXTRA_CAN_CANCEL false hides the whole action_btns row.
        assertEquals(View.GONE, activity.findViewById(R.id.action_btns).getVisibility());

        Intent optional = new Intent(RuntimeEnvironment.getApplication(), ProgressDialogActivity.class);
        // With no EXTRA_CAN_CANCEL extra the row is visible, so cancelling is allowed by default.
        ProgressDialogActivity second = Robolectric.buildActivity(ProgressDialogActivity.class, optional).setup().get();
        assertEquals(View.VISIBLE, second.findViewById(R.id.action_btns).getVisibility());
        // btn_background closes only its own activity; the first page, built with cancel turned
        // off, stays open.
        second.findViewById(R.id.btn_background).performClick();
        assertTrue(second.isFinishing());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void logUploadSendsTheNewestLog() {
        // Logging is opened for the application and one line is written, so the upload page has a
        // newest log to send.
        Ymmlog.open(true, RuntimeEnvironment.getApplication());
        Ymmlog.F("Splash", "onCreate");
        LogUpActivity activity = Robolectric.buildActivity(LogUpActivity.class,
                LogUpActivity.buildStartIntent(RuntimeEnvironment.getApplication(), "crm", "employee/5.4.6")).setup().get();
        // The upload control is reached by its position, as the second child of the content root,
        // not by an id.
        android.view.ViewGroup root = (android.view.ViewGroup) ((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        root.getChildAt(1).performClick();
        // The click starts a chooser, and the share intent it wraps sits in EXTRA_INTENT with the
        // log as its text.
        Intent chooser = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        String text = share.getStringExtra(Intent.EXTRA_TEXT);
        // The text starts with the appId and client given to buildStartIntent, one per line, and
        // further on holds the logged tag and message.
        assertTrue(text, text.startsWith("appId: crm\nclient: employee/5.4.6\n"));
        assertTrue(text, text.contains("Splash: onCreate"));
    }

    @Test
    public void listItemViewsInflateFromTheirAttributes() {
        android.app.Activity activity = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        // Attribute sets built in code let each view's constructor read its texts without a layout
        // file.
        com.lorvonix.lib.commonbusiness.ymmbase.ui.YmmItemLayout item = new com.lorvonix.lib.commonbusiness.ymmbase.ui.YmmItemLayout(activity,
                Robolectric.buildAttributeSet().addAttribute(R.attr.ymmItemText, "清除缓存").addAttribute(R.attr.ymmRightHint, "1.2MB").build());
        assertEquals("清除缓存", item.tvText.getText().toString());
        assertEquals("1.2MB", item.tvRightHint.getText().toString());
        com.lorvonix.lib.commonbusiness.ymmbase.ui.YMMKeyValueLayout kv = new com.lorvonix.lib.commonbusiness.ymmbase.ui.YMMKeyValueLayout(activity,
                Robolectric.buildAttributeSet().addAttribute(R.attr.keyText, "环境").addAttribute(R.attr.valueText, "release").build());
        assertEquals("环境", kv.tvKey.getText().toString());
        assertEquals("release", kv.tvValue.getText().toString());
        com.lorvonix.lib.commonbusiness.ymmbase.ui.XwEmptyLayout empty = new com.lorvonix.lib.commonbusiness.ymmbase.ui.XwEmptyLayout(activity,
                Robolectric.buildAttributeSet().addAttribute(R.attr.xwemptyText1, "暂无数据").build());
        assertEquals("暂无数据", empty.tv1.getText().toString());
    }
}
