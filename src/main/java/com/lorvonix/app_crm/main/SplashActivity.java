/*
 * Launch screen that opens either the home page or the login page once it has been visible for at
 * least 1.5 seconds. With a stored login it runs an auto-login. That callback saves the returned
 * login info and then goes home, asks for a password change, or, on a business error, goes to
 * login. Without a stored login it heads straight to login. Alongside this it refreshes the
 * Flutter flag, starts H5 pre-download and sets the web SDK environment. Going home first fetches
 * menu permissions and passes them, together with the splash's own launch extras, to HomeActivity.
 */
package com.lorvonix.app_crm.main;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.beltetia.client.util.PreferenceUtil;
import com.fentadex.logisitcs.websdk.api.EnvironmentConfig;
import com.fentadex.logisitcs.websdk.ui.WebActivity;
import com.lorvonix.app_crm.R;
import com.lorvonix.app_crm.base.CrmBaseActivity;
import com.lorvonix.app_crm.data.ConfigFlags;
import com.lorvonix.app_crm.login.LoginActivity;
import com.lorvonix.app_crm.login.LoginManager2;
import com.lorvonix.app_crm.login.LoginPresenter;
import com.lorvonix.app_crm.login.LoginResult;
import com.lorvonix.app_crm.main.homepage.network.HomepageManager;
import com.lorvonix.app_crm.main.homepage.network.model.Menu;
import com.lorvonix.app_crm.main.homepage.network.response.ConfigResponse;
import com.lorvonix.app_crm.main.homepage.network.response.MenuPermissionResponse;
import com.lorvonix.app_crm.network.env.EnvUrls;
import com.lorvonix.app_crm.network.env.NetworkEnvironment;
import com.lorvonix.app_crm.network.env.NetworkEnvironmentManager;
import com.lorvonix.lib.commonbusiness.ymmbase.h5op.WebViewCache;
import com.lorvonix.lib.commonbusiness.ymmbase.network.callback.ErrorInfo;
import com.lorvonix.lib.commonbusiness.ymmbase.network.callback.YmmBizCallback;
import com.lorvonix.lib.commonbusiness.ymmbase.ui.widget.XWAlertDialog;
import com.lorvonix.lib.commonbusiness.ymmbase.util.YmmLogger;
import com.lorvonix.lib.log.statistics.Ymmlog;
import com.lorvonix.lib.network.core.Call;
import com.lorvonix.lib.network.core.Callback;
import com.lorvonix.lib.network.core.Response;

import java.util.List;
import java.util.concurrent.TimeUnit;

import config.HostConfig;

import api.ApiCallback;
import api.ApiError;
import api.ApiResponse;

public class SplashActivity extends CrmBaseActivity {

    /**
     * Destinations passed through navigateAfterDelay to navigateTo; any other value makes
     * navigateTo do nothing.
     */
    private static final int TARGET_HOME = 0;
    private static final int TARGET_LOGIN = 1;
    /**
     * Minimum time on screen, counted from startTime.
     */
    private static final long SPLASH_DELAY_MILLIS = 1500L;
    private LoginPresenter loginPresenter = new LoginPresenter();

