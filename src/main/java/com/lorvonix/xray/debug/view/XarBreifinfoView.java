/*
 * Shows a short summary of a package manifest (version, builder, build time, and branch or tag) in
 * four text views inflated from view_xar_breif_info. Each constructor runs init, which binds the
 * views and renders; setPackageInfo replaces the manifest and re-renders. With no manifest set,
 * fixed placeholder texts are shown instead.
 */
package com.lorvonix.xray.debug.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.crm.api.R;

import xray.model.PackageManifest;
import xray.model.PackageManifest.GitInfo;

public class XarBreifinfoView extends FrameLayout {
    public PackageManifest packageInfo;

    public TextView tvVersion;
    public TextView tvBuilder;
    public TextView tvBuildTime;
    public TextView tvBranchTag;

    public XarBreifinfoView(Context context) {
        super(context);
        init();
    }

    public XarBreifinfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public XarBreifinfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void updateViews() {
        // Fields are copied as-is; a manifest without git info leaves the branch/tag text
        // empty.
        if (packageInfo != null) {
            tvVersion.setText(packageInfo.version);
            tvBuilder.setText(packageInfo.builder);
            tvBuildTime.setText(packageInfo.buildeTime);
            GitInfo gitInfo = packageInfo.git;
            // The branch wins when it is non-empty; otherwise the tag is shown, even if it is
            // empty too.
            if (gitInfo == null) {
                tvBranchTag.setText("");
            } else if (!TextUtils.isEmpty(gitInfo.branch)) {
                tvBranchTag.setText(gitInfo.branch);
            } else {
                tvBranchTag.setText(gitInfo.tag);
            }
        } else {
            // Placeholder labels shown before any manifest is set.
            tvVersion.setText("X.XX.XX.XX");
            tvBuilder.setText("构建人");
            tvBuildTime.setText("构建时间");
            tvBranchTag.setText("分支");
        }
    }


    public void init() {
        inflate(getContext(), R.layout.view_xar_breif_info, this);
        tvVersion = (TextView) findViewById(R.id.tv_version);
        tvBuilder = (TextView) findViewById(R.id.tv_builder);
        tvBuildTime = (TextView) findViewById(R.id.tv_build_time);
        tvBranchTag = (TextView) findViewById(R.id.tv_branch_tag);
        // Runs only after all four views are found, since updateViews writes each one.
        updateViews();
    }


    public PackageManifest getPackageInfo() {
        return packageInfo;
    }

    public void setPackageInfo(PackageManifest packageInfo) {
        this.packageInfo = packageInfo;
        updateViews();
    }
}
