/*
 * LoginManager turns stored or caller-supplied credentials into login requests and saves the
 * resulting session. The public entry points fill a LoginParams, and startLogin or
 * loginWithPhoneParams turns it into a form map plus a LoginRequestConfig that picks the endpoint.
 * The request is then sent either through an Activity-bound SignInTask or straight through
 * SchedulerLoginTask. Every success passes through SessionCallback, which rewrites the stored
 * credential, publishes the session and notifies listeners before the caller hears back. Handlers
 * registered on the manager are copied onto each request when it is sent, and logout undoes the
 * stored state once its request finishes.
 */
package com.solnorix.login;

import android.app.Activity;

import androidx.annotation.NonNull;

import app.auth.CredentialManager;
import app.auth.ReLoginQueue;
import app.credential.CredentialHolder;
import auth.LoginEvent;
import auth.SessionStore;
import app.auth.UpdateDfpRequest;
import app.net3.HttpManager;
import app.login.UrlCrypto;
import com.solnorix.httptask.exception.ErrorCode;
import com.solnorix.httptask.task.TaskResult;
import com.solnorix.login.model.Session;
import com.solnorix.login.model.SimpleProfile;
import com.solnorix.login.relogin.ReLoginController;
import com.solnorix.model.WalletInfo;
import com.solnorix.utils.AppContext;
import com.solnorix.utils.base.StringUtil;

import login2.LogoutTask;
import login2.SchedulerLoginTask;
import login2.SignInTask;
import loginapi.RequestConfig;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;
import java.util.Map;

import app.net.ResponseCallback;
import app.userstate.UserStateExceptionHandler;
import app.errorhandling.ErrorHandler;
import notifier.SessionNotifier;

import org.greenrobot.eventbus.EventBus;

import app.task.BaseWlqqTask;
import app.task.ErrorContext;
import app.task.RequestParams2;

/**
 * 登录管理类
 */
public class LoginManager {
    /**
     * Created lazily by registerExceptionHandler and set back to null by clearExceptionHandlers;
     * while it is null, no handlers are attached to outgoing requests.
     */
    public Map<ErrorCode, ErrorHandler> exceptionHandlers;
    /**
     * Credential store that getLocalAccount reads and every successful login rewrites; because
     * callers share the singleton, they all share this one store.
     */
    public CredentialManager sessionStore = new CredentialManager();

    /**
     * These are the credential types saved with the account. The saved type decides which branch
     * restoreLogin and autoLogin take, and any other value falls back to account login.
     */
    public static final String PHONE_TYPE = "phone";
    public static final String OLD_RSA_TYPE = "old_rsa";//账号密码登录
    public static final String PHONE_CODE_TYPE = "phoneCode";//手机验证码登录

    /**
     * Wraps the caller's callback so that a successful login always saves the account before the
     * caller sees the session. loginType and token must be set before the request is sent, because
     * onResponse reads whatever values they hold at that moment.
     */
    public class SessionCallback implements ResponseCallback<Session> {

        public ResponseCallback<Session> callback;
        public String token;
        @LoginType
        public String loginType;

        public SessionCallback(ResponseCallback<Session> callback) {
            this.callback = callback;
        }

        @Override
        public void onResponse(Session response) {
            // The store is reset before the new account is written; saveSession and updateSession
            // follow the same sequence of reset, saveAccount, setAutoLogin and saveUserName.
            sessionStore.logout();
            SimpleProfile simpleProfile = response.getUser();
            // The password saved here is the pwd returned in the server profile, and autoLogin
            // later sends this saved value with passwordEncrypted set to true.
            sessionStore.authenticate(loginType, simpleProfile.uniqueId, simpleProfile.pwd);
            // Setting the auto-login flag makes the next restoreLogin go straight to autoLogin
            // instead of rebuilding the request from the stored type.
            sessionStore.setRememberMe(true);
            // token is the identifier the login started with, such as the mobile number or account
            // name; getLocalAccountName and autoLogin read it back as the user name.
            sessionStore.updateToken(token);
            SessionStore.getInstance().setSession(response);
            // Listeners are notified before the caller's callback runs, so by the time the caller
            // hears back they already see the new session.
            SessionNotifier.getInstance().notifyChanged();
            if (callback != null) {
                callback.onResponse(response);
            }
            // Sent after the caller's callback returns; its outcome is neither awaited nor
            // reported.
            new UpdateDfpRequest().execute(null);
        }

