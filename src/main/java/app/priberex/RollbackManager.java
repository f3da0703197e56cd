/*
 * Decides, at each switch between foreground and background, whether to force a restart or an exit
 * so that an installed comb publish is rolled back or a newer one is picked up. register() adds
 * the singleton to ActivityStack, and ActivityStack then calls onShowStateChanged. That method
 * records the state and the switch time, then calls scheduleCheck, which posts checkTask on the
 * main-thread handler either at once or after the background restart interval. checkRollback then
 * takes one of two paths. In the foreground it shows a restart dialog once, armed by
 * markShowDialog. In the background it exits silently, gated by a random percentage. The flags and
 * the timestamp are shared by these calls and guarded by the instance lock.
 */
package app.priberex;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;

import com.lorvonix.lib.commonbusiness.ymmbase.ui.widget.XWAlertDialog;
import com.lorvonix.lib.commonbusiness.ymmbase.util.ActivityStack;
import com.lorvonix.lib.commonbusiness.ymmbase.util.LifecycleUtils;

import java.util.Random;

import app.text.AppRestarter;
import app.util.XRayConfig;
import app.base.Logger;
import xray.report.XrayReporter;

public class RollbackManager implements ActivityStack.ShowStateCallback {
    public static final String TAG = "g";

    public static final RollbackManager INSTANCE = new RollbackManager();

    public static RollbackManager getInstance() {
        return INSTANCE;
    }

    /**
     * Set only by onShowStateChanged, and it picks which branch checkRollback takes.
     */
    public boolean inForeground = false;

    /**
     * Time in ms of the last foreground/background switch, -1 before the first one; background
     * checks wait until this time plus the background restart interval has passed.
     */
    public long lastShowTime = -1L;

    /**
     * Bound to the main looper, so checkTask and any dialog it shows run on the UI thread,
     * whatever thread scheduleCheck is called from.
     */
    public Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Arms the foreground dialog. markShowDialog sets it, and checkRollback clears it just before
     * it tries the dialog, so each arming shows at most one dialog.
     */
    public boolean showRollbackDialog = false;

    public Runnable checkTask = new Runnable() {
        @Override
        public void run() {
            checkRollback();
        }
    };

    /**
     * Draws a uniform value in 1..100 and rolls when that value is at most percent. Percent 30
     * passes about 30% of calls, 100 or more always passes, and 0 or less never does. roll starts
     * true, so an exception counts as a pass.
     */
    private boolean shouldRollByPercent(int percent) {
        boolean roll = true;
        try {
            int randomNeed = new Random().nextInt((100 - 1) + 1) + 1;
            if (randomNeed > percent) {
                roll = false;
            }
        } catch (Exception e) {

        }
        return roll;
    }

    private boolean hasNewPribeRex() {
        boolean exitNewPribeRex = false;
        PribeRex pribeRex = PribeRexManager.getInstance().getOrLoadCurrentComb();
        if (pribeRex != null) {
            PribeRex presetPribeRex = PribeRexManager.getInstance().loadPresetPribeRex();
            exitNewPribeRex = !pribeRex.equals(presetPribeRex);
        }
        Logger.log(TAG, "exitNewPribeRex = " + exitNewPribeRex);
        return exitNewPribeRex;
    }

    private boolean isImmediateRollback() {
        boolean immediatelyRollback = PribeRexManager.getInstance().isInstalled();
        Logger.log(TAG, "immediatelyRollback = " + immediatelyRollback);
        return immediatelyRollback;
    }

