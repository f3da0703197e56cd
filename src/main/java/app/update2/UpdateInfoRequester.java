/*
 * Turns the checker's parameter map into an AppUpdateRequest, sends it asynchronously and answers
 * through the callback once for each response or failure. There are three outcomes: onError with
 * the HTTP code and the server message, an empty string when nothing newer is offered, or the
 * offered version serialised as UpdateInfo JSON.
 */
package app.update2;

import com.google.gson.Gson;
import com.lorvonix.lib.network.core.Call;
import com.lorvonix.lib.network.core.Callback;
import com.lorvonix.lib.network.core.Response;
import com.lorvonix.lib.network.core.ServiceManager;
import com.lorvonix.lib.update.impl.model.AppUpdateRequest;
import com.lorvonix.lib.update.impl.model.AppUpgradable;
import com.lorvonix.lib.update.impl.model.AppUpgradeResponse;
import com.lorvonix.lib.update.impl.model.AppUpgradeService;
import com.solnorix.clientupdate.bean.UpdateInfo;

import java.util.Map;

/**
 * The update-info request that app.res.UpdateManager hands to clientupdate.UpdateChecker: asks the
 * version server (AppUpgradeService.getUpgradeInfo) about the checked app key ("app_key") and version
 * ("vc", "vn"), and answers the offered version (with its package's size and md5) as UpdateInfo JSON, or an empty
 * answer when none is offered.
 */
public class UpdateInfoRequester implements DataRequest<String> {

    @Override
    public void requestUpdateInfo(Map<String, Object> map, final ResultCallback<String> callback) {
        // "vc" must be a decimal string: a missing or non-numeric value throws
        // NumberFormatException here, before anything is sent.
        AppUpdateRequest request = new AppUpdateRequest((String) map.get("app_key"),
                Integer.parseInt((String) map.get("vc")), (String) map.get("vn"));
        ServiceManager.getService(AppUpgradeService.class).getUpgradeInfo(request).enqueue(new Callback<AppUpgradeResponse>() {
            @Override
            public void onResponse(Call<AppUpgradeResponse> call, Response<AppUpgradeResponse> response) {
                AppUpgradeResponse body = response.body();
                // An HTTP failure and a 200 response whose body reports failure both go to
                // onError, carrying the HTTP status; for example, a 200 with isSuccess false
                // reports "200".
                if (!response.isSuccessful() || body == null || !body.isSuccess()) {
                    callback.onError(String.valueOf(response.code()), body == null ? null : body.getErrorMsg(), null);
                    return;
                }
                AppUpgradable offered = body.getAppUpgradable();
                // No newer version is a normal answer rather than an error, so it is reported as
                // an empty response.
                if (offered == null || !offered.hasNewerVersion()) {
                    callback.onResponse("");
                    return;
                }
                UpdateInfo info = new UpdateInfo();
                info.versionCode = offered.getLatestVersionCode();
                info.versionName = offered.getLatestVersionName();
                info.url = offered.getDownLoadURL();
                info.log = offered.getLatestVersionDesc();
                // The package size and md5 come from the upgrade record under body.data, not from
                // the offered object.
                info.packageSize = body.data.getAppUpgrade().packageSize;
                info.md5 = body.data.getAppUpgrade().md5;
                // A forced upgrade is marked as required in the UpdateInfo.
                info.required = offered.shouldUpgradeByForce();
                callback.onResponse(new Gson().toJson(info));
            }

            @Override
            public void onFailure(Call<AppUpgradeResponse> call, Throwable t) {
                // A transport failure has no HTTP code, so only the message and the throwable are
                // passed on.
                callback.onError(null, t.getMessage(), t);
            }
        });
    }
}