        public void setToken(String token) {
            this.token = token;
        }

        public void setLoginType(@LoginType String loginType) {
            this.loginType = loginType;
        }

        @Override
        public void onError(ErrorCode errorCode, TaskResult.Status status, Throwable e) {
            // On failure the stored credential and session are left untouched, and the error is
            // only passed on.
            if (callback != null) {
                callback.onError(errorCode, status, e);
            }
        }
    }

    /**
     * Returns false for every input.
     */
    @Deprecated
    public boolean checkAccount(String accountString) {
        return false;
    }

    /**
     * Copies each registered handler onto the given request and also onto SchedulerLoginTask's
     * static registry. A null request, as on the direct-post path, registers handlers with the
     * sender only, and nothing happens when no handler was ever registered.
     */
    private void registerExceptionHandlers(BaseWlqqTask<?> request) {
        if (exceptionHandlers != null) {
            for (Map.Entry<ErrorCode, ErrorHandler> entry : exceptionHandlers.entrySet()) {
                ErrorCode errCode = entry.getKey();
                ErrorHandler handler = entry.getValue();
                if (request != null) {
                    request.registerExceptionHandler(errCode, handler);
                }
                SchedulerLoginTask.registerErrorHandler(errCode, handler);
            }
        }
    }

    /**
     * 获取单例实例。
     *
     * @return LoginManager单例对象
     */
    public static LoginManager getInstance() {
        // The JVM initializes InstanceHolder once, on the first call, so every caller gets the
        // same instance.
        return InstanceHolder.get();
    }

    /**
     * 恢复登录，参见{@link #restoreLogin(Activity, boolean, boolean, ResponseCallback)}。
     *
     * @param activity 关联Activity的生命周期
     * @param callback 登录完成后的回调
     */
    public void autoLoginDefault(Activity activity, boolean cancelable, ResponseCallback<Session> callback) {
        // Passes silentSwitchAccount as false, so the request always goes through a SignInTask
        // bound to the activity; the cancelable argument becomes restoreLogin's needPartnerData.
        restoreLogin(activity, cancelable, false, callback);
    }

    /**
     * 恢复登录。
     * <p>如果自动登录信息存在，则会直接进行自动登录。<p/>
     */
    public void restoreLogin(Activity activity, boolean needPartnerData,
                             boolean silentSwitchAccount, ResponseCallback<Session> callback) {
        // When no account is stored, the callback gets onError with all three arguments null, so
        // callers must cope with a null ErrorCode.
        CredentialHolder account = getLocalAccount();
        if (account == null) {
            if (callback != null) {
                callback.onError(null, null, null);
            }
            return;
        }
        // 如果自动登录，则直接发起自动登录
        if (account.isOtpToken()) {
            autoLogin(activity, needPartnerData, silentSwitchAccount, callback);
            return;
        }

        // On the non-auto path the stored login name serves as both the account and the token, and
        // the stored type chooses the endpoint and how the password is sent.
        String loginName = account.getUsername();
        String password = account.getPassword();
        String type = account.getPrefix();
        LoginParams param = new LoginParams();
        param.account = loginName;
        param.token = loginName;
        param.fingerprintGuard = false;
        param.silentRequest = false;
        param.needPartnerData = needPartnerData;
        // Example: on a listed package, the stored password is wrapped as ENCRYPTION_PLAIN, so
        // encryptPasswordIfPlain encrypts it and caching is allowed; on other packages it is sent
        // as stored with caching off. Both cases use the mobile endpoint with passwordEncrypted
        // set to true.
        if (PHONE_CODE_TYPE.equals(type)) {
            param.loginType = PHONE_CODE_TYPE;
            param.loginMode = LoginMode.AUTO_AUTH_CODE;
            param.passwordEncrypted = true;
            if (isEncryptedPackage()) {
                param.password = encryptPasswordIfPlain(new PasswordCipherInput(PasswordCipherInput.ENCRYPTION_PLAIN, password));
                param.cacheAllowed = true;
                loginWithPhoneParams(activity, param, silentSwitchAccount, callback);
            } else {
                param.password = password;
                param.cacheAllowed = false;
                loginWithPhoneParams(activity, param, silentSwitchAccount, callback);
            }
        } else if (PHONE_TYPE.equals(type)) {
            param.loginType = PHONE_TYPE;
            param.loginMode = LoginMode.AUTO_PHONE;
            param.cacheAllowed = true;
            param.passwordEncrypted = false;
            if (isEncryptedPackage()) {
                param.password = encryptPasswordIfPlain(new PasswordCipherInput(PasswordCipherInput.ENCRYPTION_RSA, password));
                loginWithPhoneParams(activity, param, silentSwitchAccount, callback);
            } else {
                param.password = password;
                startLogin(activity, param, silentSwitchAccount, callback);
            }
        } else {
            param.loginType = OLD_RSA_TYPE;
            param.loginMode = LoginMode.AUTO_ACCOUNT;
            param.cacheAllowed = true;
            param.passwordEncrypted = false;
            param.password = password;
            startLogin(activity, param, silentSwitchAccount, callback);
        }
    }

