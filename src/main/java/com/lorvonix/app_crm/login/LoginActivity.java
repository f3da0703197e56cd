/*
 * Runs the CRM login screen, with two modes: account plus password (with an SMS code when the
 * server asks for one), and account plus phone plus SMS code. On each creation it wipes WebView
 * caches and cookies, fills in the last login id and asks the server whether that account needs a
 * verification code; the answer shows or hides the code row and stores resend intervals.
 * Submitting validates the inputs, builds a LoginRequest for the presenter and hands the reply to
 * loginCallback. That callback saves the session, then either shows a change-password dialog or
 * loads menu permissions and opens HomeActivity, passing on any stored jump intent. A code request
 * starts a countdown and later reveals a voice-code link.
 */
package com.lorvonix.app_crm.login;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.webkit.CookieManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.smtt.sdk.CookieSyncManager;
import com.fentadex.logisitcs.websdk.ui.WebActivity;
import com.lorvonix.app_crm.CrmApplication;
import com.lorvonix.app_crm.R;
import com.lorvonix.app_crm.base.CrmBaseActivity;
import com.lorvonix.app_crm.data.AppConfig;
import com.lorvonix.app_crm.debug.DebugPanel;
import com.lorvonix.app_crm.main.HomeActivity;
import com.lorvonix.app_crm.main.homepage.network.HomepageManager;
import com.lorvonix.app_crm.main.homepage.network.model.Menu;
import com.lorvonix.app_crm.main.homepage.network.response.MenuPermissionResponse;
import com.lorvonix.app_crm.network.env.Env;
import com.lorvonix.app_crm.utils.ToastHelper;
import com.lorvonix.lib.commonbusiness.ymmbase.h5op.WebViewCache;
import com.lorvonix.lib.commonbusiness.ymmbase.network.callback.ErrorInfo;
import com.lorvonix.lib.commonbusiness.ymmbase.util.StringUtil;
import com.lorvonix.lib.commonbusiness.ymmbase.util.ToastUtil;
import com.lorvonix.lib.log.statistics.Ymmlog;
import com.lorvonix.lib.network.core.Call;
import com.lorvonix.lib.network.core.Callback;
import com.lorvonix.lib.network.core.Response;
import com.lorvonix.lib.util.UiTools;

import java.util.List;

import api.ApiCallback;
import api.ApiError;
import api.ApiResponse;

/**
 * The activity is itself the TextWatcher for the account, phone and code inputs and the click
 * listener for every tappable view, so afterTextChanged and onClick serve several widgets.
 */
public class LoginActivity extends CrmBaseActivity implements TextWatcher, View.OnClickListener {

    /**
     * Read in onCreate as an int extra; only the value 1 turns on forceLoginMode, and a missing
     * extra reads as 0.
     */
    private static final String FORCE_LOGIN_EXTRA = "forcelogin";
    /**
     * forceLogin sets this URI as the data of an implicit intent, so the activity that opens is
     * whichever one handles this URI.
     */
    public static final String FORCE_LOGIN_URL = "ymm-crm://view/login?forcelogin=1";

    /**
     * Extra key for a follow-up intent; it is read here and copied onto the HomeActivity intent
     * under the same key.
     */
    public static final String JUMP_INTENT = "jump_intent";
    /**
     * Set from the launch intent in onCreate and replaced in onNewIntent; goHome forwards it only
     * when it is non-null.
     */
    private Intent jumpIntent;

