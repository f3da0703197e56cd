/*
 * Background half of an install: it deletes the test mode's current content, runs the installer
 * synchronously, hides the progress text and posts an InstallResultTask with the outcome to the
 * fragment's main-thread handler.
 */
package com.lorvonix.xray.debug;

import com.lorvonix.lib.schedulers.impl.Action;

import app.version.BizVersion;

import install.CombInstaller;

public class InstallAction extends Action {
    public final JenkinsFragment fragment;
    public final CombInstaller installer;
    public final BizVersion version;

    public InstallAction(JenkinsFragment fragment, CombInstaller installer, BizVersion version) {
        this.fragment = fragment;
        this.installer = installer;
        this.version = version;
    }

    @Override
    public void action() {
        fragment.xRayMode.delete();
        //安装逻辑
        boolean success = installer.install();
        fragment.showInstallingStr("", false);
        fragment.handler.post(new InstallResultTask(this, success));
    }
}
