/*
 * Processes a check result through the manager on a background thread, then clears checking, so a
 * new check can begin only after processing ends.
 */
package app.update2;

import com.solnorix.clientupdate.bean.UpdateInfo;

public class UpdateRunnable implements Runnable {
  public final ResponseCallback responseCallback;
  public final UpdateInfo info;

  public UpdateRunnable(ResponseCallback callback, UpdateInfo info) {
    this.responseCallback = callback;
    this.info = info;
  }

  @Override
  public void run() {
    responseCallback.manager.onUpdateInfoReceived(info, responseCallback.userOperation);
    UpdateManager.setChecking(responseCallback.manager, false);
  }
}
