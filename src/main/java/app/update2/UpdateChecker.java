/*
 * Checks for an update off the main thread and delivers the result on the UI thread. checkUpdate
 * only moves doCheckUpdate onto a background task; doCheckUpdate builds request parameters from
 * the context and topic URL and hands an inner callback to clientupdate.UpdateChecker. That
 * callback reports each outcome to UpdateTracker and, when an update is found, stamps local
 * version data, persisted first-seen times and a receive count onto the UpdateInfo before posting
 * it to the caller.
 */
package app.update2;

import android.content.Context;

import androidx.annotation.NonNull;

import com.solnorix.clientupdate.bean.CheckType;
import com.solnorix.clientupdate.bean.UpdateInfo;
import com.solnorix.utils.UI_Utils;
import com.solnorix.utils.VersionUtils;

import app.info.AppInfo2;
import app.res.UpdateConfig;
import app.update.stats.UpdateTracker;
import clientupdate.UpdateCallback;
import util.asynctask.AsyncTaskUtils;

/**
 * 更新检测类
 */
public class UpdateChecker {

    /**
     * Returns at once; the result comes back through the callback on the UI thread.
     */
    public void checkUpdate(@NonNull final Context context, @NonNull final String fullTopicUrl,
            @NonNull final ResultCallback<UpdateInfo> callback) {

        AsyncTaskUtils.executeRunnableAsync(new Runnable() {
            @Override
            public void run() {
                doCheckUpdate(context, fullTopicUrl, callback);
            }
        });
    }

    public void doCheckUpdate(@NonNull final Context context, @NonNull String fullTopicUrl,
                              @NonNull final ResultCallback<UpdateInfo> callback) {
        // The inner callback reads its local version fields from this same appInfo, so they match
        // the parameters sent in the request.
        final AppInfo2 appInfo = UpdateConfig.buildUpdateParams(context, fullTopicUrl);

        UpdateCallback updateCallback = new UpdateCallback() {
            @Override
            public void onCheckError(String errorMsg, Throwable e) {
                //上报检测失败
                UpdateTracker.reportCheckFail(VersionUtils.getCurrentVersion(context), errorMsg, e);

                // Copied into final locals for the Runnable; the error code passed on is always
                // null from this path.
                final String finalErrorMsg = errorMsg;
                final Throwable finalE = e;
                UI_Utils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError(null, finalErrorMsg, finalE);
                    }
                });
            }

            @Override
            public void onCheckResult(CheckType type, UpdateInfo info) {
                // A null info skips the bookkeeping but is still reported and passed to
                // onResponse.
                if (info != null) {
                    info.localVersionCode = appInfo.getVersionCode();
                    info.localVersionName = appInfo.getVersionName();

                    //首次收到更新时间
                    long enabledTime = UpdateConfig.getEnabledTime(info, -1);
                    // -1 marks a value never stored, so the first check that sees this version
                    // fixes enabledTime from the info's update time and later checks reuse it.
                    if (enabledTime == -1) {
                        enabledTime = info.getUpdateTimeInMillis();
                        UpdateConfig.setEnabledTime(info, enabledTime);
                    }

                    info.enabledTime = enabledTime;

                    //首次收到更新时间
                    long receiveTime = UpdateConfig.getReceiveTime(info, -1);
                    // Same pattern with the device clock: the time of the first check that saw
                    // this version is kept.
                    if (receiveTime == -1) {
                        receiveTime = System.currentTimeMillis();
                        UpdateConfig.setReceiveTime(info, receiveTime);
                    }

                    info.receiveTime = receiveTime;

                    //检测到该版本的次数
                    int receiveCount = UpdateConfig.getReceiveCount(info, 0);
                    // Counts checks that returned this version: a stored 0 becomes 1 on first
                    // sight, then 2 on the next check.
                    receiveCount++;
                    UpdateConfig.setReceiveCount(info, receiveCount);

                    info.receiveCount = receiveCount;
                }

                //上报检测结果
                UpdateTracker.reportCheckSuccess(VersionUtils.getCurrentVersion(context), info);

                final UpdateInfo finalInfo = info;
                UI_Utils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResponse(finalInfo);
                    }
                });
            }
        };

        new clientupdate.UpdateChecker(updateCallback).checkUpdate(appInfo);

        //上报开始检测
        UpdateTracker.reportCheckStart(appInfo.getVersionName());
    }


}
