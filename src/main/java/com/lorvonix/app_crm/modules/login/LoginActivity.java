/*
 * Runs the login screen, which offers work-id and password login (with an optional captcha) and
 * phone plus SMS-code login. onCreate clears web caches and cookies, fills in the last login id
 * and pings the server. The ping result decides whether the captcha row shows and stores the
 * resend and voice intervals in ObjectCache, which captchaBack later reads to drive the countdown
 * and reveal the voice-code link. loginBack either asks for a password change or fetches menu
 * permissions and opens HomeActivity, passing on any pending jumpIntent. In forced mode, back
 * quits the app.
 */
package com.lorvonix.app_crm.modules.login;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.tencent.smtt.sdk.CookieSyncManager;
import com.fentadex.logisitcs.websdk.ui.WebActivity;
import com.lorvonix.app_crm.CrmApplication;
import com.lorvonix.app_crm.R;
import com.lorvonix.app_crm.base.CrmBaseActivity;
import com.lorvonix.app_crm.debug.DebugPanel;
import com.lorvonix.app_crm.modules.main.HomeActivity;
import com.lorvonix.app_crm.modules.main.homepage.network.HomepageManager;
import com.lorvonix.app_crm.modules.main.homepage.network.model.Menu;
import com.lorvonix.app_crm.modules.main.homepage.network.response.MenuPermissionResponse;
import com.lorvonix.lib.commonbusiness.ymmbase.h5op.WebViewCache;
import com.lorvonix.lib.commonbusiness.ymmbase.network.callback.ErrorInfo;
import com.lorvonix.lib.commonbusiness.ymmbase.util.StringUtil;
import com.lorvonix.lib.commonbusiness.ymmbase.util.ToastUtil;
import com.lorvonix.lib.log.statistics.Ymmlog;
import com.lorvonix.lib.network.core.Call;
import com.lorvonix.lib.network.core.Callback;
import com.lorvonix.lib.network.core.Response;
import com.lorvonix.lib.util.UiTools;

import common.url.UrlUtils;

import app.network.ActivityBizCallback;
import net.melsatia.BizResponse;
import app.network.ErrorInfo2;

import java.util.List;

import app.support.MessageDialog;

import org.greenrobot.eventbus.EventBus;

import auth.LoginEvent;

import login3.CountdownTimer;
import login3.LoginApi;
import login3.LoginRequest;
import login3.LoginUtils;
import login3.PingResult;
import login3.CaptchaResult;
import login3.SessionManager;

import app.phone.ObjectCache;

public class LoginActivity extends CrmBaseActivity implements View.OnClickListener, TextWatcher {

    /**
     * The link that forceLogin starts. Its query parameter forcelogin=1 is what onCreate reads to
     * set the forceLogin field.
     */
    public static final String FORCE_LOGIN_URL = "ymm-crm://view/login?forcelogin=1";

    public static final String KEY_FORCE_LOGIN = "forcelogin";
    public static final String JUMP_INTENT = "jump_intent";

    /**
     * True only when the starting intent's data carries forcelogin=1; onBackPressed then quits the
     * app instead of leaving the screen.
     */
    public boolean forceLogin = false;
    /**
     * showPsw flips this on every call: when false it masks the password, when true it reveals it.
     * After a call, true therefore means the password is masked, so the next tap reveals it.
     */
    public boolean bHidePsw = true;
    /**
     * Remembers the last ping result (or true after a failed ping), so that switching back to
     * password mode can restore the captcha row.
     */
    public boolean needShowVerifyContent = false;
    public View verifyContent;
    public View pswView;

    public TextView btnLogin;

    public View loginContent;
    public EditText inputId;
    public EditText inputPwd;
    public EditText inputTelephone;
    public EditText etVerifyCode;
    public ImageView hidePswIv;
    public TextView tvGetVoiceCode;
    public LoginApi dataSource = new LoginApi();
    /**
     * Resend countdown for the captcha button; it is cancelled on a mode switch and in onDestroy.
     */
    public CountdownTimer captchaCD = new CountdownTimer();

