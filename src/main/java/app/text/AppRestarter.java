/*
 * Process-level helpers for leaving or relaunching the app, showing a restart prompt, judging
 * daily expiry, bucketing users and detecting a home screen. restartApp schedules the launcher
 * intent through AlarmManager before exitApp kills the process, so the alarm is what brings the
 * app back. ReportUtils relies on isExpired for its once-per-day rule. The bucket methods derive a
 * 0–9999 bucket from the login user ID.
 */
package app.text;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.Gravity;

import com.lorvonix.lib.commonbusiness.ymmbase.ui.widget.XWAlertDialog;
import com.lorvonix.lib.commonbusiness.ymmbase.util.ActivityStack;
import com.lorvonix.lib.commonbusiness.ymmbase.util.LifecycleUtils;

import app.base.Logger;

import java.util.Calendar;
import java.util.List;

public class AppRestarter {
    public static final String TAG = "k";

    /**
     * finishAll closes the activities first; System.exit then ends the process, so nothing after
     * this call in a caller runs.
     */
    public static void exitApp() {
        try {
            ActivityStack.getInstance().finishAll();
            System.exit(0);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The dialog cannot be cancelled, so its only way out is the button that calls exitApp; an
     * inactive activity gets no dialog.
     */
    public static void showRestartDialog(final Activity activity) {
        if (!LifecycleUtils.isActive(activity)) {
            return;
        }
        XWAlertDialog.Builder builder = new XWAlertDialog.Builder(activity)
                .setTitle("温馨提示")
                .setTitleGravity(Gravity.CENTER)
                .setMessage("需要重启应用生效")
                .setPositiveButton("确定",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                exitApp();
                            }
                        }).setCancelable(false);
        builder.show();
    }

    /**
     * 立即重启app
     */
    public static void restartApp(Activity activity) {
        try {
            if (!LifecycleUtils.isActive(activity)) {
                return;
            }
            Logger.log(TAG, "immediately restart app.");
            Intent mStartActivity = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
            int mPendingIntentId = 0;
            // Request code 0 with FLAG_ONE_SHOT makes the pending intent usable for a single
            // launch.
            PendingIntent mPendingIntent = PendingIntent.getActivity(activity.getApplicationContext(),
                    mPendingIntentId, mStartActivity, PendingIntent.FLAG_ONE_SHOT);
            AlarmManager mgr = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
            // The alarm fires 500 ms later on wall-clock time; it must be set before exitApp
            // because System.exit ends the process.
            mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 500, mPendingIntent);
            exitApp();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 86,400,000 milliseconds.
     */
    public static long ONE_DAY_MILLIS = 60 * 60 * 24 * 1000L;

    /**
     * 是否过期
     */
    public static boolean isExpired(long start) {
        try {
            long interval = System.currentTimeMillis() - start;
            if (interval >= ONE_DAY_MILLIS) {
                return true;
            }

            // Any start at or before 23:59:59 yesterday counts as expired even when under 24 hours
            // old. For example, a start at 22:00 yesterday checked at 08:00 today is only 10 hours
            // old but precedes the cutoff. On the 1st, day minus one relies on Calendar leniency
            // to roll back to the previous month's last day; any exception yields false.
            Calendar calendar = Calendar.getInstance();
            calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH) - 1, 23, 59, 59);  // 前一天的23：59：59
            if (start <= calendar.getTime().getTime()) {// 0点之前
                return true;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return false;
    }

    /**
     * Uppercases only an ASCII lowercase first letter by subtracting 32, e.g. "abc" ('a' = 97)
     * becomes "Abc" ('A' = 65); null or empty yields "".
     */
    public static String capitalize(String str) {
        if (ViewUtils.isEmpty(str)) {
            return "";
        }
        char[] arr = str.toCharArray();
        if (arr[0] >= 'a' && arr[0] <= 'z') {
            arr[0] -= 32;
        }
        return new String(arr);
    }

    /**
     * Takes the last four digits of the numeric login ID, e.g. 1234567 gives 4567. A logged-out
     * user gives 0 and an unparsable ID gives -1.
     */
    public static long getUserBucket() {
        try {
            return Long.parseLong(ReportUtils.getLoginUserId()) % 10000;
        } catch (Exception ignored) {
        }
        return -1L;
    }

    public static boolean isHomePage() {
        Activity activity = null;
        boolean isHomePage = false;
        activity = getTopActivity();
        if (activity != null) {
            ComponentName cn = activity.getComponentName();
            String className = cn.getClassName();
            Logger.log(TAG, "className = " + className);
            // Compares against a fixed set of home activity class names; any other activity, or
            // none at all, yields false.
            isHomePage = "com.solnorix.activity.HomeActivity".equals(className) ||
                    "com.solnorix.android.activity.HomeActivity".equals(className) ||
                    "com.fentadex.logistics.carrier.ui.CarrierMainActivity".equals(className) ||
                    "com.fentadex.logistics.consignor.uis.ConsignorMainTabsActivity".equals(className);
        }
        Logger.log(TAG, "isHomePage = " + isHomePage + "; activity = " + activity);
        return isHomePage;
    }

    public static Activity getTopActivity() {
        // Falls back to getCurrent only when the alive list is null or empty; otherwise the list's
        // last entry wins.
        Activity currentActivity = ActivityStack.getInstance().getCurrent();
        List<Activity> activityList = ActivityStack.getInstance().getAllAliveActivities();
        if (ViewUtils.isNotEmptyCollection(activityList)) {
            currentActivity = activityList.get(activityList.size() - 1);
        }
        return currentActivity;
    }

    /**
     * Inclusive range check. Equal bounds always return false, and the -1 bucket falls outside any
     * range starting at 0 or above.
     */
    public static boolean isBucketInRange(int start, int end) {
        if (start == end) {
            return false;
        }
        long bucket = getUserBucket();
        return bucket >= start && bucket <= end;
    }
}