    /**
     * Declares no allowed values, so it restricts nothing by itself; it only marks fields and
     * parameters meant to hold one of the three type strings.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface LoginType {

    }

    public static final class InstanceHolder {

        public static final LoginManager INSTANCE = new LoginManager();

        public static LoginManager get() {
            return INSTANCE;
        }

    }

    /**
     * Being public, the constructor lets code create extra instances, and each one has its own
     * CredentialManager and handler map apart from the singleton.
     */
    public LoginManager() {
    }

    /**
     * 是否存在本地登录信息，包括账号密码登录和自动登录。
     *
     * @return 账户是否存在
     */
    public boolean hasLocalAccount() {
        // Returns true for both auto-login accounts and plain stored credentials.
        return getLocalAccount() != null;
    }

    /**
     * 清除本地存储的登录信息。
     */
    public void clearSession() {
        sessionStore.clearCredential();
    }

    /**
     * 是否已登录：以当前发布的会话为准。
     */
    public boolean isLoggedIn() {
        return SessionStore.getInstance().isLoggedIn();
    }

    /**
     * 清除本地保存的用户（账号）信息。
     */
    public void clearUser() {
        clearSession();
    }

    /**
     * 不关联页面、不需要结果的退出登录。
     */
    public void logout() {
        logout(null, null);
    }

    /**
     * 用本地账号重新登录；没有页面时直接发送请求。
     */
    public void reLogin(Activity activity, ResponseCallback<Session> callback) {
        restoreLogin(activity, false, activity == null, callback);
    }

    /**
     * 自动登录（出错后重新登录时使用），请求绑定页面。
     */
    public void autoLogin(Activity activity, ResponseCallback<Session> callback) {
        autoLogin(activity, false, false, callback);
    }

    /**
     * 保存登录接口返回的会话。
     */
    public void setLoginContent(Session content) {
        saveSession(content);
    }

    public String getLocalPhone() {
        CredentialHolder account = getLocalAccount();
        if (null != account) {
            return account.getUsername();
        }

        return null;
    }

    /**
     * 读取本地存储的账户名。
     * @return 本地的账户名，无本地账户时为{@code null}
     */
    public String getLocalAccountName() {
        // For auto-login accounts this returns the user name saved from the login token; otherwise
        // it returns the stored login name.
        CredentialHolder account = getLocalAccount();
        if (account != null) {
            if (account.isOtpToken()) {
                return account.getLoginName();
            }
            return account.getUsername();
        }
        return null;
    }

    /**
     * Returns false when no account is stored.
     */
    public boolean isPhoneCodeLogin() {
        CredentialHolder account = getLocalAccount();
        if (account == null) {
            return false;
        }
        return PHONE_CODE_TYPE.equals(account.getPrefix());
    }

    public boolean isPhoneLogin() {
        CredentialHolder account = getLocalAccount();
        if (account == null) {
            return false;
        }
        return PHONE_TYPE.equals(account.getPrefix());
    }

