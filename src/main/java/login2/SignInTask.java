/*
 * Performs login as a BaseWlqqTask against the SSO host and hands the resulting Session to a
 * ResponseCallback. execute fills the request params with client, version, device and
 * config-derived fields, then passes them to the base task. The LoginConfig decides the endpoint,
 * the progress dialog and the encryption flag. On either error path the saved proxy hosts are
 * reloaded before the callback hears of the failure.
 */
package login2;

import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.reflect.TypeToken;
import com.solnorix.httptask.exception.ErrorCode;
import com.solnorix.httptask.task.TaskResult;
import com.solnorix.login.model.Session;
import com.solnorix.proxy.ProxyHostPoolManager;
import com.solnorix.utils.AppContext;
import com.solnorix.utils.DeviceUtils;
import com.solnorix.utils.LogUtil;
import com.solnorix.utils.PackageKeystoreUtils;
import com.solnorix.utils.VersionUtils;
import com.solnorix.utils.app.SystemUtil;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import app.host.HostProvider;
import app.net.ResponseCallback;
import app.task.BaseWlqqTask;
import app.task.RequestParams2;

public class SignInTask extends BaseWlqqTask<Session> {

    public static final String TAG = "BaseSignInTask";

    public LoginConfig config;

    public ResponseCallback<Session> callback;

    public static final int MAX_RETRIES = 3;

    public static final int TIMEOUT_SECONDS = 300;

    public SignInTask(@NonNull LoginConfig config, ResponseCallback<Session> callback) {
        this(null, config, callback);
    }

    /**
     * config is assigned before getRemoteServiceAPIUrl is called, so the report data records the
     * config's endpoint rather than the default path. A later setConfig does not change this
     * recorded value.
     */
    public SignInTask(Activity activity, @NonNull LoginConfig config, ResponseCallback<Session> callback) {
        super(activity);

        this.callback = callback;
        this.config = config;

        mHttpReportData.api = getRemoteServiceAPIUrl();
    }

    public int retryCount = 0;


    @Override
    public boolean isSecuredAction() {
        return false;
    }

    @Override
    public boolean isNoSessionApi(String code) {
        return true;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public HostProvider.HostType getHostType() {
        return HostProvider.HostType.SSO;
    }

    @Override
    public void onError(ErrorCode errorCode) {
        super.onError(errorCode);
        ProxyHostPoolManager.getInstance().reloadSavedHosts();

        if (null != callback) {
            callback.onError(errorCode, null, null);
        }
    }


    @Override
    public void onError(TaskResult.Status status) {
        super.onError(status);
        ProxyHostPoolManager.getInstance().reloadSavedHosts();

        if (callback != null) {
            callback.onError(null, status, null);
        }
    }

    @Override
    public void onSucceed(Session session) {
        if (callback != null) {
            callback.onResponse(session);
        }
    }

    @Override
    public BaseWlqqTask<Session> execute(RequestParams2 params) {
        if (params == null) {
            params = new RequestParams2(new HashMap<>());
        }

        Map<String, Object> extras = params.getParams();
        extras.put("client", VersionUtils.getClientOSVersion());
        extras.put("version", VersionUtils.getCurrentVersion(AppContext.getContext()));
        extras.put("vc", VersionUtils.getCurrentVersionCode(AppContext.getContext()));
        extras.put("dfp", DeviceUtils.getDeviceFingerprint());
        extras.put("deviceName", TextUtils.isEmpty(Build.MODEL) ? "unknown" : Build.MODEL);
        try {
            // appStatus is stored here as an Integer, 0 for foreground and 1 for background; if
            // the check fails, it is logged and the field is omitted.
            extras.put("appStatus", SystemUtil.isAppForeground(AppContext.getContext()) ? 0 : 1);
        } catch (Throwable e) {
            LogUtil.e(TAG, "get app status failed due to : " + e);
        }

        // With no config the defaults are client 0, domain 1 and encryption off, so
        // androidKeystore is not sent.
        int clientId = 0;
        int domainId = 1;
        boolean isEncrypt = false;

        if (config != null) {
            clientId = config.getClientId();
            domainId = config.getDomainId();
            isEncrypt = config.isEncrypted();
        }

        LogUtil.d(TAG, String.format("clientId:%s||domainId:%s||isRsa:%s", clientId, domainId, isEncrypt));
        extras.put("appClientId", String.valueOf(clientId));
        extras.put("appClientFlag", AppContext.getContext().getPackageName());
        extras.put("deviceType", "ANDROID");
        extras.put("isEncrypt", isEncrypt ? String.valueOf(1) : String.valueOf(0));
        extras.put("domainId", String.valueOf(domainId));
        if (isEncrypt) {
            extras.put("androidKeystore", getKeystoreSuffix());
        }

        return super.execute(params);
    }

    /**
     * Returns the first signature entry with its first 24 characters removed, or null when there
     * is no entry or substring throws on a shorter string.
     */
    private String getKeystoreSuffix() {
        String suffix = null;
        String[] sign = PackageKeystoreUtils.getKeystoreSign(AppContext.getContext());
        if (sign != null && sign.length >= 1) {
            try {
                suffix = sign[0].substring(24);
            } catch (Exception ignored) {
            }
        }
        return suffix;
    }

    @Override
    public boolean isShowProgressDialog() {
        // Shows the dialog when there is no config, otherwise follows the config.
        return config == null || config.isShowProgressDialog();
    }

    @Override
    public Type getResultType() {
        // An anonymous TypeToken subclass captures Session as a Gson Type.
        return new TypeToken<Session>() {
        }.getType();
    }


    public void setConfig(LoginConfig config) {
        this.config = config;
    }

    @Override
    public String getRemoteServiceAPIUrl() {
        // Falls back to the default login path when config is null.
        return (config == null ? "/common/login.do" : config.getApiUrl());
    }

}
