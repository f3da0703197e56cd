/*
 * Runs the launch screen. onCreate stamps the launch time and pre-downloads web cache content; it
 * then either verifies the stored session through LoginApi or heads for login, and it maps the
 * build type for the web layer. Every outcome goes through next, which holds the screen until 1500
 * ms after launch before action either fetches menu permissions and opens HomeActivity or opens
 * login. A successful verification can first show a change-password dialog. Verification and menu
 * failures store diagnostic text under "debugMsg" in shared preferences.
 */
package com.lorvonix.app_crm.modules.main;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.melsatia.BizResponse;
import net.melsatia.BizResponseCallback;
import net.melsatia.ResponseError;

import com.google.gson.JsonParseException;
import com.google.gson.stream.MalformedJsonException;
import com.solnorix.utils.HubbleLogUtil;
import com.fentadex.logisitcs.websdk.api.EnvironmentConfig;
import com.fentadex.logisitcs.websdk.ui.WebActivity;
import com.lorvonix.app_crm.R;
import com.lorvonix.app_crm.base.CrmBaseActivity;
import com.lorvonix.app_crm.modules.login.LoginActivity;
import com.lorvonix.app_crm.modules.main.homepage.network.HomepageManager;
import com.lorvonix.app_crm.modules.main.homepage.network.model.Menu;
import com.lorvonix.app_crm.modules.main.homepage.network.response.MenuPermissionResponse;
import com.lorvonix.app_crm.network.env.NetworkEnvironment;
import com.lorvonix.lib.commonbusiness.ymmbase.h5op.WebViewCache;
import com.lorvonix.lib.commonbusiness.ymmbase.network.callback.ErrorInfo;
import com.lorvonix.lib.commonbusiness.ymmbase.ui.widget.XWAlertDialog;
import com.lorvonix.lib.commonbusiness.ymmbase.util.SharedPreferenceUtil;
import com.lorvonix.lib.commonbusiness.ymmbase.util.YmmLogger;
import com.lorvonix.lib.log.statistics.Ymmlog;
import com.lorvonix.lib.network.core.Call;
import com.lorvonix.lib.network.core.Callback;
import com.lorvonix.lib.network.core.Response;

import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLException;
import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLPeerUnverifiedException;

import config.AppConfigManager;
import config.UrlBuilder;
import app.util2.CrashUserIdHelper;
import login.api.LoginApi;
import login.api.LoginSession;
import login3.VerifyResult;
import app.network.NetworkManager;

public class SplashActivity extends CrmBaseActivity {

    public static final String TAG = "SplashActivity";
    /**
     * Action codes read by action(); any other value does nothing.
     */
    public static final int ACTION_HOME = 0;
    public static final int ACTION_LOGIN = 1;

    /**
     * Minimum time in milliseconds the splash stays visible, measured from launchTime.
     */
    public static final long COLD_START_TIME = 1500L;

    /**
     * System.nanoTime() is monotonic, so changes to the wall clock cannot shorten or stretch the
     * splash delay.
     */
    public long launchTime;