    private synchronized void checkRollback() {
        Logger.log(TAG, "XRayConfig.useForegroundRollback = " + XRayConfig.isForegroundRollbackOpen() +
                "; useBackgroundRollback = " + XRayConfig.isBackgroundRollbackOpen() +
                "; useBackgroundRestart = " + XRayConfig.isBackgroundRestartOpen() +
                "; timeThreshold = " + XRayConfig.getBackgroundRestartInterval() +
                "; rollbackShowDialog = " + showRollbackDialog);

        // In the background the percentage is drawn once per check and gates both exits. The
        // rollback exit wins, so the restart branch runs only when the draw passed but background
        // rollback is off or nothing is installed.
        if (inForeground) {
            // foreground check
            if (XRayConfig.isForegroundRollbackOpen()) {
                // check whether a comb publish is being installed or not
                // if false, do nothing
                if (isImmediateRollback()) {
                    // Tested after the config and install checks, so a mark outlives checks that
                    // fail earlier and is used up only when a rollback is actually due.
                    if (showRollbackDialog) {
                        showRollbackDialog = false;
                        // update report
                        XrayReporter.reportForceQuickRollback(PribeRexManager.getInstance().getOrLoadCurrentComb());

                        Logger.log(TAG, "App is in foreground, comb publish rollback, force restart and enter foreground!");
                        // show message dialog
                        try {
                            final Activity activity = AppRestarter.getTopActivity();
                            // The flag is already cleared at this point, so if the top activity is
                            // not active no dialog appears until markShowDialog(true) is called
                            // again.
                            if (!LifecycleUtils.isActivate(activity)) {
                                return;
                            }

                            // show alert dialog
                            new XWAlertDialog.Builder(activity)
                                    .setTitle("温馨提示")
                                    .setTitleGravity(Gravity.CENTER)
                                    .setMessage("系统升级，应用需重新启动，给您带来不便，敬请谅解")
                                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            AppRestarter.restartApp(activity);
                                        }
                                    })
                                    .setCancelable(false)
                                    .show();
                        } catch (Exception e) {
                            Logger.log(TAG, Log.getStackTraceString(e));
                        }
                    }
                }
            }
        } else {
            // background check, rollback check or restart check
            // calc percent rand
            boolean rollByPercent = shouldRollByPercent(XRayConfig.getQuickUpdatePercentage());

            // check whether a comb publish is being installed or not
            if (rollByPercent && XRayConfig.isBackgroundRollbackOpen() && isImmediateRollback()) {
                // update report
                XrayReporter.reportForceSilenceQuickRollback(PribeRexManager.getInstance().getOrLoadCurrentComb());

                Logger.log(TAG, "App is in background, comb publish rollback, force exit!");
                // exit program
                AppRestarter.exitApp();
            } else if (rollByPercent && XRayConfig.isBackgroundRestartOpen()) {
                // update check, only in background
                // check time whether it has passed least interval or not
                // if false, do nothing
                if (System.currentTimeMillis() - lastShowTime >= XRayConfig.getBackgroundRestartInterval()) {
                    // check whether it is in home page or not
                    // if it is, check new comb publish, otherwise do nothing
                    boolean isHomePage = AppRestarter.isHomePage();
                    // hasNewPribeRex is called only on the home page. It is true when a current
                    // comb exists and differs from the preset one, and the report then sends the
                    // preset one.
                    if (isHomePage && hasNewPribeRex()) {
                        // update report
                        XrayReporter.reportForceSilenceQuickUpdate(PribeRexManager.getInstance().loadPresetPribeRex());

                        Logger.log(TAG, "App is in background, comb publish update, force exit!");
                        // exit program
                        AppRestarter.exitApp();
                    }
                }
            }
        }
    }

    public void register() {
        ActivityStack.getInstance().addShowStateCallback(this);
    }

    /**
     * Works as a sticky OR: a true mark stays until checkRollback uses it, and passing false never
     * clears it.
     */
    public synchronized void markShowDialog(boolean show) {
        showRollbackDialog = showRollbackDialog || show;
    }

    /**
     * Removes any pending checkTask first, so repeated switches leave only one check scheduled.
     * Example: with an interval of 60000 ms, a move to background at t=0 scheduled at t=0 posts a
     * delay of 0 + 60000 - 0 = 60000 ms. checkRollback repeats the elapsed-time test in the
     * restart branch.
     */
    public synchronized void scheduleCheck() {
        handler.removeCallbacks(checkTask);
        if (inForeground) {
            handler.post(checkTask);
        } else {
            if (System.currentTimeMillis() - lastShowTime >= XRayConfig.getBackgroundRestartInterval()) {
                handler.post(checkTask);
            } else {
                handler.postDelayed(checkTask, lastShowTime + XRayConfig.getBackgroundRestartInterval() - System.currentTimeMillis());
            }
        }
    }

    /**
     * Called by ActivityStack once register() has run. lastShowTime is updated on every switch, so
     * a return to the foreground restarts the background wait.
     */
    @Override
    public void onShowStateChanged(boolean foreground) {
        inForeground = foreground;
        lastShowTime = System.currentTimeMillis();

        scheduleCheck();
    }
}
