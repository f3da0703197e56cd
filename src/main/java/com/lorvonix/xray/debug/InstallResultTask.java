/*
 * Runs on the main thread after an install finishes. It makes the dialog cancelable again, toasts
 * the result, unregisters the state listener and refreshes the list so rows re-check their md5.
 * When the installed project is the host plugin, it offers a restart.
 */
package com.lorvonix.xray.debug;

import com.lorvonix.lib.commonbusiness.ymmbase.util.ToastUtil;

import app.util.XRayManager;

import xray.installer.VersionInstallManager;

import app.text.AppRestarter;

public class InstallResultTask implements Runnable {
    public final InstallAction installAction;
    public final boolean success;

    public InstallResultTask(InstallAction installAction, boolean success) {
        this.installAction = installAction;
        this.success = success;
    }


    @Override
    public void run() {
        installAction.fragment.setCancelable(true);
        ToastUtil.showToast(installAction.fragment.getActivity(), success ? "恭喜你，安装成功~~~" : "安装失败，请重试~~~");
        VersionInstallManager.getInstance().removeVersionListener(installAction.version, installAction.fragment.installStateListener);
        // Refreshing through the decorator rebinds every row, which calls version.refresh() again.
        installAction.fragment.mAutoMoreAdapterDecorator.notifyDataSetChanged();

        if (XRayManager.getPluginName().equalsIgnoreCase(installAction.version.getProjectName())) {
            AppRestarter.showRestartDialog(installAction.fragment.getActivity());
        }
    }
}