    public static final int LOGIN_PSW = 1;
    public static final int LOGIN_PHONE = 2;
    public int loginType = LOGIN_PSW;
    public TextView btnCaptcha;
    public static final String TAG = "LoginActivity";
    public View mIdLineView;
    /**
     * Set once the password watcher has pinged with the typed id, so later password edits don't
     * ping again; the shown code never resets it.
     */
    public boolean hasRequestBing = false;
    /**
     * Forwarded by goHome to HomeActivity. It comes from the creating intent or from onNewIntent
     * and may be null.
     */
    public Intent jumpIntent;

    /**
     * A non-Activity context has no task to join, so it needs NEW_TASK; CLEAR_TOP also removes any
     * activities above an existing login screen.
     */
    public static void login(Context context, boolean clearTop) {
        Intent intent = new Intent(context, LoginActivity.class);

        if (clearTop || !(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        context.startActivity(intent);
    }

    /**
     * Unlike the other overload, this one applies the flags only for a non-Activity context; the
     * jumpIntent rides along as an extra.
     */
    public static void login(Context context, Intent jumpIntent) {
        Intent intent = new Intent(context, LoginActivity.class);

        intent.putExtra(JUMP_INTENT, jumpIntent);

        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        context.startActivity(intent);
    }

    /**
     * LoginEvent is posted on the default EventBus before the screen starts, so subscribers hear
     * about the forced login first. The intent has no component; the system resolves it from the
     * link.
     */
    public static void forceLogin(Context context, boolean isNativeLogin) {
        EventBus.getDefault().post(new LoginEvent());
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(Uri.parse(FORCE_LOGIN_URL));
        intent.putExtra("isNativeLogin", isNativeLogin);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        long time1 = System.currentTimeMillis();
        // The layout must be set before any findViewById in initViews.
        setContentView(R.layout.activity_login);
        setTranslucentStatus();
        // dataSource is bound to this activity's lifecycle before initData, which may already ping
        // through it.
        bindLifecycle(dataSource);
        DebugPanel.addEntrance(findViewById(R.id.iv_logo));
        // Forced mode comes from the link's query forcelogin=1 (FORCE_LOGIN_URL); a plain start has no link.
        forceLogin = getIntent().getData() != null && "1".equals(getIntent().getData().getQueryParameter(KEY_FORCE_LOGIN));

        jumpIntent = getIntent().getParcelableExtra(JUMP_INTENT);

        // initViews must run before initData, because initData writes into inputId and relies on
        // the watchers being attached.
        initViews();
        initData();
        // Shown on every creation; declining quits the app.
        showPrivacyPolicyDialog();
        long time2 = System.currentTimeMillis();
        Ymmlog.d(TAG, "[" + Thread.currentThread().getName() + "] onCreate() timeCost >>> " + (time2 - time1));
    }

    @Override
    public void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);
        Log.i("LoginFlow", "onNewIntent");
        // An intent without the extra keeps the jumpIntent already held.
        if (intent != null && intent.hasExtra(JUMP_INTENT)) {
            jumpIntent = intent.getParcelableExtra(JUMP_INTENT);
            Log.i("LoginFlow", "onNewIntent 1");
        }
    }

    @Override
    public void onBackPressed() {
        if (forceLogin) {
            CrmApplication.quit();
        } else {
            super.onBackPressed();
        }
    }

    private void showHelpCenter() {
        Intent intent = new Intent(this, HelperCenterActivity.class);
        startActivity(intent);
        overridePendingTransition(-1, -1);
    }

    /**
     * The current session is cleared before the ping. The answer arrives in pingBack; initData
     * passes an empty id, while the password watcher passes the typed one.
     */
    private void requestLogin(String workId) {
        SessionManager.logout();
        dataSource.ping(pingBack, workId);
    }


