/*
 * Builds and shows the upgrade dialogs with AlertDialog: an up-to-date notice and a new-version
 * prompt. Both find their window owner through host, which uses the given context when it is an
 * activity and otherwise asks ActivityStack for the one in front. Both return without showing
 * anything when no live activity is found. Presses on the prompt's buttons go to whichever
 * DefaultUpdateInfoDisplayer is current, and the optional release-notes button hands its URL to a
 * viewing app through openDetail.
 */
package com.lorvonix.lib.update.impl;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.lorvonix.lib.commonbusiness.ymmbase.util.ActivityStack;
import com.lorvonix.lib.update.impl.core.DefaultUpdateInfoDisplayer;
import com.lorvonix.lib.update.impl.core.VersionBean;

/**
 * The upgrade dialogs, shown on the given activity or, for another context, on the activity in
 * front. A forced upgrade cannot be put off.
 */
public final class YmmUpgradeDialogHelper {
    /**
     * Created when the class loads; the class has no fields, so the single instance only gives the
     * prompt methods an object to be called on.
     */
    private static final YmmUpgradeDialogHelper INSTANCE = new YmmUpgradeDialogHelper();

    private YmmUpgradeDialogHelper() {
    }

    public static YmmUpgradeDialogHelper getInstance() {
        return INSTANCE;
    }

    /**
     * Returns null instead of throwing when ActivityStack.getCurrent throws IllegalStateException,
     * so callers need only a null check.
     */
    static Activity host(Context context) {
        if (context instanceof Activity) {
            return (Activity) context;
        }
        try {
            return ActivityStack.getInstance().getCurrent();
        } catch (IllegalStateException e) {
            return null;
        }
    }

    /** "Up to date", with a link to the release notes when a URL is given. */
    public static void showOnLatestDialog(Context context, final String detailUrl) {
        final Activity activity = host(context);
        // A dialog needs a live activity window, and showing one on a finishing activity could
        // fail, so nothing is shown then.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        AlertDialog.Builder b = new AlertDialog.Builder(activity).setMessage("当前已是最新版本").setPositiveButton("知道了", null);
        if (!TextUtils.isEmpty(detailUrl)) {
            b.setNeutralButton("版本说明", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    openDetail(activity, detailUrl);
                }
            });
        }
        b.show();
    }

    public void showVersionCheckingDialog(Context context, VersionBean bean, String detailUrl) {
        showUpgradeRemindingDialog(context, bean, detailUrl);
    }

    public void showUpgradeRemindingDialog(Context context, final VersionBean bean, final String detailUrl) {
        final Activity activity = host(context);
        if (activity == null || activity.isFinishing() || bean == null) {
            return;
        }
        // A null or empty description falls back to the update reason, so a bean with description
        // "" and reason "fixes" shows "fixes".
        String message = TextUtils.isEmpty(bean.getDescription()) ? bean.getUpdateReason() : bean.getDescription();
        // A forced upgrade turns off cancelling by back key or outside touch and, below, gets no
        // put-off button, so only the update and release-notes buttons remain.
        AlertDialog.Builder b = new AlertDialog.Builder(activity)
                .setTitle("发现新版本 " + (bean.getVersionName() == null ? "" : bean.getVersionName()))
                .setMessage(message)
                .setCancelable(!bean.isForceUpgrade())
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The displayer is looked up at click time, not when the dialog is built,
                        // so the one bound most recently gets the answer; with none bound, the
                        // press only closes the dialog.
                        DefaultUpdateInfoDisplayer d = DefaultUpdateInfoDisplayer.current();
                        if (d != null) {
                            d.onOk(bean);
                        }
                    }
                });
        if (!bean.isForceUpgrade()) {
            b.setNegativeButton("以后再说", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    DefaultUpdateInfoDisplayer d = DefaultUpdateInfoDisplayer.current();
                    if (d != null) {
                        d.onCancel(bean);
                    }
                }
            });
        }
        if (!TextUtils.isEmpty(detailUrl)) {
            b.setNeutralButton("版本说明", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    openDetail(activity, detailUrl);
                }
            });
        }
        b.show();
    }

    static void openDetail(Activity activity, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Without an app able to view the URL, startActivity would throw
        // ActivityNotFoundException, so the press then does nothing.
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(intent);
        }
    }
}
