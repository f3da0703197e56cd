/*
 * Handles the result of one update check. A success may be filtered and is then processed by a
 * background task. A failure clears the manager's checking flag, and for a user-started check it
 * also shows a retry toast and closes the checking dialog.
 */
package app.update2;

import com.solnorix.clientupdate.bean.UpdateInfo;
import com.solnorix.clientupdate2.ui.DialogActivity;
import com.solnorix.utils.LogUtil;

import util.asynctask.AsyncTaskUtils;
import toast2.ToastHub;
import app.res.AppResources;
import app.res.UpdateCallback;

public class ResponseCallback implements ResultCallback<UpdateInfo> {
  public final UpdateManager manager;
  public final boolean userOperation;

  public ResponseCallback(UpdateManager manager, boolean userOperation) {
    this.manager = manager;
    this.userOperation = userOperation;
  }

  @Override
  public void onResponse(UpdateInfo info) {
    LogUtil.d("SampleClientUpdate", "[checkUpdate] latest updateInfo: " + info);
    UpdateCallback callback = app.res.UpdateManager.getCallback();
    // The app-level filter applies only to automatic checks; a user-started check always sees the
    // server's info unchanged.
    if (callback != null && !userOperation) {
      info = callback.filterUpdateInfo(info);
    }
    // checking stays set at this point; UpdateRunnable clears it after onUpdateInfoReceived
    // finishes.
    AsyncTaskUtils.executeRunnableAsync(new UpdateRunnable(this, info));
  }

  @Override
  public void onError(String code, String message, Throwable e) {
    UpdateManager.setChecking(manager, false);
    if (userOperation) {
      ToastHub.getMainController().show(AppResources.StringRes2.check_upgrade_fail_please_retry);
      DialogActivity.hideCheckingDialog();
    }
  }
}
