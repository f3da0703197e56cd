/*
 * Checks whether the app holds location permission and, if not, shows a two-button guide dialog at
 * most mMxDayGuideCount times per calendar day, counting showings in shared preferences under
 * today's date. isTodayGuideLimit loads the stored count into mCurDayGuideCount, and
 * showGuideDialog then saves that value plus one, so the limit check must run before the dialog.
 * The confirm button opens the system details screen for this app with startActivityForResult. The
 * host activity must forward its onActivityResult here; a single location request then decides
 * whether the callback hears success or failure.
 */
package com.beltetia.wllocation.permissions;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.view.View;

import com.solnorix.dialog.model.DialogLevel;
import com.solnorix.dialog.model.DialogParams;
import com.solnorix.utils.AppContext;
import com.solnorix.utils.LogUtil;
import com.solnorix.utils.date.DateTimeUtil;
import com.solnorix.utils.io.PreferenceUtil;
import com.lorvonix.app_crm.R;
import com.beltetia.wllocation.WLLocation;
import com.beltetia.wllocation.WLLocationClientOption;
import com.beltetia.wllocation.WLLocationListener;
import com.beltetia.wllocation.WLLocationManager;

import dialog3.BaseDialog2;
import dialog3.DialogFactory;

import dialog4.MiddleSingleButtonAdapter;

import net.jalvovia.tracking.Tracker2;

import java.util.Date;

public class LocationPermissionsHelper {
    public Activity mActivity;

    public static final String TAG = "LocationPermissionsHelper";

    public static final int MIN_DELAYED_TIME = 1000;

    public static final String PREFERENCE_NAME = "LocationPermissionsHelper";
    public static final int DEFAULT_DAY_GUIDE_COUNT = 1;
    /**
     * Per-day cap, default 1. A value of 0 suppresses the dialog entirely, because a stored count
     * of 0 already satisfies 0 >= 0 in isTodayGuideLimit.
     */
    public int mMxDayGuideCount = DEFAULT_DAY_GUIDE_COUNT;
    /**
     * Cached copy of today's stored count, refreshed by isTodayGuideLimit just before
     * showGuideDialog adds one to it.
     */
    public int mCurDayGuideCount = 0;

    /**
     * The host activity must pass this code back through onActivityResult, which ignores every
     * other request code.
     */
    public static final int REQUEST_CODE_START_APP_SETTING = 672;
    public OpenLocationPermissionCallBack mOpenLocationPermissionCallBack;

    public LocationPermissionsHelper(Activity activity, OpenLocationPermissionCallBack callBack) {
        mActivity = activity;
        mOpenLocationPermissionCallBack = callBack;
    }

    /**
     * @return true if the location permission is granted or there is no activity
     */
    public boolean checkLocationPermissionAndShowGuide() {
        // Tracked on every call, including when no activity is set.
        Tracker2.getInstance().track("location_permission", "permission_check");
        if (mActivity != null) {
            if (!hasPermissions()) {
                if (!isTodayGuideLimit()) {
                    showGuideDialog();
                }
                // False whether or not the dialog was shown, so callers cannot tell a suppressed
                // guide from a displayed one.
                return false;
            } else {
                return true;
            }
        }
        // A null activity is reported as granted, so callers proceed without a check.
        return true;
    }

    /**
     * Delays under one second run the check immediately on the calling thread. Longer delays use a
     * timer whose only interval equals the whole delay, and only onFinish does any work.
     */
    public void checkLocationPermissionAndShowGuideDelayed(long time) {
        if (time < MIN_DELAYED_TIME) {
            checkLocationPermissionAndShowGuide();
        } else {
            CountDownTimer countDownTimer = new CountDownTimer(time, time) {

                @Override
                public void onTick(long millisUntilFinished) {

                }

                @Override
                public void onFinish() {
                    checkLocationPermissionAndShowGuide();
                }
            };

            countDownTimer.start();
        }
    }

    private boolean hasPermissions() {
        return WLLocationManager.hasLocationPermission(mActivity);
    }