    /**
     * The telephone field is cleared on every call, even for the current mode; the rest runs only
     * on a real switch. Phone mode hides the id, password and forget-password row and always shows
     * the code row. Password mode restores them and shows the code row only if the last ping asked
     * for it. Either switch hides the voice link and stops the countdown.
     */
    private void changeLoginType(int loginType) {
        inputTelephone.setText("");
        if (loginType != this.loginType) {
            etVerifyCode.setText("");
            if (loginType == LOGIN_PHONE) {
                findViewById(R.id.login_psw_line).setVisibility(View.INVISIBLE);
                findViewById(R.id.login_phone_line).setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.login_psw_text)).setTypeface(Typeface.DEFAULT);
                ((TextView) findViewById(R.id.login_phone_text)).setTypeface(Typeface.DEFAULT_BOLD);

                pswView.setVisibility(View.GONE);
                verifyContent.setVisibility(View.VISIBLE);
                inputId.setVisibility(View.GONE);
                mIdLineView.setVisibility(View.GONE);
                findViewById(R.id.forget_and_helper).setVisibility(View.GONE);
            } else {
                inputId.setVisibility(View.VISIBLE);
                mIdLineView.setVisibility(View.VISIBLE);
                findViewById(R.id.login_psw_line).setVisibility(View.VISIBLE);
                findViewById(R.id.login_phone_line).setVisibility(View.INVISIBLE);
                ((TextView) findViewById(R.id.login_psw_text)).setTypeface(Typeface.DEFAULT_BOLD);
                ((TextView) findViewById(R.id.login_phone_text)).setTypeface(Typeface.DEFAULT);

                inputPwd.setText("");
                // Forcing false makes the next showPsw apply masking and then flip the flag to
                // true, so the cleared field starts hidden.
                bHidePsw = false;
                showPsw();

                pswView.setVisibility(View.VISIBLE);
                verifyContent.setVisibility(needShowVerifyContent ? View.VISIBLE : View.GONE);
                findViewById(R.id.forget_and_helper).setVisibility(View.VISIBLE);
            }
            tvGetVoiceCode.setVisibility(View.GONE);
            this.loginType = loginType;
            captchaCD.cancel();
        }
    }

    private void initViews() {
        btnLogin = findViewById(R.id.bt_login);
        loginContent = findViewById(R.id.login_content);
        verifyContent = findViewById(R.id.verify_code_holder);
        inputId = findViewById(R.id.et_id);
        inputTelephone = findViewById(R.id.et_telephone);

        tvGetVoiceCode = findViewById(R.id.tv_get_voice_code);
        // HTML lets the link part appear underlined and in a darker gray than the lead-in text.
        tvGetVoiceCode.setText(Html.fromHtml("<font color=\"#999999\">验证码收不到?</font><u><font color=\"#666666\">接收语音验证</font></u>"));
        pswView = findViewById(R.id.psw_layout);
        inputPwd = findViewById(R.id.et_password);
        hidePswIv =  findViewById(R.id.hide_psw);
        etVerifyCode = findViewById(R.id.et_verify_code);
        btnCaptcha = findViewById(R.id.tv_verify_code);
        mIdLineView = findViewById(R.id.mIdLineView);
        findViewById(R.id.login_psw).setOnClickListener(this);
        findViewById(R.id.login_phone).setOnClickListener(this);
        findViewById(R.id.tv_verify_code).setOnClickListener(this);
        findViewById(R.id.tv_foget_pwd).setOnClickListener(this);
        btnLogin.setOnClickListener(this);
        hidePswIv.setOnClickListener(this);
        findViewById(R.id.tv_helper_center).setOnClickListener(this);

        // Watches the password field. Once it is non-empty, the eye icon appears and the button
        // state is re-evaluated. The first edit made while an id is present triggers a single ping
        // for that id.
        inputPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s)) {
                    hidePswIv.setVisibility(View.VISIBLE);
                    resetLoginBtnBg();
                }

                if (!hasRequestBing && inputId.getText() != null && !TextUtils.isEmpty(inputId.getText().toString())) {
                    hasRequestBing = true;
                    requestLogin(inputId.getText().toString());
                }
            }
        });
        // The activity itself watches these three fields, so each edit re-evaluates the login
        // button through afterTextChanged.
        inputId.addTextChangedListener(this);
        inputTelephone.addTextChangedListener(this);
        etVerifyCode.addTextChangedListener(this);

        // loginType starts as LOGIN_PSW, so the id field starts visible.
        inputId.setVisibility(loginType == LOGIN_PSW ? View.VISIBLE : View.GONE);
    }

    private void initData() {
        // Clearing runs first, so web pages opened after login don't reuse stored cookies or
        // WebView databases.
        clearCache();
        String lastLoginId = SessionManager.getLastLoginId();

        if (!TextUtils.isEmpty(lastLoginId)) {
            // setText fires the activity's watcher, which updates the button. The ping then runs
            // with an empty id, because only the password watcher sends the typed one.
            inputId.setText(lastLoginId);
            requestLogin("");
        }
    }

    /**
     * Only visible fields count. Example: in password mode with the captcha row hidden, id "123"
     * and password "abc" enable the button. If the row is shown and the code is empty, the button
     * is disabled. Phone mode looks only at telephone and code.
     */
    private void resetLoginBtnBg() {
        if (loginType == LOGIN_PSW) {
            if ((inputId.getVisibility() == View.VISIBLE && TextUtils.isEmpty(inputId.getText())) ||
                    (inputPwd.getVisibility() == View.VISIBLE && TextUtils.isEmpty(inputPwd.getText())) ||
                    (verifyContent.getVisibility() == View.VISIBLE && TextUtils.isEmpty(inputTelephone.getText())) ||
                    (verifyContent.getVisibility() == View.VISIBLE && TextUtils.isEmpty(etVerifyCode.getText()))) {
                disableLoginBtn();
            } else {
                enableLoginBtn();
            }
        } else {
            if ((verifyContent.getVisibility() == View.VISIBLE && TextUtils.isEmpty(inputTelephone.getText())) ||
                    (verifyContent.getVisibility() == View.VISIBLE && TextUtils.isEmpty(etVerifyCode.getText()))) {
                disableLoginBtn();
            } else {
                enableLoginBtn();
            }
        }
    }

    private void enableLoginBtn() {
        btnLogin.setBackgroundResource(R.drawable.shape_round_login_btn_clickable);
        btnLogin.setTextColor(Color.parseColor("#FFFFFF"));
        btnLogin.setEnabled(true);
    }

    private void disableLoginBtn() {
        btnLogin.setEnabled(false);
        btnLogin.setBackgroundResource(R.drawable.shape_round_login_btn);
        // Same text color with reduced alpha, so the disabled label looks faded.
        btnLogin.setTextColor(Color.parseColor("#B2FFFFFF"));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_psw:
                changeLoginType(LOGIN_PSW);
                break;
            case R.id.login_phone:
                changeLoginType(LOGIN_PHONE);
                break;
            case R.id.tv_foget_pwd:
                openResetPwdPage();
                break;
            case R.id.bt_login:
                loginVerify();
                break;
            case R.id.tv_verify_code:
                getCaptcha();
                break;
            case R.id.hide_psw:
                showPsw();
                break;
            case R.id.tv_helper_center:
                showHelpCenter();
                break;
            default:
                break;
        }
    }

    /**
     * The flags choose which fields to validate, in the order id, password, telephone, code. The
     * first failure shows a dialog and returns false; the telephone check shows its own dialogs.
     */
    private boolean check(boolean checkId, boolean checkPwd, boolean checkTelephone, boolean checkIdentifyCode) {
        String id = inputId.getText().toString();
        if (checkId && TextUtils.isEmpty(id)) {
            MessageDialog.show(this, "工号不能为空，请输入");
            return false;
        }

        String pwd = inputPwd.getText().toString();
        if (checkPwd && TextUtils.isEmpty(pwd)) {
            MessageDialog.show(LoginActivity.this, "密码不能为空，请输入");
            return false;
        }

        String telephone = inputTelephone.getText().toString();
        if (checkTelephone && !checkTelephone(telephone)) {
            return false;
        }

        String identifyCode = etVerifyCode.getText().toString();
        if (checkIdentifyCode && TextUtils.isEmpty(identifyCode)) {
            MessageDialog.show(LoginActivity.this, "验证码不能为空，请输入");
            return false;
        }
        return true;
    }

    /**
     * Checks for emptiness first, then the format through StringUtil.checkPhone; each failure
     * shows a different dialog.
     */
    private boolean checkTelephone(String telephone) {
        if (TextUtils.isEmpty(telephone)) {
            MessageDialog.show(this, "手机号不能为空，请输入");
            return false;
        }
        if (!StringUtil.checkPhone(telephone)) {
            MessageDialog.show(this, "手机号格式不正确，请重新输入");
            return false;
        }
        return true;
    }

    /**
     * Ping result. In password mode the captcha row follows captchaRequired; in phone mode the row
     * stays visible, and the value is only remembered. A failed ping falls back to showing the
     * captcha, with intervals of 60 s for resend and 10 s for voice.
     */
    public ActivityBizCallback<PingResult> pingBack = new ActivityBizCallback<PingResult>(this) {
        @Override
        public void onBizSuccess(PingResult data) {
            needShowVerifyContent = data.captchaRequired;
            if (loginType == LoginActivity.LOGIN_PSW) {
                verifyContent.setVisibility(data.captchaRequired ? View.VISIBLE : View.GONE);
            }
            saveCaptchaInterval(data.captchaRetryInterval, data.captchaVoiceInterval);
        }

        @Override
        public void onError(Call<BizResponse<PingResult>> call, ErrorInfo errorInfo) {
            super.onError(call, errorInfo);
            needShowVerifyContent = true;
            verifyContent.setVisibility(View.VISIBLE);
            saveCaptchaInterval(60, 10);
        }
    };

    /**
     * captchaBack reads captchaInterval with getAndRemove, so it serves one countdown per ping.
     * captchaVoiceInterval is read with get and stays in the cache.
     */
    private void saveCaptchaInterval(int captchaInterval, int voiceInterval) {
        ObjectCache.builder().setKey("captchaInterval").setValue(captchaInterval).commit();
        ObjectCache.builder().setKey("captchaVoiceInterval").setValue(voiceInterval).commit();
    }

    /**
     * A null payload shows a toast and keeps the user on this screen. handleLoginSuccess runs
     * before the password-change branch, so the session is stored even when a change is demanded.
     */
    public ActivityBizCallback<LoginRet> loginBack = new ActivityBizCallback<LoginRet>(this) {
        @Override
        public void onBizSuccess(LoginRet data) {
            if (data == null) {
                ToastUtil.showToast(LoginActivity.this.getActivity(), "后台服务异常，请稍后再试!");
                return;
            }
            LoginUtils.handleLoginSuccess(data);
            if (data.changePassword) {
                goChangePwd(TextUtils.isEmpty(data.passport), data.changePasswordReason);
                return;
            }
            getTabsThenGoHome();
        }

        // A CAPTCHA error code reveals the code row and re-evaluates the button, which disables it
        // until a code is typed. It then returns true without calling super; any other error goes
        // to the base handling.
        @Override
        public boolean onBizError(Call<BizResponse<LoginRet>> call, @NonNull Response<BizResponse<LoginRet>> response, @NonNull ErrorInfo2 errorInfo2) {
            if (errorInfo2 != null && "CAPTCHA".equals(errorInfo2.getCode())) {
                verifyContent.setVisibility(View.VISIBLE);
                resetLoginBtnBg();
                return true;
            } else {
                return super.onBizError(call, response, errorInfo2);
            }
        }
    };

    /**
     * An empty passport makes the change mandatory: there is only a positive button, and it opens
     * the change page over this screen. Otherwise it starts HomeActivity with the change page
     * stacked on top and finishes, or "later" continues through the menu fetch. The dialog can't
     * be cancelled, so one button must be chosen.
     */
    private void goChangePwd(boolean isPassportEmpty, String reason) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        // A server-supplied reason wins; the default text depends on whether the change is
        // mandatory.
        if (TextUtils.isEmpty(reason)) {
            if (isPassportEmpty) {
                reason = "请立即修改密码，否则客户端将无法使用";
            } else {
                reason = "强烈建议你修改密码";
            }
        }
        AlertDialog.Builder builder = dialog.setMessage(reason).setPositiveButton("立即前往", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (!isPassportEmpty) {
                    Intent tabHome = new Intent(getActivity(), HomeActivity.class);
                    Intent webView = WebActivity.make(getActivity()).setUrl(UrlUtils.buildStaticUrl("/crm-personal/#!/changePwd")).setTitle("修改密码").create();
                    startActivities(new Intent[]{tabHome, webView});
                    finish();
                } else {
                    WebActivity.make(getActivity()).setUrl(UrlUtils.buildStaticUrl("/crm-personal/#!/changePwd")).setTitle("修改密码").launch();
                }
            }
        });
        if (!isPassportEmpty) {
            builder.setNegativeButton("以后再说", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    getTabsThenGoHome();
                }
            });
        }
        builder.setCancelable(false).create().show();
    }

    /**
     * A network failure or an empty body still leads to goHome with null tabs, so login never
     * stalls on the menu request.
     */
    private void getTabsThenGoHome() {
        HomepageManager.getMenuPermission().enqueue(LoginActivity.this, new Callback<MenuPermissionResponse>() {
            @Override
            public void onFailure(Call<MenuPermissionResponse> call, Throwable t) {
                goHome(null);
            }

            @Override
            public void onResponse(Call<MenuPermissionResponse> call, Response<MenuPermissionResponse> response) {
                goHome(response == null || response.body() == null ? null : response.body().mTabs);
            }
        });
    }

    /**
     * Finishing after the start keeps back presses in HomeActivity from returning here; the fade
     * animation replaces the default transition.
     */
    private void goHome(List<Menu> tabs) {
        Log.i("LoginFlow", "goHome");
        Intent intent = HomeActivity.launchFromLongin(LoginActivity.this, tabs);
        if (jumpIntent != null) {
            Log.i("LoginFlow", "goHome 1");
            intent.putExtra(JUMP_INTENT, jumpIntent);
        }
        Ymmlog.F("YmmLog-LoginActivity", "goHome with tabs" + tabs);
        startActivity(intent);
        finish();
        overridePendingTransition(R.anim.fade_in_activity, R.anim.fade_out_activity);
    }

    /**
     * Posts on the main thread. onDestroy removes the pending voice-link runnable from this
     * handler.
     */
    public Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * When the code was sent, the id and phone fields are locked and the countdown runs for the
     * cached interval. Without a cached value it runs 60 s, for example on a second request
     * without a new ping. The voice link appears after the voice interval; a missing or zero value
     * gives 10 s, and 15 gives 15000 ms. If nothing was sent, the user is told they can log in
     * directly.
     */
    public ActivityBizCallback<CaptchaResult> captchaBack = new ActivityBizCallback<CaptchaResult>(this) {
        @Override
        public void onBizSuccess(CaptchaResult data) {
            if (data.captchaSent) {
                Integer seconds = (Integer) ObjectCache.getAndRemove("captchaInterval");
                setIdAndTelephoneEnableStatus(false);
                captchaCD.start(captchaCDBack, seconds != null ? seconds : 60);
                String msg = !TextUtils.isEmpty(data.telephone) ? String.format("验证码已发送到号码为%s的手机上，请查收", data.telephone) : "验证码已发送过了，请查看短信";
                MessageDialog.show(LoginActivity.this.getActivity(), msg);
                Integer voiceSeconds = (Integer) ObjectCache.get("captchaVoiceInterval");
                mHandler.postDelayed(voiceCaptchaShowRunnable, (voiceSeconds == null || voiceSeconds == 0) ? 10 * 1000 : voiceSeconds * 1000);
            } else {
                MessageDialog.show(LoginActivity.this.getActivity(), "网络环境发生变化，你现在可以直接登录");
            }
        }

        @Override
        public void onComplete() {
            super.onComplete();
            LoginActivity.this.hideLoading();
        }
    };

    /**
     * Time of the last voice-code request; both voice click handlers write it, and the throttle in
     * voiceCallback reads it.
     */
    public long lastGetVoiceCodeTime;

    /**
     * After a successful voice request, the link's click handler is replaced by one that refuses
     * taps within delayMillis of the last request. Example: an interval of 0 gives 10000 ms, and
     * 30 gives 30000 ms.
     */
    public ActivityBizCallback<CaptchaResult> voiceCallback = new ActivityBizCallback<CaptchaResult>(getActivity()) {
        @Override
        public void onBizSuccess(CaptchaResult data) {
            final int delayMillis = data.captchaVoiceInterval == 0 ? 10 * 1000 : data.captchaVoiceInterval * 1000;
            tvGetVoiceCode.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (System.currentTimeMillis() - lastGetVoiceCodeTime < delayMillis) {
                        MessageDialog.show(LoginActivity.this.getActivity(), "操作过于频繁，请稍等再试");
                        return;
                    }
                    lastGetVoiceCodeTime = System.currentTimeMillis();
                    getVoiceCode();
                }
            });
            MessageDialog.show(LoginActivity.this.getActivity(), "语⾳验证码发送成功，请注意接听");
        }

        @Override
        public void onComplete() {
            super.onComplete();
            LoginActivity.this.hideLoading();
        }
    };

    /**
     * Each tick shows "N秒后可重发" ("resend in N seconds") on a disabled button. When the countdown
     * finishes, the button is re-enabled and the id and phone fields are unlocked.
     */
    public CountdownTimer.TimerListener captchaCDBack = new CountdownTimer.TimerListener() {
        @Override
        public void onTick(CountdownTimer timer, int seconds) {
            setCaptchaBtn(false, seconds);
        }

        @Override
        public void onFinish(CountdownTimer timer) {
            setCaptchaBtn(true, 0);
            setIdAndTelephoneEnableStatus(true);
        }
    };

    private void setIdAndTelephoneEnableStatus(boolean enable) {
        inputId.setEnabled(enable);
        inputTelephone.setEnabled(enable);
    }

    private void setCaptchaBtn(boolean enable, int seconds) {
        btnCaptcha.setEnabled(enable);
        btnCaptcha.setText(enable ? "获取验证码" : seconds + "秒后可重发");
        // The orange and gray color resources mark the active and waiting states.
        btnCaptcha.setTextColor(enable ? getResources().getColor(R.color.cff6633) : getResources().getColor(R.color.cbebec4));
    }

    /**
     * Reveals the voice-code link and attaches a first click handler that UiTools limits to one
     * tap per 10 s.
     */
    public Runnable voiceCaptchaShowRunnable = new Runnable() {
        @Override
        public void run() {
            tvGetVoiceCode.setVisibility(View.VISIBLE);
            UiTools.wrap(tvGetVoiceCode).interval(10 * 1000L).clicks(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    lastGetVoiceCodeTime = System.currentTimeMillis();
                    getVoiceCode();
                }
            });
        }
    };

    private void openResetPwdPage() {
        WebActivity.make(getActivity()).setUrl(UrlUtils.buildStaticUrl("/crm-personal/#!/resetPwd")).setTitle("重置密码").launch();
    }

    /**
     * Password mode validates only the id and password; a code is sent only when one was typed.
     * Phone mode validates the phone and code. Both pad the id with leading zeros through
     * LoginUtils and report to loginBack.
     */
    private void loginVerify() {
        if (loginType == LOGIN_PSW) {
            if (!check(true, true, false, false)) {
                return;
            }
            LoginRequest request;
            String id = LoginUtils.leftPadZeros(inputId.getText().toString());
            String pwd = inputPwd.getText().toString();
            String verifyCode = etVerifyCode.getText().toString();

            if (TextUtils.isEmpty(verifyCode)) {
                request = LoginRequest.ofCredentials(id, pwd);
            } else {
                request = LoginRequest.ofCaptcha(id, pwd, verifyCode);
            }

            dataSource.login(request, loginBack);
        } else {
            if (!check(false, false, true, true)) {
                return;
            }

            LoginRequest request = LoginRequest.ofTelephoneCaptcha(LoginUtils.leftPadZeros(inputId.getText().toString()), inputTelephone.getText().toString(), etVerifyCode.getText().toString());
            dataSource.smsLogin(request, loginBack);
        }

    }

    /**
     * Password mode needs the id and phone; phone mode needs only the phone. The loading shown
     * here is hidden in captchaBack's onComplete.
     */
    private void getCaptcha() {
        if (!check(loginType == LOGIN_PSW, false, true, false)) {
            return;
        }

        String leftPadZeros = loginType == LOGIN_PSW ? LoginUtils.leftPadZeros(inputId.getText().toString()) : "";
        String phone = inputTelephone.getText().toString().trim();

        showLoading("正在获取验证码");
        if (loginType == LOGIN_PSW) {
            dataSource.requestCaptchaForUser(leftPadZeros, phone, captchaBack);
        } else {
            dataSource.requestSmsCaptcha(phone, captchaBack);
        }
    }


    /**
     * Only the phone is validated here, with no id check even in password mode. voiceCallback's
     * onComplete hides the loading.
     */
    private void getVoiceCode() {
        String leftPadZeros = loginType == LOGIN_PSW ? LoginUtils.leftPadZeros(inputId.getText().toString()) : "";
        String phone = inputTelephone.getText().toString().trim();
        if (!checkTelephone(phone)) {
            return;
        }

        showLoading("正在努力获取语音验证码，请稍候");
        if (loginType == LOGIN_PSW) {
            dataSource.requestVoiceCaptcha(leftPadZeros, phone, voiceCallback);
        } else {
            dataSource.requestSmsVoiceCaptcha(phone, voiceCallback);
        }
    }

    /**
     * Errors from deleting the database are swallowed, so clearing continues.
     */
    private void removeWebViewDb(String dataBaseName) {
        try {
            deleteDatabase(dataBaseName);
        } catch (Exception e) {
            //ignore
        }
    }

    /**
     * API 22 and up can remove and flush cookies directly. Older versions sync through the
     * imported CookieSyncManager, around removing all cookies and session cookies.
     */
    private void clearCookies() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            CookieManager.getInstance().removeAllCookies(null);
            CookieManager.getInstance().flush();
        } else {
            CookieSyncManager cookie = CookieSyncManager.createInstance(this);
            cookie.startSync();
            CookieManager manager = CookieManager.getInstance();
            manager.removeAllCookie();
            manager.removeSessionCookie();
            cookie.stopSync();
            cookie.sync();
        }
    }

    private void clearCache() {
        WebViewCache.clearCache();
        removeWebViewDb("webview.db");
        removeWebViewDb("webviewCache.db");
        clearCookies();
    }

    /**
     * Stops the countdown and the pending voice runnable, so neither touches views after the
     * activity is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        captchaCD.cancel();
        mHandler.removeCallbacks(voiceCaptchaShowRunnable);
    }

    /**
     * The cursor position is saved before the transformation changes and put back afterwards, but
     * only when the field has text.
     */
    private void showPsw() {
        int pos = 0;
        if (!TextUtils.isEmpty(inputPwd.getText().toString())) {
            pos = inputPwd.getSelectionStart();
        }


        if (!bHidePsw) {
            inputPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
            hidePswIv.setImageResource(R.drawable.icon_eye_close);

        } else {
            inputPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            hidePswIv.setImageResource(R.drawable.icon_eye_on);
        }

        if (!TextUtils.isEmpty(inputPwd.getText().toString())) {
            inputPwd.setSelection(pos);
        }

        bHidePsw = !bHidePsw;
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        resetLoginBtnBg();
    }

    /**
     * 隐私政策弹窗
     */
    private void showPrivacyPolicyDialog() {
        // A WebView makes up the dialog body, so the policy page is shown in full.
        WebView webView = new WebView(this);
        webView.loadUrl("https://static.crm-portal.example/oa-protal-mobile/privacyPolicy.html");
        // Returning true keeps clicked links out of the dialog; they open in a separate web
        // activity instead.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                com.solnorix.websupport.activity.WebActivity.startWithUrl(LoginActivity.this, url);
                return true;
            }
        });

        AlertDialog dialog = new AlertDialog.Builder(this).setView(webView).setPositiveButton("同意", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).setNegativeButton("不同意", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                CrmApplication.quit();
            }
        }).create();

        // The dialog can't be cancelled, so the user must agree or quit.
        dialog.setCancelable(false);
        dialog.show();
    }

}