    /**
     * Set in onCreate before autoLogin or any navigation starts, because navigateAfterDelay
     * subtracts it from the current time.
     */
    private long startTime;
    private ApiCallback<LoginResult> loginCallback = new ApiCallback<LoginResult>(this) {

        @Override
        public void onSuccess(LoginResult data) {
            // A null loginInfo keeps whatever login is already stored.
            if (data.loginInfo != null) {
                LoginManager2.saveLoginInfo(data.loginInfo);
            }
            HostConfig.init();
            // Password-change path shows the dialog instead of navigating; its buttons decide the
            // destination.
            if (data.needChangePassword) {
                // 需要修改密码
                showChangePasswordDialog(false);

            } else {
                navigateAfterDelay(TARGET_HOME);
            }
        }

        @Override
        public void onError(Call<ApiResponse<LoginResult>> call, ErrorInfo error) {
            // super.onError runs first, then a transport failure still goes home with the login
            // already stored.
            super.onError(call, error);
            navigateAfterDelay(TARGET_HOME);
        }

        @Override
        protected boolean handleBizError(Call<ApiResponse<LoginResult>> call,
                @NonNull Response<ApiResponse<LoginResult>> response,
                @NonNull ApiError error) {
            // A business rejection of the auto-login sends the user to the login page.
            navigateAfterDelay(TARGET_LOGIN);
            return true;
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        YmmLogger.commonLog().page("app_launch").elementPageView().view().enqueue();
        // nanoTime is monotonic, so the splash timing is unaffected by wall-clock changes.
        startTime = System.nanoTime();
        // Runs before the auto-login, so it sees the stored login state and token.
        loadFlutterConfig();
        bindLifecycle(loginPresenter);
        // 预下载H5资源
        WebViewCache.preDownload();
        // 自动登录
        if (LoginManager2.isLoggedIn()) {
            loginPresenter.autoLogin(loginCallback);
        } else {
            navigateAfterDelay(TARGET_LOGIN);
        }
        initIot();
        Ymmlog.F("YmmLog-SplashActivity", "onCreate");
    }

    private void loadFlutterConfig() {
        // Without a login or token the flag is set to true locally and persisted, with no request.
        if (!LoginManager2.isLoggedIn() || TextUtils.isEmpty(LoginManager2.getToken())) {
            PreferenceUtil.putBoolean("use_flutter", true);
            ConfigFlags.useFlutter = true;
            return;
        }
        HomepageManager.getGlobalConfig().enqueue(this, new YmmBizCallback() {
            @Override
            public void onBizSuccess(Object object) {
                handleConfig((ConfigResponse) object);
            }

            public void handleConfig(ConfigResponse response) {
                // A null response counts as open; only the success path writes the flag, so a
                // failed request leaves ConfigFlags.useFlutter and the stored preference
                // unchanged.
                boolean isFlutterOpen = response == null || response.isFlutterOpen();
                PreferenceUtil.putBoolean("use_flutter", isFlutterOpen);
                ConfigFlags.useFlutter = isFlutterOpen;
            }
        });
    }

    /**
     * Maps the network build type to the web SDK environment.
     */
    private void initIot() {
        NetworkEnvironment environment = NetworkEnvironmentManager.getInstance().getCurrentEnvironment();
        // Defaults to release; debug maps to dev, beta maps to qa, and any other non-empty build
        // type is passed through unchanged.
        String WEB_SDK_ENV = "release";
        if (!TextUtils.isEmpty(environment.buildType)) {
            if ("debug".equals(environment.buildType)) {
                WEB_SDK_ENV = "dev";
            } else if ("beta".equals(environment.buildType)) {
                WEB_SDK_ENV = "qa";
            } else {
                WEB_SDK_ENV = environment.buildType;
            }
        }
        EnvironmentConfig.setBuildType(WEB_SDK_ENV);
    }

    /**
     * 需要修改密码弹窗
     */

    private void showChangePasswordDialog(boolean hasAuthed) {
        Ymmlog.F("YmmLog-SplashActivity", "goChangePwd");
        // Not cancelable, so the user must pick one of the two buttons to leave the splash.
        new XWAlertDialog.Builder(this)
                .setCancelable(false)
                .setMessage("强烈建议你修改密码")
                .setPositiveButton("立即前往", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // With hasAuthed false, the only value passed here, HomeActivity and the
                        // change-password page start as one stack, so backing out of the web page
                        // lands on home; the splash then finishes.
                        if (!hasAuthed) {
                            Intent homeIntent = new Intent(getActivity(), HomeActivity.class);
                            Intent changePwdIntent = WebActivity.make(getActivity())
                                    .setUrl(EnvUrls.buildUrl("/crm-personal/#!/changePwd"))
                                    .setTitle("修改密码")
                                    .create();
                            startActivities(new Intent[]{homeIntent, changePwdIntent});
                            finish();
                        } else {
                            WebActivity
                                    .make(getActivity())
                                    .setUrl(EnvUrls.buildUrl("/crm-personal/#!/changePwd"))
                                    .setTitle("修改密码")
                                    .launch();
                            finish();
                        }
                    }
                }).setNegativeButton("以后再说", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Goes through navigateAfterDelay; by the time the user answers, the minimum delay
                // has usually passed, so home opens at once.
                navigateAfterDelay(TARGET_HOME);
            }
        }).create().show();
    }

    private void navigateAfterDelay(int target) {
        // Example: a login answer after 400 ms posts navigation 1100 ms later; an answer after
        // 2000 ms navigates immediately.
        long loadMillis = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startTime);
        if (loadMillis >= SPLASH_DELAY_MILLIS) {
            navigateTo(target);
        } else {
            // Posted on the main looper so navigation runs on the UI thread; the runnable keeps
            // the chosen target.
            new Handler(Looper.getMainLooper())
                    .postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            navigateTo(target);
                        }
                    }, SPLASH_DELAY_MILLIS - loadMillis);
        }
    }

    private void navigateTo(int target) {
        if (target == TARGET_HOME) {
            goHome();
        } else if (target == TARGET_LOGIN) {
            goLogin();
        }
    }

    private void goLogin() {
        Ymmlog.F("YmmLog-SplashActivity", "goLogin");
        // The splash finishes as it hands off to the login page, so it does not stay in the back
        // stack.
        finish();
        LoginActivity.login(this, false);
    }

    private void goHome() {
        // Both outcomes continue to home: a response hands over its tabs, a failure hands over
        // null.
        HomepageManager.getMenuPermission()
                .enqueue(this, new Callback<MenuPermissionResponse>() {
                    @Override
                    public void onResponse(Call<MenuPermissionResponse> call, Response<MenuPermissionResponse> response) {
                        List<Menu> menus = null;
                        // A missing response or body leaves menus null, and HomeActivity receives
                        // null.
                        if (response != null && response.body() != null) {
                            menus = response.body().mTabs;
                        }
                        goHomeWithMenus(menus);
                    }

                    @Override
                    public void onFailure(Call<MenuPermissionResponse> call, Throwable t) {
                        goHomeWithMenus(null);
                    }
                });
    }

    private void goHomeWithMenus(List<Menu> menus) {
        Ymmlog.F("YmmLog-SplashActivity", "getMenusThenGoHome with tab" + menus);

        Intent intent = HomeActivity.getLaunchIntent(this, menus);
        // Copies any extras the splash was launched with onto the home intent so they reach
        // HomeActivity.
        if (getIntent() != null && getIntent().getExtras() != null) {
            intent.putExtras(getIntent().getExtras());
        }
        startActivity(intent);
        finish();
        // Called right after startActivity and finish to swap the default transition for fades.
        overridePendingTransition(R.anim.fade_in_activity, R.anim.fade_out_activity);
    }
}