    /**
     * SMS-code login always goes to the SMS endpoint through a SignInTask and is never cached;
     * silentLogin controls whether it is silent. On success the account is saved as
     * PHONE_CODE_TYPE with the mobile number as the user name.
     */
    public void loginWithPhoneCode(Activity activity, String mobile, String smsCode,
                                   String needAutoLogin, boolean silentLogin,
                                   ResponseCallback<Session> callback) {
        Map<String, Object> params = buildPhoneCodeParams(mobile, smsCode, needAutoLogin);
        SessionCallback responseCallback = new SessionCallback(callback);
        responseCallback.setLoginType(PHONE_CODE_TYPE);
        responseCallback.setToken(mobile);
        // This anonymous subclass overrides LoginRequestConfig's defaults of not silent and cache
        // allowed.
        LoginRequestConfig requestConfig = new LoginRequestConfig(LoginRequestConfig.TYPE_SMS_CODE) {
            @Override
            public boolean isSilentRequest() {
                return silentLogin;
            }

            @Override
            public boolean isCacheAllowed() {
                return false;
            }
        };
        final SignInTask task = new SignInTask(activity, requestConfig, responseCallback);
        // Handlers must be copied onto the task before execute, or they will not apply to this
        // request.
        registerExceptionHandlers(task);
        task.execute(new RequestParams2(params));
    }

    /**
     * 使用手机登录。
     *
     * @param activity 关联Activity的生命周期，在请求结束后会关闭进度
     * @param mobile   手机账号
     * @param password 密码
     * @param loginMode 登录模式
     * @param callback 账户变动回调
     */
    public void loginWithPhoneMode(Activity activity, String mobile, String password,
                                   LoginMode loginMode, boolean silentLogin, boolean passwordEncrypted, ResponseCallback<Session> callback) {
        // Fixes needPartnerData to false.
        this.loginWithPhoneModeFull(activity, mobile, password, loginMode, silentLogin, passwordEncrypted, false, callback);
    }
    /**
     * @param needPartnerData 是否需要获取partner 信息。
     */
    public void loginWithPhoneModeFull(Activity activity, String mobile, String password,
                                          LoginMode loginMode, boolean silentLogin, boolean passwordEncrypted,
                                          boolean needPartnerData,
                                          ResponseCallback<Session> callback) {
        // Always uses the mobile endpoint with no direct post, cacheAllowed false and
        // passwordEncrypted false whatever the arguments are; on success the account is saved as
        // PHONE_TYPE with the mobile number as the user name.
        LoginParams param = new LoginParams();
        param.account = mobile;
        param.password = password;
        param.loginType = PHONE_TYPE;
        param.token = mobile;
        param.loginMode = loginMode;
        param.cacheAllowed = false;
        param.passwordEncrypted = false;
        param.fingerprintGuard = silentLogin;
        param.silentRequest = passwordEncrypted;
        param.needPartnerData = needPartnerData;
        loginWithPhoneParams(activity, param, false, callback);
    }
    /**
     * 手动使用手机登录。
     *
     * @param activity 关联Activity的生命周期，在请求结束后会关闭进度
     * @param mobile   手机账号
     * @param password 密码
     * @param callback 账户变动回调
     */
    public void loginManualPhone(Activity activity, String mobile, String password,
                                   boolean silentLogin, boolean passwordEncrypted, ResponseCallback<Session> callback) {
        // Fixes the mode to MANUAL_PHONE, which buildPhoneParams treats as non-auto, so
        // needPartnerData is left out of the request.
        loginWithPhoneMode(activity, mobile, password, LoginMode.MANUAL_PHONE, silentLogin, passwordEncrypted, callback);
    }

    /**
     * 账号登录。
     *
     * @param activity 关联Activity的生命周期，在请求结束后会关闭进度
     * @param account  账号
     * @param password 密码
     * @param callback 账户变动回调
     */
    public void loginWithAccount(Activity activity, String account, String password,
                                 boolean cancelable, ResponseCallback<Session> callback) {
        // Fixes enableCache to false.
        loginManual(activity, account, password, false, cancelable, callback);
    }

    /**
     * 手动登录。
     *
     * @param activity    关联Activity的生命周期，在请求结束后会关闭进度
     * @param account     账号
     * @param password    密码
     * @param callback    账户变动回调
     */
    public void loginManual(Activity activity, String account, String password,
                            boolean enableCache, boolean cancelable, ResponseCallback<Session> callback) {
        // Sends to the account endpoint under the key "username"; on success the account is saved
        // as OLD_RSA_TYPE with the account name as the user name.
        LoginParams param = new LoginParams();
        param.account = account;
        param.password = password;
        param.loginType = OLD_RSA_TYPE;
        param.token = account;
        param.loginMode = LoginMode.MANUAL_ACCOUNT;
        param.cacheAllowed = false;
        param.passwordEncrypted = false;
        param.fingerprintGuard = enableCache;
        param.silentRequest = cancelable;
        param.needPartnerData = false;
        startLogin(activity, param, false, callback);
    }