    public LoginApi dataSource = new LoginApi();
    /**
     * A business error sends the user to login. Success saves the user, then opens home or the
     * password prompt. A transport error still goes home with the stored session.
     */
    public BizResponseCallback<VerifyResult> verifyBack = new BizResponseCallback<VerifyResult>(this) {
        @Override
        public boolean handleBizError(Call<BizResponse<VerifyResult>> call, @NonNull Response<BizResponse<VerifyResult>> response, @NonNull ResponseError ye) {
            // The server's code and message are recorded with the request URL, or an empty URL if
            // the request is missing.
            if (call != null && ye != null) {
                StringBuilder builder = new StringBuilder();
                builder.append("SsoError  error")
                        .append("\n").append(" requestUri: ").append(call.request() != null && call.request().getRequest() != null ? call.request().getRequest().url() : "")
                        .append("\n").append(" errorCode: ").append(ye.getCode())
                        .append("\n").append(" errorMessage： ").append(ye.getMessage());
                SharedPreferenceUtil.put(SplashActivity.this, "debugMsg", "SsoError", builder.toString());
            }
            next(ACTION_LOGIN);
            return true;
        }

        @Override
        public void onBizSuccess(VerifyResult result) {
            // With no user in the result, the session and crash user id stay as they were, but the
            // flow still continues.
            if (result.user != null) {
                LoginSession.saveUser(result.user);
                CrashUserIdHelper.setUserId(String.valueOf(result.user.id));
            }
            // Runs on every success, before the password check decides where to go.
            NetworkManager.supplyJsBridge();
            if (result.changePassword) {
                goChangePwd(false);
            } else {
                next(ACTION_HOME);
            }
        }

        @Override
        public void onError(Call<BizResponse<VerifyResult>> call, ErrorInfo errorInfo) {
            // For transient failures such as a SocketTimeoutException, the base onError is
            // skipped; other errors get the base handling. Either way the flow continues to home.
            if (!shouldFilter(errorInfo)) {
                super.onError(call, errorInfo);
            }
            String errorMessage = errorInfo == null ? "" : errorInfo.getMessage();
            String message = "SplashActivity verifyBack onError:" + errorMessage;
            HubbleLogUtil.log(message);
            Ymmlog.i(TAG, "verifyBack onError:" + errorMessage);
            // Every available error field is joined into one multi-line entry under the "verify"
            // key.
            if (errorInfo != null) {
                StringBuilder builder = new StringBuilder();
                builder.append("verify  error")
                        .append("\n").append(" requestUri: ").append(errorInfo.getRequestUri())
                        .append("\n").append(" errorType: ").append(errorInfo.getErrorType())
                        .append("\n").append(" errorMessage： ").append(errorInfo.getMessage())
                        .append("\n").append(" response: ").append(errorInfo.getResponse() != null ? errorInfo.getResponse().toString() : "")
                        .append("\n").append(" throwable: ").append(errorInfo.getThrowable() != null ? errorInfo.getThrowable().toString() : "");
                SharedPreferenceUtil.put(SplashActivity.this, "debugMsg", "verify", builder.toString());
            }
            // A failed verification does not log the user out: the locally stored session is kept
            // and home is opened.
            next(ACTION_HOME);
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        HubbleLogUtil.log("SplashActivity onCreate start");
        // Wall-clock start used only for the timing log at the end of onCreate.
        long s = System.currentTimeMillis();
        setContentView(R.layout.activity_splash);
        YmmLogger.commonLog().page("app_launch").elementPageView().view().enqueue();
        // Set before verifyPassport or next can run, because next measures the splash delay from
        // this value.
        launchTime = System.nanoTime();
        bindLifecycle(dataSource);
        WebViewCache.preDownload();

        if (LoginSession.isLoggedIn()) {
            dataSource.verifyPassport(verifyBack);
        } else {
            next(ACTION_LOGIN);
        }

        // 将当前环境的buildType映射为web端的环境类型
        NetworkEnvironment currentEnvironment = AppConfigManager.getInstance().getCurrentEnvironment();
        // A null or empty value maps to "release", "debug" to "dev" and "beta" to "qa"; anything
        // else passes through unchanged, and setEnvBuildType gets the raw value.
        String buildType = TextUtils.isEmpty(currentEnvironment.buildType) ? "release"
                : "debug".equals(currentEnvironment.buildType) ? "dev"
                : "beta".equals(currentEnvironment.buildType) ? "qa" : currentEnvironment.buildType;
        EnvironmentConfig.setBuildType(buildType);
        EnvironmentConfig.setEnvBuildType(currentEnvironment.buildType);
        String message = "[" + Thread.currentThread().getName() + "] onCreate() timeCost >>> " + (System.currentTimeMillis() - s);
        Ymmlog.d(TAG, message);
        HubbleLogUtil.log("SplashActivity onCreate end");
    }

    /**
     * 跳转预判逻辑，不足冷启动时长时延迟执行
     */
    private void next(int action) {
        // Example: if verification answers 400 ms after launch, the action is posted with a 1100
        // ms delay; if it answers at 2000 ms, it runs at once.
        long delta = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - launchTime);
        if (delta >= COLD_START_TIME) {
            action(action);
        } else {
            // The main looper makes the navigation run on the UI thread whatever thread called
            // next.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    action(action);
                }
            }, COLD_START_TIME - delta);
        }
    }

    private void action(int action) {
        if (action == ACTION_HOME) {
            HubbleLogUtil.log("SplashActivity ACTION_HOME");
            getMenusThenGoHome();
        } else if (action == ACTION_LOGIN) {
            HubbleLogUtil.log("SplashActivity ACTION_LOGIN");
            goLogin();
        }
    }

    private void getMenusThenGoHome() {
        // Both callbacks end in goHome, so a failed or empty menu request still reaches home with
        // a null menu list.
        HomepageManager.getMenuPermission().enqueue(SplashActivity.this, new Callback<MenuPermissionResponse>() {
            @Override
            public void onFailure(Call<MenuPermissionResponse> call, Throwable throwable) {
                String errorMessage = throwable == null ? "" : throwable.getMessage();
                String message = "SplashActivity getMenusThenGoHome onFailure:" + errorMessage;
                HubbleLogUtil.log(message);
                Ymmlog.i(TAG, "getMenusThenGoHome onFailure:" + errorMessage);
                StringBuilder builder = new StringBuilder();
                // Diagnostics are stored only when both call and throwable are present, but
                // goHome(null) runs regardless.
                if (call != null && throwable != null) {
                    builder.append("home  error")
                            .append("\n").append(" requestUri: ").append(call.request() != null && call.request().getRequest() != null ? call.request().getRequest().url() : "")
                            .append("\n").append(" errorMessage：").append(throwable.toString())
                            .append("\n").append(" throwable: ").append(throwable.getCause() != null ? throwable.getCause().toString() : "");
                    SharedPreferenceUtil.put(SplashActivity.this, "debugMsg", "GoHome", builder.toString());
                }
                goHome(null);
            }

            @Override
            public void onResponse(Call<MenuPermissionResponse> call, Response<MenuPermissionResponse> response) {
                // A null response or body is treated like a failure; mTabs is passed as it is,
                // null included.
                goHome(response != null && response.body() != null ? response.body().mTabs : null);
            }
        });
    }

    private void goLogin() {
        LoginActivity.login(this, false);
        // Finishing removes the splash from the back stack.
        finish();
    }

    private void goHome(List<Menu> menuList) {
        HubbleLogUtil.log("SplashActivity goHome");
        Intent intent = HomeActivity.getLaunchIntent(SplashActivity.this, menuList);
        Bundle bundle;
        // The launch intent's extras are copied on top of those set by getLaunchIntent, so an
        // incoming key with the same name replaces that key's value.
        if (getIntent() != null && (bundle = getIntent().getExtras()) != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
        finish();
        // Called after startActivity and finish so the fade replaces the default transition.
        overridePendingTransition(R.anim.fade_in_activity, R.anim.fade_out_activity);
    }

    /**
     * The only call passes false, so the else branch, which opens the change page alone, is not
     * reached from this class.
     */
    private void goChangePwd(boolean fromChangePwd) {
        Ymmlog.F("YmmLog-SplashActivity", "goChangePwd");
        new XWAlertDialog.Builder(this)
                .setCancelable(false)
                .setMessage("强烈建议你修改密码")
                .setPositiveButton("立即前往", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (!fromChangePwd) {
                            Intent homeIntent = new Intent(getActivity(), HomeActivity.class);
                            Intent changeIntent = WebActivity.make(getActivity())
                                    .setUrl(UrlBuilder.getFullUrl("/crm-personal/#!/changePwd"))
                                    .setTitle("修改密码")
                                    .create();
                            // The home activity sits under the password page, so going back from
                            // that page lands on home; this path skips the menu fetch and the
                            // splash delay.
                            startActivities(new Intent[]{homeIntent, changeIntent});
                            finish();
                        } else {
                            WebActivity.make(getActivity()).
                                    setUrl(UrlBuilder.getFullUrl("/crm-personal/#!/changePwd"))
                                    .setTitle("修改密码")
                                    .launch();
                            finish();
                        }
                    }
                })
                .setNegativeButton("以后再说", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Postponing goes through next, so the menu fetch and home transition
                        // proceed as if verification had passed plainly.
                        next(ACTION_HOME);
                    }
                })
                .create().show();
    }

    /**
     * Returns true for timeouts, socket, DNS and JSON parse failures, and for certain TLS errors
     * matched on lowercase message text. A null errorInfo or throwable returns false.
     */
    private boolean shouldFilter(ErrorInfo errorInfo) {
        if (errorInfo != null && errorInfo.getThrowable() != null) {
            Throwable throwable = errorInfo.getThrowable();
            if (throwable instanceof SocketTimeoutException) {
                return true;
            }
            if (throwable instanceof ConnectException) {
                return true;
            }
            if (throwable instanceof SocketException) {
                return true;
            }
            String message = throwable.getMessage();
            // This text check applies to any throwable type; lowercasing lets "SSL handshake timed
            // out" match in any letter case.
            if (!TextUtils.isEmpty(message) && message.toLowerCase().contains("ssl handshake timed out")) {
                return true;
            }
            // The SSL branches match only when a message exists, e.g. an SSLException whose
            // message contains "Connection closed by peer".
            if (throwable instanceof SSLException
                    && !TextUtils.isEmpty(message)) {
                if (message.toLowerCase().contains("connection closed by peer")) {
                    return true;
                }
                if (message.toLowerCase().contains("i/o error during system call, connection timed out")) {
                    return true;
                }
            }

            if (throwable instanceof SSLHandshakeException
                    && !TextUtils.isEmpty(message)) {
                if (message.toLowerCase().contains("connection closed by peer")) {
                    return true;
                }

                if (message.toLowerCase().contains("handshake failed")) {
                    return true;
                }
            }

            if (throwable instanceof SSLPeerUnverifiedException
                    && !TextUtils.isEmpty(message)) {
                if (message.toLowerCase().contains("not verified")) {
                    return true;
                }

            }
            if (throwable instanceof UnknownHostException) {
                return true;
            }
            // A response that fails JSON parsing is treated as transient too, so the base error
            // handling does not run.
            if (throwable instanceof MalformedJsonException || throwable instanceof JsonParseException) {
                return true;
            }
        }
        return false;
    }

}
