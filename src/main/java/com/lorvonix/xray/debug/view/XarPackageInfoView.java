/*
 * Shows a package manifest in detail: name, version, type, content, builder, build time, build
 * machine, and a git section. init binds every view and renders; setXarPackageInfo replaces the
 * manifest and re-renders. updateViews fills the plain fields and hands the git info to
 * updateGitInfo, which picks branch, tag or a fallback label and feeds up to three commit entries
 * into the GitLogView children.
 */
package com.lorvonix.xray.debug.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import xrayres.R;

import xray.model.PackageManifest;
import xray.model.PackageManifest.GitInfo;
import xray.model.PackageManifest.GitInfo.CommitLog;

import java.util.List;

public class XarPackageInfoView extends FrameLayout {
    public TextView tvName;
    public TextView tvVersion;
    public TextView tvPackageType;
    public TextView tvPackageContent;
    public TextView tvBuilder;
    public TextView tvBuildTime;
    public TextView tvBuildMachine;
    public LinearLayout lyGit;
    public TextView tvBranchTagTitle;
    public TextView tvBranchTag;
    public TextView tvGitCommit;

    /**
     * Fixed slots for the first three entries of the git log; further entries are not shown.
     */
    public GitLogView gitLogView1;
    public GitLogView gitLogView2;
    public GitLogView gitLogView3;

    public PackageManifest xarPackageInfo;


    public XarPackageInfoView(Context context) {
        super(context);
        init();
    }

    public XarPackageInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public XarPackageInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * A null gitInfo hides the whole git section; otherwise the section is shown and filled.
     */
    private void updateGitInfo(GitInfo gitInfo) {
        if (gitInfo == null) {
            lyGit.setVisibility(GONE);
        } else {
            lyGit.setVisibility(VISIBLE);
            // Branch takes priority over tag; when both are empty the title reads as a no-branch
            // label and the value is cleared.
            if (!TextUtils.isEmpty(gitInfo.branch)) {
                tvBranchTagTitle.setText("分支:");
                tvBranchTag.setText(gitInfo.branch);
            } else if (!TextUtils.isEmpty(gitInfo.tag)) {
                tvBranchTagTitle.setText("TAG:");
                tvBranchTag.setText(gitInfo.tag);
            } else {
                tvBranchTagTitle.setText("无分支信息");
                tvBranchTag.setText("");
            }

            tvGitCommit.setText(gitInfo.commit);
            List<CommitLog> commitLogs = gitInfo.log;
            // gitInfo.log must be non-null here. Each slot is shown only if the list reaches its
            // index: with two entries, slots one and two show entries 0 and 1 and slot three is
            // hidden.
            if (commitLogs.size() > 0) {
                gitLogView1.setLog(commitLogs.get(0));
                gitLogView1.setVisibility(VISIBLE);
            } else {
                gitLogView1.setVisibility(GONE);
            }
            if (commitLogs.size() > 1) {
                gitLogView2.setLog(commitLogs.get(1));
                gitLogView2.setVisibility(VISIBLE);
            } else {
                gitLogView2.setVisibility(GONE);
            }
            if (commitLogs.size() > 2) {
                gitLogView3.setLog(commitLogs.get(2));
                gitLogView3.setVisibility(VISIBLE);
            } else {
                gitLogView3.setVisibility(GONE);
            }
        }
    }

    private void updateViews() {
        // A null manifest blanks every field and hides the git section through
        // updateGitInfo(null).
        if (xarPackageInfo == null) {
            tvName.setText("");
            tvVersion.setText("");
            tvPackageType.setText("");
            tvPackageContent.setText("");
            tvBuilder.setText("");
            tvBuildTime.setText("");
            tvBuildMachine.setText("");
            updateGitInfo(null);
        } else {
            tvName.setText(xarPackageInfo.name);
            tvVersion.setText(xarPackageInfo.version);
            tvPackageType.setText(xarPackageInfo.packageType);
            // packageContent must be non-null; its toString() result is displayed.
            tvPackageContent.setText(xarPackageInfo.packageContent.toString());
            tvBuilder.setText(xarPackageInfo.builder);
            tvBuildTime.setText(xarPackageInfo.buildeTime);
            tvBuildMachine.setText(xarPackageInfo.buildeMachine);
            updateGitInfo(xarPackageInfo.git);
        }
    }

    /**
     * All lookups must finish before updateViews, which touches every field including the three
     * GitLogView slots.
     */
    public void init() {
        inflate(getContext(), R.layout.view_xar_package_info, this);
        tvName = (TextView) findViewById(R.id.tv_name);
        tvVersion = (TextView) findViewById(R.id.tv_version);
        tvPackageType = (TextView) findViewById(R.id.tv_package_type);
        tvPackageContent = (TextView) findViewById(R.id.tv_package_content);
        tvBuilder = (TextView) findViewById(R.id.tv_builder);
        tvBuildTime = (TextView) findViewById(R.id.tv_build_time);
        tvBuildMachine = (TextView) findViewById(R.id.tv_build_machine);

        lyGit = (LinearLayout) findViewById(R.id.ly_git);
        tvBranchTagTitle = (TextView) findViewById(R.id.tv_branch_tag_title);
        tvBranchTag = (TextView) findViewById(R.id.tv_branch_tag);
        tvGitCommit = (TextView) findViewById(R.id.tv_git_commit);

        gitLogView1 = (GitLogView) findViewById(R.id.view_git1);
        gitLogView2 = (GitLogView) findViewById(R.id.view_git2);
        gitLogView3 = (GitLogView) findViewById(R.id.view_git3);

        updateViews();
    }


    public PackageManifest getXarPackageInfo() {
        return xarPackageInfo;
    }

    public void setXarPackageInfo(PackageManifest xarPackageInfo) {
        this.xarPackageInfo = xarPackageInfo;
        updateViews();
    }
}