    /**
     * 自动登录
     */
    private void autoLogin(Activity activity, boolean needPartnerData,
                           boolean directPost, ResponseCallback<Session> callback) {
        // Only restoreLogin calls this, after checking that an account exists, so the value read
        // again here is non-null unless the store changed in between.
        CredentialHolder account = getLocalAccount();
        String loginName = account.getUsername();
        String password = account.getPassword();
        String type = account.getPrefix();
        String token = account.getLoginName();
        // The type maps to a mode, with AUTO_ACCOUNT as the default; for example PHONE_TYPE
        // becomes AUTO_PHONE. The request still goes through startLogin, so even phone types use
        // the account endpoint and the "username" key.
        LoginMode loginMode = LoginMode.AUTO_ACCOUNT;
        if (PHONE_CODE_TYPE.equals(type)) {
            loginMode = LoginMode.AUTO_AUTH_CODE;
        } else if (PHONE_TYPE.equals(type)) {
            loginMode = LoginMode.AUTO_PHONE;
        }
        LoginParams param = new LoginParams();
        param.account = loginName;
        param.password = password;
        param.loginType = type;
        param.token = token;
        param.loginMode = loginMode;
        param.cacheAllowed = false;
        // The stored password is always sent flagged as already encrypted, and the stored user
        // name is used as the token that gets saved again on success.
        param.passwordEncrypted = true;
        param.fingerprintGuard = false;
        param.silentRequest = false;
        param.needPartnerData = needPartnerData;
        startLogin(activity, param, directPost, callback);
    }

    /**
     * 退出登录。
     *
     * @param activity 关联Activity的生命周期
     */
    public void logout(Activity activity, final ResponseCallback<Void> callback) {
        // Local state is cleared in onFinally, so it happens whether or not the server call
        // succeeds, and the callback always gets onResponse(null) and never onError.
        BaseWlqqTask<Void> request = new LogoutTask(activity) {

            @Override
            public void onFinally() {
                super.onFinally();
                // Clears re-login state, the published session, the stored credential and the
                // wallet cache, in that order.
                ReLoginController.getInstance().reset();
                SessionStore.getInstance().clear();
                clearSession();
                WalletInfo.getInstance().clear();
                if (callback != null) {
                    callback.onResponse(null);
                }

            }
            // 不绑定页面生命周期
            @Override
            public boolean bindContextLifeCycle() {
                return false;
            }
        };
        // The request runs silently and is executed with no parameters.
        request.setSilent(true);
        request.execute(null);
        // This runs right after execute, before the request finishes, so UserStateExceptionHandler's
        // listeners hear of the logout before the local state is cleared.
        UserStateExceptionHandler.getInstance().onLogout();
    }

    public void handleLoginError(ErrorCode errorCode, ErrorContext errorResult) {
        // errorCode is not used, and errorResult must be non-null because its data is read
        // directly and queued for re-login.
        ReLoginQueue.getInstance().enqueue(errorResult.getTask());
    }

    /**
     * A null code or handler is ignored, though the map is still created; registering the same
     * code twice replaces the earlier handler.
     */
    public void registerExceptionHandler(ErrorCode errCode, ErrorHandler handler) {
        if (exceptionHandlers == null) {
            exceptionHandlers = new HashMap<>();
        }
        if (errCode != null && handler != null) {
            exceptionHandlers.put(errCode, handler);
        }
    }

    /**
     * Only the map is dropped; handlers already copied onto SchedulerLoginTask are not removed
     * from it.
     */
    public void clearExceptionHandlers() {
        exceptionHandlers = null;
    }

    /**
     * Saves the account as PHONE_TYPE when the session has a profile, taking the user name from
     * it, and always publishes the session, just as SessionCallback does.
     */
    public void saveSession(Session session) {
        sessionStore.logout();
        SimpleProfile simpleProfile = session.getUser();
        if (simpleProfile != null) {
            sessionStore.authenticate(PHONE_TYPE, simpleProfile.uniqueId, simpleProfile.pwd);
        }
        sessionStore.setRememberMe(true);
        if (session.getUser() != null) {
            sessionStore.updateToken(session.getUser().userName);
        }
        SessionStore.getInstance().setSession(session);
        SessionNotifier.getInstance().notifyChanged();
    }