    //跳转登录
    public static void login(Context context, boolean clearTop) {
        Intent intent = new Intent(context, LoginActivity.class);
        if (clearTop) {
            // With clearTop, any activities above an existing login instance are removed and the
            // launch works from a non-activity context.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
    /**
     * Opens login carrying an intent that should run once the user reaches home; goHome passes it
     * on.
     */
    public static void login(Context context, Intent intent) {
        Intent intentLogin = new Intent(context, LoginActivity.class);
        intentLogin.putExtra(JUMP_INTENT, intent);
        context.startActivity(intentLogin);
    }

    /**
     * NEW_TASK together with CLEAR_TASK empties the current task, so no earlier screen is left
     * under the login screen.
     */
    public static void forceLogin(Context context, boolean isNative) {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.setData(Uri.parse(FORCE_LOGIN_URL));
        intent.putExtra("isNativeLogin",isNative);
        context.startActivity(intent);
    }

    private TextView loginButton;
    private View loginContent;
    private View verifyCodeHolder;
    private EditText accountInput;
    private EditText phoneInput;
    private TextView voiceCodeText;
    private View passwordLayout;
    private EditText passwordInput;
    private ImageView hidePasswordIcon;
    private EditText verifyCodeInput;
    private TextView verifyCodeButton;

    /**
     * True only when the launch intent's forcelogin extra is 1; it makes Back quit the app.
     */
    private boolean forceLoginMode = false;
    /**
     * Tracks whether the password is masked; togglePasswordVisibility reads it to choose the new
     * state and then flips it.
     */
    private boolean passwordHidden = true;
    /**
     * Mirrors the server's account check (true on error); switchLoginMode uses it to decide
     * whether to show the code row in password mode.
     */
    private boolean verifyCodeRequired = false;

    private LoginPresenter loginPresenter = new LoginPresenter();
    /**
     * Drives the resend countdown; it is cancelled on a mode switch and in onDestroy so that ticks
     * stop updating the button.
     */
    private CaptchaCountdown captchaCountdown = new CaptchaCountdown();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Ymmlog.F("YmmLog-LoginActivity", "onCreate");

        setContentView(R.layout.activity_login);
        setTranslucentStatus();

        // Ties the presenter to this activity's lifecycle before any request is made.
        bindLifecycle(loginPresenter);
        DebugPanel.addEntrance(findViewById(R.ResId.iv_logo));

        // Any extra value other than 1 leaves normal mode, in which Back behaves as usual.
        forceLoginMode = getIntent().getIntExtra(FORCE_LOGIN_EXTRA, 0) == 1;
        jumpIntent = getIntent().getParcelableExtra(JUMP_INTENT);
        // initViews must run first, because initLoginState writes to accountInput and its
        // account-check callback changes verifyCodeHolder.
        initViews();
        initLoginState();
    }

    /**
     * Runs on every creation through initLoginState. It clears the WebView cache, two WebView
     * databases and all cookies, so web pages opened after this login do not reuse stored web
     * data.
     */
    private void clearLocalCache() {
        WebViewCache.clearCache();
        deleteDatabase2("webview.db");
        deleteDatabase2("webviewCache.db");
        clearCookies();
    }

    /**
     * 删除webview的cookie
     */
    @SuppressWarnings("deprecation")
    private void clearCookies() {
        // From API 22 all cookies are removed asynchronously (null callback) and flush writes the
        // change to disk; older releases wrap the removal in a sync manager's start, stop and
        // sync.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP_MR1) {
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.removeAllCookies(null);
            cookieManager.flush();
        } else {
            CookieSyncManager cookieSyncMngr = CookieSyncManager.createInstance(this);
            cookieSyncMngr.startSync();
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.removeAllCookie();
            cookieManager.removeSessionCookie();
            cookieSyncMngr.stopSync();
            cookieSyncMngr.sync();
        }
    }

    /**
     * Any exception is swallowed so that one failed delete does not stop the rest of
     * clearLocalCache.
     */
    private void deleteDatabase2(String name) {
        try {
            this.deleteDatabase(name);
        } catch (Exception e) {
            // ignore the exception
        }
    }