    private void showGuideDialog() {
        if (mActivity != null) {
            Tracker2.getInstance().track("location_permission", "permission_guide");
            // The count is saved before the dialog is built, so a showing still counts if building
            // or showing fails. With the default cap of 1, the count goes from 0 to 1 and later
            // calls that day skip the dialog.
            setCurrentDayGuideCount(mCurDayGuideCount + 1);
            try {
                DialogParams params = new DialogParams(
                        mActivity.getString(R.string.no_permissions_title),
                        mActivity.getString(R.string.no_permissions_tips),
                        DialogLevel.ALERT,
                        mActivity.getString(R.string.cancel),
                        mActivity.getString(R.string.go_open));
                BaseDialog2 dialog2 = DialogFactory.createColoredTwoButtonDialog(mActivity, params, new MiddleSingleButtonAdapter() {
                    @Override
                    public void onLeftBtnClick(BaseDialog2 dialog, View v) {
                        Tracker2.getInstance().track("location_permission", "permission_click_cancel");
                    }

                    @Override
                    public void onRightBtnClick(BaseDialog2 dialog, View v) {
                        Tracker2.getInstance().track("location_permission", "permission_click_setting");
                        goToAppSetting();
                    }
                });
                dialog2.show();
            } catch (Exception e) {
                LogUtil.e(LocationPermissionsHelper.class.getSimpleName(), e.toString());
            }
        }
    }

    private void goToAppSetting() {
        if (mActivity != null) {
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            // A "package" URI naming this app opens its own details page rather than the general
            // settings list.
            Uri uri = Uri.fromParts("package", mActivity.getPackageName(), null);
            intent.setData(uri);
            mActivity.startActivityForResult(intent, REQUEST_CODE_START_APP_SETTING);
        }
    }


    private boolean isTodayGuideLimit() {
        mCurDayGuideCount = getCurrentDayGuideCount();
        return mCurDayGuideCount >= mMxDayGuideCount;
    }

    private int getCurrentDayGuideCount() {
        // Today's date as yyyy-MM-dd is compared with the stored date, so the count belongs to one
        // calendar day.
        String nowDay = DateTimeUtil.format(new Date(), "yyyy-MM-dd");
        int currentCount = PreferenceUtil.open(AppContext.getContext(), PREFERENCE_NAME).getInt("cur_day_guide_count", 0);
        String curDate = PreferenceUtil.open(AppContext.getContext(), PREFERENCE_NAME).getString("cur_day_date", "");
        if (curDate.equals(nowDay)) {
            return currentCount;
        } else {
            return 0;
        }
    }

    private void setCurrentDayGuideCount(int currentCount) {
        String nowDay = DateTimeUtil.format(new Date(), "yyyy-MM-dd");
        // Date and count are written in one chain, so the stored count always belongs to the
        // stored date.
        PreferenceUtil.open(AppContext.getContext(), PREFERENCE_NAME).putString("cur_day_date", nowDay).putInt("cur_day_guide_count", currentCount).flush();
    }

    /**
     * resultCode and data are ignored; the outcome comes from a fresh location attempt instead.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_START_APP_SETTING && mActivity != null) {
            WLLocationManager wlLocationManager = new WLLocationManager(mActivity);
            WLLocationClientOption wlLocationClientOption = new WLLocationClientOption();
            wlLocationClientOption.setRepeatCount(0);
            wlLocationManager.setWLLocationClientOption(wlLocationClientOption);
            wlLocationManager.setWLLocationListener(new WLLocationListener() {
                @Override
                public void onReceiveLocation(WLLocation location) {
                    if (mOpenLocationPermissionCallBack != null) {
                        Tracker2.getInstance().track("location_permission", "permission_open_success");
                        mOpenLocationPermissionCallBack.openPermissionSucceed();
                    }
                }

                @Override
                public void onLocationFailed(int errorCode, String errorMsg) {
                    // A failed fix with permission now granted still counts as success, so a
                    // failure for other reasons is not reported as a refusal.
                    if (WLLocationManager.hasLocationPermission(mActivity)) {
                        Tracker2.getInstance().track("location_permission", "permission_open_success");
                        if (mOpenLocationPermissionCallBack != null) {
                            mOpenLocationPermissionCallBack.openPermissionSucceed();
                        }
                    } else {
                        Tracker2.getInstance().track("location_permission", "permission_open_failed");
                        if (mOpenLocationPermissionCallBack != null) {
                            mOpenLocationPermissionCallBack.openPermissionFailed();
                        }
                    }
                }
            });
            wlLocationManager.start();
        }
    }

    /**
     * Negative values are ignored and leave the previous cap in place; 0 is accepted.
     */
    public void setOnceDayMaxGuideCount(int onceDayMaxGuideCount) {
        if (onceDayMaxGuideCount >= 0) {
            mMxDayGuideCount = onceDayMaxGuideCount;
        }
    }
}