    /**
     * Does nothing unless the session has a positive id, a non-empty token and a user. Unlike
     * saveSession it rewrites the credential and notifies listeners but never calls
     * SessionStore.setSession.
     */
    public synchronized void updateSession(String loginType, String phone, Session session) {
        if (session == null || session.getId() <= 0 || StringUtil.isEmpty(session.token) || session.getUser() == null) {
            return;
        }
        sessionStore.logout();
        SimpleProfile simpleProfile = session.getUser();
        sessionStore.authenticate(loginType, simpleProfile.uniqueId, simpleProfile.pwd);
        sessionStore.setRememberMe(true);
        sessionStore.updateToken(phone);
        SessionNotifier.getInstance().notifyChanged();
    }

    /**
     * The callback is ignored, and a LoginEvent is posted on the default EventBus, the same as
     * postLogoutEvent does.
     */
    public void notifyLogout(ResponseCallback<Session> callback) {
        EventBus.getDefault().post(new LoginEvent());
    }

    /**
     * Sets the name on the CredentialHolder the store returns and reports false when no account
     * exists.
     */
    public boolean setLocalAccountName(String name) {
        CredentialHolder account = getLocalAccount();
        if (null != account) {
            account.setLoginName(name);
            return true;
        }
        return false;
    }

    public void postLogoutEvent(Activity activity, ResponseCallback<Session> callback) {
        EventBus.getDefault().post(new LoginEvent());
    }

    /**
     * Builds the request for account-endpoint logins. On the direct-post path every map value is
     * turned into a string with toString(), so each value must be non-null; for example Boolean
     * true becomes "true" and the int 1 becomes "1".
     */
    private void startLogin(Activity activity, @NonNull LoginParams param, boolean directPost, ResponseCallback<Session> callback) {
        Map<String, Object> params = buildAccountParams(param.account, param.password, param.loginMode, param.passwordEncrypted, param.needPartnerData, param.fingerprintGuard);
        SessionCallback responseCallback = new SessionCallback(callback);
        responseCallback.setLoginType(param.loginType);
        responseCallback.setToken(param.token);
        // The overrides read param each time they are called rather than copying it, so changes to
        // param after sending still affect the config.
        LoginRequestConfig requestConfig = new LoginRequestConfig(LoginRequestConfig.TYPE_ACCOUNT) {
            @Override
            public boolean isSilentRequest() {
                return param.silentRequest;
            }
            @Override
            public boolean isCacheAllowed() {
                return param.cacheAllowed;
            }
        };
        // Direct post skips the Activity and the SignInTask, and handlers are then registered only
        // on SchedulerLoginTask.
        if (directPost) {
            Map<String,String> stringParams = new HashMap<>(params.size());
            for (Map.Entry<String, Object> objEntry : params.entrySet()) {
                stringParams.put(objEntry.getKey(), objEntry.getValue().toString());
            }
            sendLoginRequest(stringParams, requestConfig, responseCallback);
        } else {
            final SignInTask task = new SignInTask(activity, requestConfig, responseCallback);
            registerExceptionHandlers(task);
            task.execute(new RequestParams2(params));
        }
    }

    /**
     * Works like startLogin but uses the mobile endpoint and buildPhoneParams. That builder takes
     * fingerprintGuard before needPartnerData, the reverse of buildAccountParams, and each call
     * matches its own declaration.
     */
    private void loginWithPhoneParams(Activity activity, @NonNull LoginParams param, boolean directPost, ResponseCallback<Session> callback) {
        Map<String, Object> params = buildPhoneParams(param.account, param.password, param.loginMode, param.passwordEncrypted, param.fingerprintGuard, param.needPartnerData);
        SessionCallback responseCallback = new SessionCallback(callback);
        responseCallback.setLoginType(param.loginType);
        responseCallback.setToken(param.token);
        LoginRequestConfig requestConfig = new LoginRequestConfig(LoginRequestConfig.TYPE_MOBILE) {
            @Override
            public boolean isSilentRequest() {
                return param.silentRequest;
            }
            @Override
            public boolean isCacheAllowed() {
                return param.cacheAllowed;
            }
        };
        if (directPost) {
            Map<String,String> stringParams = new HashMap<>(params.size());
            for (Map.Entry<String, Object> objEntry : params.entrySet()) {
                stringParams.put(objEntry.getKey(), objEntry.getValue().toString());
            }
            sendLoginRequest(stringParams, requestConfig, responseCallback);
        } else {
            final SignInTask task = new SignInTask(activity, requestConfig, responseCallback);
            registerExceptionHandlers(task);
            task.execute(new RequestParams2(params));
        }
    }

