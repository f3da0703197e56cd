/*
 * Shows a ready-to-install dialog in its own activity so it can be raised from any context. start
 * packs the version name, the force flag and the package path into the intent, and onCreate reads
 * them back to build the dialog. Installing goes through ApkInstallHelper with the stored path,
 * and any dismissal finishes the activity.
 */
package com.lorvonix.lib.update.impl.core;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.lorvonix.lib.commonbusiness.ymmbase.util.ContextUtil;

import java.io.File;

import app.util.ApkInstallHelper;

/** Offers to install a package that was downloaded before ("ready to install"). */
public class ApkPreparedDlgActivity extends Activity {
    public static final String EXTRA_VERSION_NAME = "version_name";
    public static final String EXTRA_FORCE = "force";
    public static final String EXTRA_PATH = "path";

    /**
     * Launched from the application context, which has no task of its own, so
     * FLAG_ACTIVITY_NEW_TASK is needed; bean must not be null.
     */
    public static void start(VersionBean bean, Uri uri, String path) {
        Intent intent = new Intent(ContextUtil.get(), ApkPreparedDlgActivity.class)
                .setData(uri)
                .putExtra(EXTRA_VERSION_NAME, bean.getVersionName())
                .putExtra(EXTRA_FORCE, bean.isForceUpgrade())
                .putExtra(EXTRA_PATH, path)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ContextUtil.get().startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing flag reads as false, so the dialog can then be cancelled and gets a put-off
        // button.
        boolean force = getIntent().getBooleanExtra(EXTRA_FORCE, false);
        String name = getIntent().getStringExtra(EXTRA_VERSION_NAME);
        AlertDialog.Builder b = new AlertDialog.Builder(this)
                .setTitle("新版本 " + (name == null ? "" : name) + " 已下载")
                .setMessage("安装包已准备好，是否立即安装？")
                .setCancelable(!force)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        finish();
                    }
                })
                .setPositiveButton("立即安装", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // the installer reads the package through the app's provider (a file:// link is refused from Android 7)
                        ApkInstallHelper.install(ApkPreparedDlgActivity.this, new File(getIntent().getStringExtra(EXTRA_PATH)));
                    }
                });
        if (!force) {
            b.setNegativeButton("以后再说", null);
        }
        b.show();
    }
}
