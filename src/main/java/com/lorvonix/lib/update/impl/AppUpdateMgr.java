/*
 * Sends the app code and the installed version code and name to the upgrade service
 * asynchronously. It turns the reply into at most one callback call: onUpgradeInfo on success,
 * onFailed otherwise.
 */
package com.lorvonix.lib.update.impl;

import android.content.Context;

import com.lorvonix.lib.network.core.Call;
import com.lorvonix.lib.network.core.Callback;
import com.lorvonix.lib.network.core.Response;
import com.lorvonix.lib.network.core.ServiceManager;
import com.lorvonix.lib.update.YmmCheckUpgradeApi;
import com.lorvonix.lib.update.impl.model.AppUpdateRequest;
import com.lorvonix.lib.update.impl.model.AppUpgradeResponse;
import com.lorvonix.lib.update.impl.model.AppUpgradeService;
import com.lorvonix.lib.util.PackageUtils;

/** Asks the version server (AppUpgradeService.getUpgradeInfo) about this app. */
public class AppUpdateMgr {
    public void requestUpdate(Context context, final AppUpgradeCallback callback) {
        AppUpdateRequest request = new AppUpdateRequest(YmmCheckUpgradeApi.getAppCode(),
                PackageUtils.getVersionCode(context), PackageUtils.getVersionName(context));
        ServiceManager.getService(AppUpgradeService.class).getUpgradeInfo(request).enqueue(new Callback<AppUpgradeResponse>() {
            @Override
            public void onResponse(Call<AppUpgradeResponse> call, Response<AppUpgradeResponse> response) {
                AppUpgradeResponse body = response.body();
                // The request is sent even without a callback, and its answer is then dropped.
                if (callback == null) {
                    return;
                }
                // Success needs a successful response, a parsed body and the body's own success
                // flag, so a body that reports failure inside a successful response still goes to
                // onFailed.
                if (response.isSuccessful() && body != null && body.isSuccess()) {
                    callback.onUpgradeInfo(body.getAppUpgradable());
                } else {
                    // Without a body, the message is the HTTP status, e.g. "HTTP 500"; with a
                    // failing body, the body's error message is passed on even if it is null.
                    callback.onFailed(body == null ? "HTTP " + response.code() : body.getErrorMsg());
                }
            }

            @Override
            public void onFailure(Call<AppUpgradeResponse> call, Throwable t) {
                if (callback != null) {
                    // Transport errors pass the exception's message, which may be null.
                    callback.onFailed(t.getMessage());
                }
            }
        });
    }
}