    /**
     * Decides whether needPartnerData is added to the request maps; manual modes leave it out.
     */
    private boolean isAutoLoginMode(LoginMode mode) {
        return mode == LoginMode.AUTO_ACCOUNT ||
                mode == LoginMode.AUTO_PHONE ||
                mode == LoginMode.AUTO_AUTH_CODE;
    }

    /**
     * Carries login settings from an entry point to startLogin or loginWithPhoneParams; the
     * anonymous request configs keep a reference to it.
     */
    public static class LoginParams {
        public String account;
        public String password;
        @LoginType
        public String loginType;
        public String token;
        public LoginMode loginMode;
        public boolean cacheAllowed;
        public boolean passwordEncrypted;
        public boolean fingerprintGuard;
        public boolean silentRequest;
        public boolean needPartnerData;
    }

    private Map<String, Object> buildPhoneParams(String mobile, String password,
                                                 LoginMode loginMode,
                                                 boolean passwordEncrypted, boolean silentLogin,
                                                 boolean needPartnerData) {
        // Example: a manual-phone login with passwordEncrypted true yields mobile, password,
        // isPwdEncrypt=1, isFingerprintGuard and the mode's own parameters, with no
        // needPartnerData. The 7 is only a capacity hint.
        Map<String, Object> params = new HashMap<>(7);
        params.put("mobile", mobile);
        params.put("password", password);
        params.put("isPwdEncrypt", passwordEncrypted ? 1 : 0);
        params.put("isFingerprintGuard", silentLogin);
        if (isAutoLoginMode(loginMode)) {
            params.put("needPartnerData", needPartnerData);
        }
        // The mode's own parameters are added last, so any key they share with the ones above
        // overwrites it.
        params.putAll(LoginMode.getLoginModeRequestParams(loginMode));
        return params;
    }

    private Map<String, Object> buildAccountParams(String username, String password,
                                                   LoginMode loginMode, boolean passwordEncrypted,
                                                   boolean needPartnerData, boolean silentMode) {
        // Mirrors buildPhoneParams, except the account goes under "username"; the silentMode
        // argument is sent as isFingerprintGuard.
        Map<String, Object> params = new HashMap<>(5);
        params.put("username", username);
        params.put("password", password);
        params.put("isPwdEncrypt", passwordEncrypted ? 1 : 0);
        params.put("isFingerprintGuard", silentMode);
        if (isAutoLoginMode(loginMode)) {
            params.put("needPartnerData", needPartnerData);
        }
        params.putAll(LoginMode.getLoginModeRequestParams(loginMode));
        return params;
    }

    private Map<String, Object> buildPhoneCodeParams(String mobile, String smsCode, String needAutoLogin) {
        Map<String, Object> params = new HashMap<>(3);
        params.put("mobile", mobile);
        params.put("code", smsCode);
        // needAutoLogin is sent unchanged as the "codeType" value.
        params.put("codeType", needAutoLogin);
        return params;
    }

    private void sendLoginRequest(Map<String, String> params, RequestConfig requestConfig, final SessionCallback callback) {
        // Passing null registers the handlers only with SchedulerLoginTask's static registry,
        // because no task exists on this path.
        registerExceptionHandlers(null);
        SchedulerLoginTask sender = new SchedulerLoginTask(false);
        // The anonymous callback only forwards to the SessionCallback, so success still saves the
        // account as on the task path.
        sender.login(params, requestConfig, new ResponseCallback<Session>() {
            @Override
            public void onResponse(Session response) {
                callback.onResponse(response);
            }

            @Override
            public void onError(ErrorCode errorCode, TaskResult.Status status, Throwable e) {
                callback.onError(errorCode, status, e);
            }
        });
    }

