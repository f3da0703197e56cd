package com.lorvonix.lib.update.impl.core;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

/**
 * Downloads the app package that a download link names (downloadUrl, appName, appVersion) and
 * shows its progress like the upgrade does; when done the package is handed to the installer.
 */
public class DownloadProgressDialogActivity extends ProgressDialogActivity {
    public static final String EXTRA_DOWNLOAD_URL = "downloadUrl";
    public static final String EXTRA_APP_NAME = "appName";
    public static final String EXTRA_APP_VERSION = "appVersion";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Intent in = getIntent();
        String url = in.getStringExtra(EXTRA_DOWNLOAD_URL);
        String version = in.getStringExtra(EXTRA_APP_VERSION);
        if (savedInstanceState == null && !TextUtils.isEmpty(url)) {
            // Started before the progress page registers, so that it finds this download.
            new DefaultDownloadListener(getApplicationContext(), false).start(new VersionBean(version, url));
        }
        if (!in.hasExtra(EXTRA_TITLE)) {
            String name = in.getStringExtra(EXTRA_APP_NAME);
            in.putExtra(EXTRA_TITLE, (name == null ? "" : name) + (version == null ? "" : " " + version));
        }
        super.onCreate(savedInstanceState);
    }
}
