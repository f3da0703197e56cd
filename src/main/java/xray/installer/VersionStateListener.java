package xray.installer;

import com.lorvonix.xray.install.XarInstallState;

import app.version.BizVersion;
import xray.task.InstallTask;

/**
 * Told of each step of a version's install (VersionInstallManager.addVersionListener); END comes
 * once the install is over, whether it succeeded or not.
 */
public interface VersionStateListener {

    void onVersionStateChange(BizVersion bizVersion, InstallTask installTask, XarInstallState installState);
}