    private CredentialHolder getLocalAccount() {
        // Returns whatever the store holds, or null when there is no account.
        return sessionStore.getCredential();
    }

    /** @return 不会对已加密密码做处理，对明文密码进行加密 */
    private String encryptPasswordIfPlain(PasswordCipherInput pwdPair) {
        if (pwdPair == null) {
            return null;
        }
        // The scheme is compared ignoring case. Only plain values are encrypted with the fixed key
        // string and URL-encoded; ENCRYPTION_RSA and any other scheme are returned unchanged.
        if (PasswordCipherInput.ENCRYPTION_PLAIN.equalsIgnoreCase(pwdPair.scheme)) {
            return UrlCrypto.encryptAndEncodeUrl(pwdPair.value,
                    "MFwwDQYJKoZIhvcNAQEBBQADSwAwSAJBAKBAshUy3g7pqU45nNW/fWtlMKfbWGZnCfTiGXt7WES6OJYbTNv1BPZUqksH12PVM+5kBoeyu2Ma5Jg3ZJgCOVECAwEAAQ==");
        } else {
            return pwdPair.value;
        }
    }

    private boolean isEncryptedPackage() {
        // Returns true only for the five package names listed. That result decides whether
        // restoreLogin encrypts stored passwords and which endpoint phone-type credentials use.
        String packageName = AppContext.getContext().getPackageName();
        if ("com.wlqq4consignor.common".equals(packageName) ||
                "com.wlqq4consignor".equals(packageName) ||
                "com.zalvonix.gasstation".equals(packageName)||
                "com.beltetia.client".equals(packageName)||
                "com.solnorix.etc".equals(packageName)) {
            return true;
        }
        return false;
    }

    /**
     * Pairs a password with a scheme that tells encryptPasswordIfPlain whether the value still
     * needs encrypting.
     */
    public static class PasswordCipherInput {
        /**
         * 密码的加密方式， 明文（平台加密），加密后的密文
         */
        public static final String ENCRYPTION_PLAIN = "plain";
        public static final String ENCRYPTION_RSA = "rsa_cipher";

        public final String scheme;
        public final String value;
        public PasswordCipherInput(String scheme, String value) {
            this.scheme = scheme;
            this.value = value;
        }
    }

    /**
     * The loginType code selects the URL. By default requests are not silent, never retried and
     * allowed to be cached, and the login call sites override the silent and cache settings.
     */
    public static class LoginRequestConfig implements RequestConfig {
        public static final int TYPE_ACCOUNT = 0;
        public static final int TYPE_MOBILE = 1;
        public static final int TYPE_SMS_CODE = 2;

        public static final String URL_ACCOUNT_LOGIN = "/common/login.do";
        public static final String URL_MOBILE_LOGIN = "/common/app/mobile/login.do";
        public static final String URL_SMS_LOGIN = "/common/app/mobile/login-by-code.do";

        /**
         * Holds one of the TYPE_* codes; any other value makes getUrl fall back to the account
         * URL.
         */
        public final int loginType;

        public LoginRequestConfig(int loginType) {
            this.loginType = loginType;
        }


        @Override
        public int getConnectTimeout() {
            // The timeouts are read from the HTTP client configuration on every call, so a change to
            // the configuration applies to the next request.
            return HttpManager.getInstance().getConfig().getConnectTimeout();
        }

        @Override
        public int getReadTimeout() {
            return HttpManager.getInstance().getConfig().getResponseTimeout();
        }

        @Override
        public String getUrl() {
            // Example: TYPE_MOBILE (1) yields the mobile login path, while an unknown code such as
            // 5 yields the account login path.
            switch (loginType) {
                case TYPE_ACCOUNT:
                    return URL_ACCOUNT_LOGIN;
                case TYPE_MOBILE:
                    return URL_MOBILE_LOGIN;
                case TYPE_SMS_CODE:
                    return URL_SMS_LOGIN;
                default:
                    return URL_ACCOUNT_LOGIN;
            }
        }

        @Override
        public boolean isSilentRequest() {
            return false;
        }

        @Override
        public boolean isRetryable() {
            return false;
        }

        @Override
        public boolean isCacheAllowed() {
            return true;
        }
    }
}