    @SuppressWarnings("ConstantConditions")
    private void initViews() {
        //登录按钮
        loginButton = (TextView) findViewById(R.ResId.bt_login);

        //主页面
        loginContent = findViewById(R.ResId.login_content);
        //验证码
        verifyCodeHolder = findViewById(R.ResId.verify_code_holder);

        accountInput = (EditText) findViewById(R.ResId.et_id);
        phoneInput = (EditText) findViewById(R.ResId.et_telephone);

        voiceCodeText = (TextView) findViewById(R.ResId.tv_get_voice_code);
        voiceCodeText
            .setText(Html.fromHtml("<font color=\"#999999\">短信验证码收不到?</font>" + "<u><font color=\"#666666\">点击语音验证码</font></u>"));

        passwordLayout = findViewById(R.ResId.psw_layout);
        passwordInput = (EditText) findViewById(R.ResId.et_password);
        hidePasswordIcon = (ImageView) findViewById(R.ResId.hide_psw);

        verifyCodeInput = (EditText) findViewById(R.ResId.et_verify_code);
        verifyCodeButton = (TextView) findViewById(R.ResId.tv_verify_code);

        //登录方式监听
        findViewById(R.ResId.login_psw).setOnClickListener(this);
        findViewById(R.ResId.login_phone).setOnClickListener(this);

        findViewById(R.ResId.tv_verify_code).setOnClickListener(this);

        //重置密码,帮助中心,登录,隐藏密码
        findViewById(R.ResId.tv_foget_pwd).setOnClickListener(this);
        loginButton.setOnClickListener(this);
        hidePasswordIcon.setOnClickListener(this);
        findViewById(R.ResId.tv_helper_center).setOnClickListener(this);

        // The password field has its own watcher instead of the shared one, because it also shows
        // the eye icon and triggers the one-time account check.
        passwordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The icon is shown and the button refreshed only for non-empty text; clearing the
                // field leaves both as they were.
                if (!TextUtils.isEmpty(s)) {
                    hidePasswordIcon.setVisibility(View.VISIBLE);
                    updateLoginButton();
                }

                // 首次输入密码时查询一次账号的验证码配置
                if (!accountChecked && accountInput.getText() != null && !TextUtils.isEmpty(accountInput.getText().toString())) {
                    accountChecked = true;
                    queryAccountState(accountInput.getText().toString());
                }
            }
        });

        //各个输入框监听
        accountInput.addTextChangedListener(this);
        phoneInput.addTextChangedListener(this);
        verifyCodeInput.addTextChangedListener(this);
    }

    /**
     * Clears local web state first, then prefills the saved login id and checks it at once so the
     * code row is correct before the user types.
     */
    private void initLoginState() {
        clearLocalCache();
        String lastLoginId = LoginManager2.getLastLoginId();
        if (!TextUtils.isEmpty(lastLoginId)) {
            accountInput.setText(lastLoginId);
            queryAccountState(lastLoginId);
        }
    }

    /**
     * Resets LoginManager2 before each check; the result arrives in accountCheckCallback.
     */
    private void queryAccountState(String account) {
        LoginManager2.reset();
        loginPresenter.checkAccount(accountCheckCallback, account);
    }

    /**
     * Home opens whether or not the menu request succeeds; a failure, a null response or a null
     * body all pass null menus.
     */
    private void fetchMenuAndGoHome() {
        HomepageManager.getMenuPermission().enqueue(this,
            new Callback<MenuPermissionResponse>() {
                @Override
                public void onResponse(Call<MenuPermissionResponse> call, Response<MenuPermissionResponse> response) {
                    goHome((response != null && response.body() != null) ? response.body().mTabs : null);
                }

                @Override
                public void onFailure(Call<MenuPermissionResponse> call, Throwable t) {
                    goHome((List<Menu>) null);
                }
            });
    }

    /**
     * Builds the home intent with the menus, attaches jumpIntent if one is stored, starts home and
     * finishes login so Back does not return here. The fade transition is applied last, after
     * startActivity and finish.
     */
    private void goHome(List<Menu> menus) {
        Log.i("LoginDebug", "goHome");
        Intent intent = HomeActivity.launchFromLongin(LoginActivity.this, menus);
        if (jumpIntent != null) {
            Log.i("LoginDebug", "goHome 1");
            intent.putExtra(JUMP_INTENT, jumpIntent);
        }

        Ymmlog.F("YmmLog-LoginActivity", "goHome with tabs" + menus);

        startActivity(intent);
        finish();

        overridePendingTransition(R.anim.fade_in_activity, R.anim.fade_out_activity);
    }

    /**
     * forceChange comes from loginCallback and is true when the login reply has an empty passport.
     * For example, changePassword true, an empty passport and no reason produce a non-cancelable
     * dialog with the must-change-now text and only the go-now button.
     */
    private void showChangePasswordDialog(boolean forceChange, String errorMessage) {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        if (TextUtils.isEmpty(errorMessage)) {
            if (forceChange) {
                errorMessage = "请立即修改密码，否则客户端将无法使用";
            } else {
                errorMessage = "强烈建议你修改密码";
            }
        }
        // Go-now in normal mode starts Home and then the change-password web page in one stack and
        // finishes login. In forced mode only the web page opens and the login screen stays
        // underneath.
        builder.setMessage(errorMessage).setPositiveButton("立即前往",
            (dialog, which) -> {
                dialog.dismiss();
                if (!forceChange) {
                    // 正常登录时，先进入Home，再跳转至修改密码页。
                    Intent[] intents = new Intent[] {
                        new Intent(getActivity(), HomeActivity.class),
                        WebActivity.make(getActivity()).setUrl(Env.buildUrl("/crm-personal/#!/changePwd"))
                            .setTitle("修改密码").create()
                    };
                    startActivities(intents);
                    finish();
                } else {
                    WebActivity.make(getActivity()).setUrl(Env.buildUrl("/crm-personal/#!/changePwd")).setTitle("修改密码").launch();
                }
            });

        // Only the optional case offers a later button, and it continues to home; since the dialog
        // is not cancelable, forced mode leaves no way forward except the change page.
        if (!forceChange) {
            builder.setNegativeButton("以后再说",
                (dialog, which) -> {
                    dialog.dismiss();
                    fetchMenuAndGoHome();
                });
        }

        builder.setCancelable(false).create().show();
    }

    /**
     * Stores the intervals in seconds under the keys read back in captchaCallback; the voice value
     * is multiplied by 1000 there.
     */
    private void saveCaptchaIntervals(int captchaInterval, int voiceCaptchaInterval) {
        AppConfig.builder().key("captchaInterval").value(captchaInterval).build().save();
        AppConfig.builder().key("captchaVoiceInterval").value(voiceCaptchaInterval).build().save();
    }

    /**
     * Locks the account and phone while a countdown runs, so the number the code was sent to
     * cannot be edited until onFinish unlocks it.
     */
    private void setInputsEnabled(boolean enabled) {
        accountInput.setEnabled(enabled);
        phoneInput.setEnabled(enabled);
    }

    /**
     * While the countdown is running the button is disabled, greyed and shows the seconds left;
     * finished restores the enabled orange get-code text.
     */
    private void updateCountdownText(boolean finished, int time) {
        verifyCodeButton.setEnabled(finished);
        verifyCodeButton.setText(finished ? "获取验证码" : time + "秒后可重发");
        verifyCodeButton.setTextColor(getResources().getColor(finished ? R.color.cff6633 : R.color.cbebec4));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.ResId.bt_login:
                submitLogin();
                break;
            case R.ResId.hide_psw:
                togglePasswordVisibility();
                break;
            case R.ResId.login_phone:
                switchLoginMode(LOGIN_MODE_PHONE);
                break;
            case R.ResId.login_psw:
                switchLoginMode(LOGIN_MODE_PASSWORD);
                break;
            case R.ResId.tv_foget_pwd:
                openResetPassword();
                break;
            case R.ResId.tv_helper_center:
                openHelperCenter();
                break;
            case R.ResId.tv_verify_code:
                requestVerifyCode();
                break;
            default:
                break;
        }
    }

    /**
     * The phone field is cleared even when the requested mode is already active, because the clear
     * comes before the early return.
     */
    private void switchLoginMode(int mode) {
        //登录模式切换重置手机号
        phoneInput.setText("");

        if (mode == loginMode) {
            return;
        }

        verifyCodeInput.setText("");

        // Phone mode hides the password row, always shows the code row and hides the
        // forgot-password and help links.
        if (mode == LOGIN_MODE_PHONE) {
            findViewById(R.ResId.login_psw_line).setVisibility(View.INVISIBLE);
            findViewById(R.ResId.login_phone_line).setVisibility(View.VISIBLE);

            ((TextView) findViewById(R.ResId.login_psw_text)).setTypeface(Typeface.DEFAULT);
            ((TextView) findViewById(R.ResId.login_phone_text)).setTypeface(Typeface.DEFAULT_BOLD);

            passwordLayout.setVisibility(View.GONE);
            verifyCodeHolder.setVisibility(View.VISIBLE);

            findViewById(R.ResId.forget_and_helper).setVisibility(View.GONE);
        } else {
            findViewById(R.ResId.login_psw_line).setVisibility(View.VISIBLE);
            findViewById(R.ResId.login_phone_line).setVisibility(View.INVISIBLE);

            ((TextView) findViewById(R.ResId.login_psw_text)).setTypeface(Typeface.DEFAULT_BOLD);
            ((TextView) findViewById(R.ResId.login_phone_text)).setTypeface(Typeface.DEFAULT);

            passwordInput.setText("");
            // Forces the flag to false and then toggles. The toggle applies the password
            // transformation and the closed-eye icon and leaves the flag true, whatever the
            // previous state was.
            passwordHidden = false;
            togglePasswordVisibility();

            passwordLayout.setVisibility(View.VISIBLE);
            // In password mode the code row appears only if the last account check said a code is
            // required.
            verifyCodeHolder.setVisibility(verifyCodeRequired ? View.VISIBLE : View.GONE);

            findViewById(R.ResId.forget_and_helper).setVisibility(View.VISIBLE);
        }

        // The voice-code link is hidden on every real switch; it reappears only after a new code
        // request schedules voiceCodeEnabler.
        voiceCodeText.setVisibility(View.GONE);

        loginMode = mode;
        captchaCountdown.cancel();
    }

    private void openResetPassword() {
        WebActivity.make(getActivity()).setUrl(Env.buildUrl("/crm-personal/#!/resetPwd")).setTitle("重置密码")
            .launch();
    }

    /**
     * Checks only the account and the phone format; password and code are not needed to ask for a
     * code.
     */
    private void requestVerifyCode() {
        if (!validateInputs(true, false, true, false)) {
            return;
        }

        String account = LoginSessionHelper.normalizeAccount(accountInput.getText().toString());
        String telephone = phoneInput.getText().toString().trim();

        showLoading("正在获取验证码");
        loginPresenter.sendCaptcha(account, telephone, captchaCallback);
    }

    /**
     * Password mode requires account and password and adds the typed code only when there is one.
     * Phone mode requires account, a valid phone and a code.
     */
    private void submitLogin() {
        if (loginMode == LOGIN_MODE_PASSWORD) {
            if (!validateInputs(true, true, false, false)) {
                return;
            }

            String account = LoginSessionHelper.normalizeAccount(accountInput.getText().toString());
            String password = passwordInput.getText().toString();
            String verifyCode = verifyCodeInput.getText().toString();

            LoginRequest request;
            if (TextUtils.isEmpty(verifyCode)) {
                request = LoginRequest.byPassword(account, password);
            } else {
                request = LoginRequest.byPasswordAndCaptcha(account, password, verifyCode);
            }

            loginPresenter.loginByPassword(request, loginCallback);
        } else {
            if (!validateInputs(true, false, true, true)) {
                return;
            }

            LoginRequest request = LoginRequest.byPhone(
                LoginSessionHelper.normalizeAccount(accountInput.getText().toString()),
                phoneInput.getText().toString(),
                verifyCodeInput.getText().toString());
            loginPresenter.loginByPhone(request, loginCallback);
        }
    }

    /**
     * Checks only the phone, not whether the account is empty, before asking for a voice call.
     */
    private void requestVoiceCode() {

        String account = LoginSessionHelper.normalizeAccount(accountInput.getText().toString());
        String phone = phoneInput.getText().toString().trim();

        if (!checkPhoneNumber(phone)) {
            return;
        }

        showLoading("正在努力获取语音验证码，请稍候");

        loginPresenter.sendVoiceCaptcha(account, phone, new ApiCallback<CaptchaResult>(getActivity()) {
            @Override
            public void onComplete(Call<ApiResponse<CaptchaResult>> call) {
                super.onComplete(call);
                hideLoading();
            }

            @Override
            public void onSuccess(CaptchaResult captchaResult) {
                // The server interval is in seconds; 0 falls back to 10 s. For example,
                // voiceInterval 30 gives 30000 ms.
                int voiceCaptchaInterval = captchaResult.voiceInterval == 0 ? 10 * 1000 : captchaResult.voiceInterval * 1000;

                // Replaces the link's click handling with a throttle: a tap within the interval
                // since lastVoiceCodeClickTime shows a too-frequent toast, otherwise it records
                // the time and calls this method again.
                voiceCodeText.setOnClickListener(v -> {
                    if (System.currentTimeMillis() - lastVoiceCodeClickTime < voiceCaptchaInterval) {
                        ToastHelper.show(getActivity(), "操作过于频繁， ");
                        return;
                    } else {
                        lastVoiceCodeClickTime = System.currentTimeMillis();
                        requestVoiceCode();
                    }
                });

                ToastHelper.show(getActivity(), "验证码将以电话方式通知您，请注意接听");
            }
        });
    }

    /**
     * Checks run in the order account, password, phone, code, and only for the flags that are
     * true; the first failure shows its toast and returns false, so one call shows at most one
     * message.
     */
    private boolean validateInputs(boolean validAccount, boolean validPassword, boolean validPhone, boolean validCode) {
        String account = accountInput.getText().toString();
        if (validAccount && TextUtils.isEmpty(account)) {
            ToastHelper.show(LoginActivity.this, "工号不能为空，请输入");
            return false;
        }

        String password = passwordInput.getText().toString();
        if (validPassword && TextUtils.isEmpty(password)) {
            ToastHelper.show(LoginActivity.this, "密码不能为空，请输入");
            return false;
        }

        String phone = phoneInput.getText().toString();
        if (validPhone && !checkPhoneNumber(phone)) {
            return false;
        }

        String verifyCode = verifyCodeInput.getText().toString();
        if (validCode && TextUtils.isEmpty(verifyCode)) {
            ToastHelper.show(LoginActivity.this, "验证码不能为空，请输入");
            return false;
        }

        return true;
    }

    /**
     * Empty input and a format rejected by StringUtil.checkPhone each get their own toast.
     */
    private boolean checkPhoneNumber(String phone) {
        if (TextUtils.isEmpty(phone)) {
            ToastHelper.show(LoginActivity.this, "手机号不能为空，请输入");
            return false;
        }

        if (!StringUtil.checkPhone(phone)) {
            ToastHelper.show(LoginActivity.this, "手机号格式不正确，请重新输入");
            return false;
        }

        return true;
    }

    /**
     * Cancels the countdown and any pending voiceCodeEnabler so that neither touches views after
     * the activity is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        captchaCountdown.cancel();
        mainHandler.removeCallbacks(voiceCodeEnabler);
    }

    @Override
    public void onBackPressed() {
        // In force-login mode there is no screen behind to return to, so Back quits the whole app
        // instead.
        if (forceLoginMode) {
            CrmApplication.quit();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * Shared handler for the account, phone and code inputs; each edit re-evaluates the login
     * button.
     */
    @Override
    public void afterTextChanged(Editable s) {
        updateLoginButton();
    }

    /**
     * && binds tighter than ||, so each clause means that a visible field is empty. In password
     * mode the phone and code count only while the code row is visible: with the row gone, account
     * "a" and password "b" enable the button. Phone mode ignores the password.
     */
    private void updateLoginButton() {
        if (loginMode == LOGIN_MODE_PASSWORD) {
            if (accountInput.getVisibility() == View.VISIBLE && TextUtils.isEmpty(accountInput.getText())
                || passwordInput.getVisibility() == View.VISIBLE && TextUtils.isEmpty(passwordInput.getText())
                || verifyCodeHolder.getVisibility() == View.VISIBLE && TextUtils.isEmpty(phoneInput.getText())
                || verifyCodeHolder.getVisibility() == View.VISIBLE && TextUtils.isEmpty(verifyCodeInput.getText())) {
                disableLoginButton();
            } else {
                enableLoginButton();
            }
        } else {
            if (accountInput.getVisibility() == View.VISIBLE && TextUtils.isEmpty(accountInput.getText())
                || verifyCodeHolder.getVisibility() == View.VISIBLE && TextUtils.isEmpty(phoneInput.getText())
                || verifyCodeHolder.getVisibility() == View.VISIBLE && TextUtils.isEmpty(verifyCodeInput.getText())) {
                disableLoginButton();
            } else {
                enableLoginButton();
            }
        }
    }

    /**
     * Disabled state uses the plain background and semi-transparent white text.
     */
    private void disableLoginButton() {
        loginButton.setEnabled(false);
        loginButton.setBackgroundResource(R.drawable.shape_round_login_btn);
        loginButton.setTextColor(Color.parseColor("#B2FFFFFF"));
    }

    private void enableLoginButton() {
        loginButton.setBackgroundResource(R.drawable.shape_round_login_btn_clickable);
        loginButton.setTextColor(Color.parseColor("#FFFFFF"));
        loginButton.setEnabled(true);
    }

    /**
     * The cursor position is read before the transformation changes, because setting a
     * transformation method resets the selection; it is restored only when there is text, since an
     * empty field has nothing to select.
     */
    private void togglePasswordVisibility() {

        int newSelection = !TextUtils.isEmpty(passwordInput.getText().toString()) ?
                passwordInput.getSelectionStart() :  0;

        // passwordHidden false masks the text and shows the closed eye; true reveals the text and
        // shows the open eye. The flag flips at the end.
        if (!passwordHidden) {
            passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
            hidePasswordIcon.setImageResource(R.drawable.icon_eye_close);
        } else {
            passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            hidePasswordIcon.setImageResource(R.drawable.icon_eye_on);
        }
        if (!TextUtils.isEmpty(passwordInput.getText().toString())) {
            passwordInput.setSelection(newSelection);
        }
        passwordHidden = !passwordHidden;

    }

    private void openHelperCenter() {
        startActivity(new Intent(this, HelperCenterActivity.class));
        overridePendingTransition(-1,-1);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.i("LoginDebug","onNewIntent");
        if (intent != null && intent.hasExtra(JUMP_INTENT)) {
            jumpIntent = intent.getParcelableExtra(JUMP_INTENT);
            Log.i("LoginDebug","onNewIntent 1");
        }
    }

    /**
     * Guards the one-time account check made from the password watcher.
     */
    private boolean accountChecked = false;

    /**
     * On success the server flags and intervals are used. On error a code is assumed to be
     * required, the row is shown and default intervals of 60 and 10 seconds are stored.
     */
    private ApiCallback<VerifyConfig> accountCheckCallback = new ApiCallback<VerifyConfig>(this) {
        @Override
        public void onSuccess(VerifyConfig verifyConfig) {
            verifyCodeRequired = verifyConfig.needCaptcha;
            verifyCodeHolder.setVisibility(verifyConfig.needCaptcha ? View.VISIBLE : View.GONE);
            saveCaptchaIntervals(verifyConfig.captchaInterval, verifyConfig.captchaVoiceInterval);
        }

        @Override
        public void onError(Call<ApiResponse<VerifyConfig>> call, ErrorInfo error) {
            super.onError(call, error);
            verifyCodeRequired = true;
            verifyCodeHolder.setVisibility(View.VISIBLE);
            saveCaptchaIntervals(60, 10);
        }
    };

    private ApiCallback<LoginRet> loginCallback = new ApiCallback<LoginRet>(this) {
        @Override
        public void onSuccess(LoginRet loginRet) {
            // A null body shows a server-error toast and stops; no session is saved and the screen
            // stays.
            if (loginRet == null) {
                ToastUtil.showToast(getActivity(), "后台服务异常，请稍后再试!");
                return;
            }

            // The session is saved before either branch, so the change-password page and home both
            // run logged in.
            LoginSessionHelper.saveSession(loginRet);

            if (loginRet.changePassword) {
                showChangePasswordDialog(TextUtils.isEmpty(loginRet.passport), loginRet.changePasswordReason);
            } else {
                fetchMenuAndGoHome();
            }
        }

        @Override
        protected boolean handleError(Call<ApiResponse<LoginRet>> call, @NonNull Response<ApiResponse<LoginRet>> response, @NonNull ApiError apiError) {
            // A CAPTCHA error code shows the code row and refreshes the button; returning true
            // marks the error as handled, so the default handling is skipped.
            if (apiError != null && "CAPTCHA".equals(apiError.getCode())) {
                verifyCodeHolder.setVisibility(View.VISIBLE);
                updateLoginButton();
                return true;
            } else {
                return super.handleError(call, response, apiError);
            }
        }
    };

    /**
     * Time of the last voice-code request, compared in the throttled listener that
     * requestVoiceCode installs.
     */
    private long lastVoiceCodeClickTime;
    /**
     * Bound to the main looper so voiceCodeEnabler runs on the UI thread and can change views.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    private ApiCallback<CaptchaResult> captchaCallback = new ApiCallback<CaptchaResult>(this) {
        @Override
        public void onComplete(Call<ApiResponse<CaptchaResult>> call) {
            // Clears the loading shown by requestVerifyCode.
            super.onComplete(call);
            hideLoading();
        }

        @Override
        public void onSuccess(CaptchaResult captchaResult) {
            // needCaptcha false means the server no longer requires a code, so no countdown
            // starts.
            if (captchaResult.needCaptcha) {
                Integer expires = (Integer) AppConfig.getValue("captchaInterval");

                setInputsEnabled(false);
                // The countdown length comes from the stored captchaInterval, or 60 when nothing
                // is stored.
                captchaCountdown.start(countdownListener, expires != null ? expires : 60);

                String message = captchaResult.sentNow ?
                        String.format("验证码已发送到号码为%s的手机上，请查收", captchaResult.phone) : "验证码已发送过了，请查看短信";
                ToastHelper.show(getActivity(), message);

                Integer voiceCaptchaInterval = (Integer) AppConfig.getConfig("captchaVoiceInterval");
                // The voice link is revealed after the stored voice interval in seconds times
                // 1000; null or 0 gives 10000 ms, so a stored 10 also waits 10 s.
                mainHandler.postDelayed(voiceCodeEnabler, (voiceCaptchaInterval == null || voiceCaptchaInterval == 0) ? 10 * 1000 : voiceCaptchaInterval * 1000);
            } else {
                ToastHelper.show(getActivity(), "网络环境发生变化，你现在可以直接登录");
            }
        }
    };

    /**
     * Each tick shows the remaining seconds; onFinish re-enables the code button and unlocks the
     * account and phone inputs.
     */
    private CaptchaCountdown.CountdownListener countdownListener = new CaptchaCountdown.CountdownListener() {
        @Override
        public void onTick(CaptchaCountdown captchaCountdown, int time) {
            updateCountdownText(false, time);
        }

        @Override
        public void onFinish(CaptchaCountdown captchaCountdown) {
            updateCountdownText(true, 0);
            setInputsEnabled(true);
        }
    };

    /**
     * Shows the voice-code link and attaches a click handler throttled to one click per 10000 ms
     * that records the time and requests a voice code.
     */
    private Runnable voiceCodeEnabler = new Runnable() {
        @Override
        public void run() {
            voiceCodeText.setVisibility(View.VISIBLE);
            UiTools.wrap(voiceCodeText).interval(10000).clicks(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        lastVoiceCodeClickTime = System.currentTimeMillis();
                        requestVoiceCode();
                    }
                });
        }
    };

    /**
     * Login-mode values compared against loginMode in onClick, switchLoginMode, submitLogin and
     * updateLoginButton.
     */
    private static final int LOGIN_MODE_PASSWORD = 1;
    private static final int LOGIN_MODE_PHONE = 2;

    /**
     * The screen starts in password mode, so the first tap on the password tab returns early after
     * clearing the phone field.
     */
    private int loginMode = LOGIN_MODE_PASSWORD;
}
