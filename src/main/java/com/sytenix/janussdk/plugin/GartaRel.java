/*
 * Keeps one shared agent session with a call-center platform: login is a chain of asynchronous
 * WatchHttpApi requests (authenticate, optional voice verification, agent login) whose responses
 * fill the public fields and are saved to shared preferences under "GartaRelSpParams". Login and
 * logout results, and many request failures, travel as LoginResultBean messages through the
 * handler to the GartaRelManagerCallBacks. Other requests answer through TOperationCallback or
 * TResultCallback, and call events reach the OnEventListener on the UI thread. Many public
 * operations first reload the saved fields and require the stored status LOGIN_OK, so init and a
 * finished login must come first. Calls go through a PhoneMessageHandle that is built lazily and
 * dropped by hangup.
 */
package com.sytenix.janussdk.plugin;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import androidx.annotation.NonNull;

import com.sytenix.janussdk.JanusNotificationService;
import com.sytenix.janussdk.R;
import com.sytenix.janussdk.bean.LoginResultBean;
import com.sytenix.janussdk.bean.GartaRelLoginInfoBean;
import com.sytenix.janussdk.callback.TOperationCallback;
import com.sytenix.janussdk.callback.TResultCallback;
import com.sytenix.janussdk.enums.ResultCode;
import com.sytenix.janussdk.utils.DeviceUtil;
import com.sytenix.janussdk.utils.LogUtils;
import com.sytenix.janussdk.utils.MainThreadUtil;
import com.sytenix.janussdk.utils.TStringUtils;
import com.sytenix.janussdk.utils.GartaRelNetWorkUtil;
import com.sytenix.janussdk.utils.GartaRelSpObjectUtils;
import com.sytenix.janussdk.utils.readFileUtils;
import com.sytenix.janussdk.watch.WatchHttpApi;

import z2.HttpCallbacks;
import z2.SslFactoryHelper;

import java.lang.ref.WeakReference;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class GartaRel {
    /**
     * The one shared instance. It is volatile so that the double-checked locking in getInstance
     * never hands another thread a reference to a half-built object.
     */
    public static volatile GartaRel instance;

    /**
     * LOGIN_CHECK, LOGIN_EXIT, LOGIN_OK and LOGIN_UPDATE are the operationType values for
     * updateParamsToSp. The first three also become the status stored in the saved bean, and
     * getLoginStatusFromSp treats only LOGIN_OK as logged in.
     */
    public static final int LOGIN_CHECK = 0;
    public static final int LOGIN_EXIT = -1;
    public static final int LOGIN_OK = 1;
    public static final int LOGIN_UPDATE = 2;
    public static final String TAG = "GartaRel";
    /**
     * Application context set by initSDK. Network checks, preference access, resource strings and
     * the notification service all dereference it, so init must run before any of them.
     */
    public Context mContext;
    /**
     * Target of the handler's dispatch. When it is null, results posted by sendLoginOnNext and
     * sendLoginOnError are dropped without notice.
     */
    public GartaRelManagerCallBacks gartaRelManagerCallBacks;
    /**
     * Intent for the notification service started by a call. It is non-null from startService
     * until stopService, which uses it to stop the same service and then clears it.
     */
    public Intent serviceIntent;

    // 用于 native code 访问
    @SuppressWarnings({"unused"})
    public long mNativeContext;

    /**
     * A non-null value means a call session is live. checkRepeatCall refuses new calls while it is
     * set, call creates it on demand through initHandle, and hangup tears it down and sets it back
     * to null.
     */
    public PhoneMessageHandle phoneMessageHandle;

    public String strPlatformUrl;// 呼叫中心平台（管理平台）url
    public String enterpriseId;// 企业ID
    public String crmId;// 工号ID
    public String crmIdPassword;// 工号密码
    public String bindTel;// 绑定电话
    public String showName;// 呼出显示名

    public boolean isTelExplicit;// 显号模式

    // 用于坐席签入
    public String extendNum;// 分机号
    /**
     * Agent number taken from the "cno" field of the authentication or login response. Most agent
     * requests send it together with crmId and crmIdPassword.
     */
    public String cnoNum;
    public String apiSecret;// 当前分机api密钥

    public String wssJanusUrl;// 服务器wss地址

    /**
     * Built as enterpriseId + extendNum by plain string joining. For example, enterpriseId
     * "7000001" and extension "8001" give "70000018001". It is recomputed wherever either part
     * changes.
     */
    public String userId;
    /**
     * Extension password from the authentication response. It is passed to the PhoneMessageHandle
     * constructor in initHandle.
     */
    public String extenPassword;

    /**
     * Created on the UI thread by getSessionKeyByCno. While its connect type is above -1 no new
     * connection is made, and loginOutGartaRel disconnects it.
     */
    public IncomingWebSocketMessenger incomingWebSocketMessenger; // 呼入消息

    /**
     * Set to true when the handle reports "accepted". It is reset only when hangup discards a live
     * handle.
     */
    public boolean isAcceptedSession = false;

    /**
     * Receiver of call events. Every use checks it for null and delivers on the UI thread through
     * MainThreadUtil.
     */
    public OnEventListener onEventListener;

    /**
     * cno and token drive the token-based login path. That path is used when crmId is empty and
     * both of these are set, and both values are persisted with the other login data.
     */
    public String cno;
    public String token;
    public GartaRelLoginInfoBean.AudioParamsBean audioParamsBean;//音频参数
    public GartaRelLoginInfoBean.SettingsBean settingsBean;//设置

    public String licenseName;//证书文件名
    public String licenseUserKey;//激活证书userKey

    /**
     * 使用Application的上下文
     * 初始化sdk功能
     */
    public static void init(@NonNull Context context) {
        // Creates the singleton if needed and initialises it. Callers should pass a context whose
        // application context is available.
        GartaRel.getInstance().initSDK(context);
    }

    public static GartaRel getInstance() {
        // First unsynchronized check, so most calls skip the lock. The second check inside the
        // lock stops two threads that both saw null from creating two instances.
        if (instance == null) {
            synchronized (GartaRel.class) {
                if (instance == null) {
                    instance = new GartaRel();
                }
            }
        }
        return instance;
    }

    private void initSDK(@NonNull Context context) {
        // Keeps the application context instead of the caller's context, so the long-lived
        // singleton does not hold on to an Activity.
        mContext = context.getApplicationContext();
        initUri(1);
        DeviceUtil.init(context);
    }

    /**
     * 设置环境
     * @param serverType
     */
    private void initUri(int serverType) {
        Log.d(TAG, "initUri: " + wssJanusUrl);
    }

    /**
     * 设置证书
     *
     * @param licenseName    证书文件名，文件名需要带后缀
     * @param licenseUserKey 激活证书userKey
     */
    public synchronized void setSDKLisence(Context context, String licenseName, String licenseUserKey) {
        // A null context is rejected at once with a RuntimeException, because the license file is
        // read through it.
        if (context == null) {
            throw new RuntimeException("TiPhone设置证书需要Context");
        } else {
            this.licenseName = licenseName;
            this.licenseUserKey = licenseUserKey;
            // Both the file name and the user key must be non-empty strings. Otherwise the method
            // throws instead of attempting a check.
            if (!this.licenseName.isEmpty() && !this.licenseUserKey.isEmpty()) {
                String json = readFileUtils.getJson(this.licenseName, context);
                try {
                    JSONObject license = new JSONObject(json);
                    // optString with a null fallback returns null when the key is absent. appId,
                    // encryptedLicense and signature must all be present, or the same format
                    // exception is thrown.
                    String appId = license.optString("appId", null);
                    if (appId == null) {
                        throw new RuntimeException("TiPhone证书格式不正确");
                    } else {
                        String encryptedLicense = license.optString("encryptedLicense", null);
                        if (encryptedLicense == null) {
                            throw new RuntimeException("TiPhone证书格式不正确");
                        } else {
                            String signature = license.optString("signature", null);
                            if (signature == null) {
                                throw new RuntimeException("TiPhone证书格式不正确");
                            } else {
                                // The three license fields and the user key go to the native
                                // checker. No result comes back to Java here, so any rejection has
                                // to surface from the native side.
                                this.checkLisence(appId, encryptedLicense, signature, this.licenseUserKey);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    throw new RuntimeException("TiPhone证书格式不正确");
                }
            } else {
                throw new RuntimeException("TiPhone设置证书需要lisenceName和UserKey");
            }
        }
    }

    public String getStrPlatformUrl() {
        return strPlatformUrl;
    }

    /**
     * Static entry point for native code, which holds the instance only through a WeakReference.
     * If the instance has been collected, the event is dropped.
     */
    public static void postEventFromNative(Object weakThiz, int what, long value) {
        GartaRel t = (GartaRel) ((WeakReference) weakThiz).get();
        if (t == null)
            return;

        t.postStreamingEvent(what, value);
    }

    /**
     * 检测是否有重复呼叫
     *
     * @return 存在重复呼叫
     */
    private boolean checkRepeatCall() {
        // A live handle means a call is already in progress. The listener is told "repeatCall" on
        // the UI thread and true is returned so the caller aborts.
        if (phoneMessageHandle != null) {
            if (instance.onEventListener != null) {
                MainThreadUtil.getInstance().runOnUIThread(()
                        -> instance.onEventListener.onEventChange("repeatCall", mContext.getResources().getString(R.string.call_can_not_repeat)));
            }
            return true;
        }
        return false;
    }

    private void postStreamingEvent(int what, long value) {
        // Sends a native event to the shared event handler. The Message carries this instance as
        // obj so the handler knows the source.
        Handler eventHandler = GartaRelEventHandler.getInst();
        Message msg = eventHandler.obtainMessage(what, this);
        // The 64-bit value is split over the two int fields: arg1 takes the high 32 bits and arg2
        // the low 32. For example, 0x0000000500000003 gives arg1 5 and arg2 3.
        msg.arg1 = (int) (value >> 32);
        msg.arg2 = (int) value;
        eventHandler.sendMessage(msg);
    }

    /**
     * 把登录结果分发给登录回调
     */
    public final Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // what 1 carries an error String from sendLoginOnError. what 2 carries a
            // LoginResultBean from sendLoginOnNext. Other codes are ignored.
            switch (msg.what) {
                case 1:
                    if (gartaRelManagerCallBacks != null) {
                        gartaRelManagerCallBacks.onError((String) msg.obj);
                    }
                    break;
                case 2:
                    if (gartaRelManagerCallBacks != null) {
                        gartaRelManagerCallBacks.onNext((LoginResultBean) msg.obj);
                    }
                    break;
                default:
            }
        }
    };

    /**
     * 登录鉴权（本地化平台登录时需要验证的参数）
     */
    private void authenticate() {
        // The connectivity check comes first so no request is made offline. Note that NET_ERROR is
        // delivered through onNext as a result bean, not through onError.
        if (!GartaRelNetWorkUtil.isNetworkConnected(mContext)) {
            sendLoginOnNext(new LoginResultBean(ResultCode.NET_ERROR.getCode(), ResultCode.NET_ERROR.getMsg()));
            return;
        }
        // enterpriseId, crmId and crmIdPassword must all be non-empty. bindTel is sent as is and
        // may be empty.
        if (!TStringUtils.isEmpty(enterpriseId) && !TStringUtils.isEmpty(crmId) && !TStringUtils.isEmpty(crmIdPassword)) {
            WatchHttpApi.authenticate(strPlatformUrl, enterpriseId, crmId, crmIdPassword, bindTel, new HttpCallbacks.Callback() {
                @Override
                public void onCompleted(Exception e, SslFactoryHelper source, JSONObject result) {
                    try {
                        // A transport exception wins over any body. The body is only logged, and
                        // the login fails with the exception text.
                        if (e != null) {
                            LogUtils.e("/app/authenticate: " + e);
                            if (result != null) {
                                LogUtils.e("result: " + result);
                            }
                            sendLoginOnNext(new LoginResultBean(ResultCode.AUTHENTICATE_FAILED.getCode(), e.toString()));
                            return;
                        }
                        if (result == null) {
                            LogUtils.e("/app/authenticate result null error");
                            sendLoginOnNext(new LoginResultBean(ResultCode.AUTHENTICATE_FAILED.getCode(), "/app/authenticate result null error"));
                            return;
                        }
                        LogUtils.i("onCompleted: result=" + result.optString("result"));
                        // The server signals success with the string "0" in "result". Any other
                        // value reports the server's "description" as AUTHENTICATE_FAILED.
                        if ("0".equals(result.getString("result"))) {
                            JSONObject data = result.getJSONObject("data");
                            // getString throws if "exten" is missing, which the catch below turns
                            // into AUTHENTICATE_FAILED. A present but empty extension gets its own
                            // AUTHENTICATE_NO_EXTENSION_ERROR.
                            if (data.getString("exten").isEmpty()) {
                                sendLoginOnNext(new LoginResultBean(ResultCode.AUTHENTICATE_NO_EXTENSION_ERROR.getCode(), ResultCode.AUTHENTICATE_NO_EXTENSION_ERROR.getMsg()));
                                return;
                            }

                            extendNum = data.getString("exten");
                            cnoNum = data.getString("cno");
                            userId = enterpriseId + extendNum;

                            extenPassword = data.getString("extenPassword");
                            apiSecret = data.getString("secretKey");
                            // Picks one of the offered webrtcSips URLs at random. The result is
                            // null when none can be read.
                            wssJanusUrl = getWssUrl(data);

                            // When a block is absent the bean is cleared, so values from an
                            // earlier login are not carried over and persisted again.
                            if (data.has("audioParams")) {
                                JSONObject audioParams = data.getJSONObject("audioParams");
                                saveAudioParams(audioParams);
                            } else {
                                audioParamsBean = null;
                            }

                            if (data.has("settings")) {
                                JSONObject settings = data.getJSONObject("settings");
                                saveSettings(settings);
                            } else {
                                settingsBean = null;
                            }

                            // With isTelVerify "1", the fields are saved first with status
                            // LOGIN_CHECK. That lets confirmVerificationCode restore them through
                            // initParamsFormSp later, even after a restart, before the voice code
                            // is requested. Otherwise the agent logs in directly.
                            if ("1".equals(data.getString("isTelVerify"))) {
                                updateParamsToSp(LOGIN_CHECK);
                                startVerification();
                            } else {
                                startLoginAgent(result);
                            }
                        } else {
                            sendLoginOnNext(new LoginResultBean(ResultCode.AUTHENTICATE_FAILED.getCode(), result.getString("description")));
                        }
                    } catch (JSONException e1) {
                        LogUtils.e("JSON 解析错误，JSON 内容：\n" + result);
                        sendLoginOnNext(new LoginResultBean(ResultCode.AUTHENTICATE_FAILED.getCode(), "authenticate JSON 解析错误，请检查 JSON 内容:\n" + result));
                        e1.printStackTrace();
                    }
                }
            });
        } else {
            sendLoginOnNext(new LoginResultBean(ResultCode.AUTHENTICATE_FAILED.getCode(), "参数异常"));
        }
    }

    /**
     * 这里开始进入语音验证
     */
    private void startVerification() {
        // Asks the platform to deliver a voice verification code for the agent and bound phone. It
        // uses the fields filled by authenticate, including cnoNum.
        if (!GartaRelNetWorkUtil.isNetworkConnected(mContext)) {
            sendLoginOnNext(new LoginResultBean(ResultCode.NET_ERROR.getCode(), ResultCode.NET_ERROR.getMsg()));
            return;
        }
        WatchHttpApi.verification(strPlatformUrl, enterpriseId, crmId, crmIdPassword, cnoNum, bindTel, new HttpCallbacks.Callback() {
            @Override
            public void onCompleted(Exception e, SslFactoryHelper arg1, JSONObject result) {
                try {
                    if (e != null) {
                        LogUtils.e("/agentTel/verification: " + e);
                        if (result != null) {
                            LogUtils.e("result: " + result);
                        }
                        sendLoginOnNext(new LoginResultBean(ResultCode.AUTHENTICATE_GET_VOICE_VERIFICATION_ERROR.getCode(), e.toString()));
                        return;
                    }
                    if (result == null) {
                        LogUtils.e("/agentTel/verification result null error");
                        sendLoginOnNext(new LoginResultBean(ResultCode.AUTHENTICATE_GET_VOICE_VERIFICATION_ERROR.getCode(), "/agentTel/verification result null error"));
                        return;
                    }
                    LogUtils.i("onCompleted: " + result);
                    if ("0".equals(result.getString("result"))) {
                        // Success here is not a login. The app receives
                        // AUTHENTICATE_NEED_VOICE_VERIFICATION and must then call
                        // confirmVerificationCode with the code the agent heard.
                        sendLoginOnNext(new LoginResultBean(ResultCode.AUTHENTICATE_NEED_VOICE_VERIFICATION.getCode(), ResultCode.AUTHENTICATE_NEED_VOICE_VERIFICATION.getMsg()));
                    } else {
                        sendLoginOnNext(new LoginResultBean(ResultCode.AUTHENTICATE_GET_VOICE_VERIFICATION_ERROR.getCode(), result.getString("description")));
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                    sendLoginOnNext(new LoginResultBean(ResultCode.AUTHENTICATE_GET_VOICE_VERIFICATION_ERROR.getCode(), e1.toString()));
                }
            }
        });
    }

    /**
     * token 方式的登录鉴权
     */
    private void authenticateByCnoAndAgentToken(String cno, String agentToken) {
        // Mirrors authenticate, but identifies the agent by cno and the agent token returned by
        // getAgentToken instead of crmId and password.
        if (!GartaRelNetWorkUtil.isNetworkConnected(mContext)) {
            sendLoginOnNext(new LoginResultBean(ResultCode.NET_ERROR.getCode(), ResultCode.NET_ERROR.getMsg()));
            return;
        }
        WatchHttpApi.authenticateByCnoAndAgentToken(strPlatformUrl, enterpriseId, cno, agentToken, bindTel, new HttpCallbacks.Callback() {
            @Override
            public void onCompleted(Exception e, SslFactoryHelper source, JSONObject result) {
                try {
                    if (e != null) {
                        LogUtils.e("/app/authenticate: " + e);
                        if (result != null) {
                            LogUtils.e("result: " + result);
                        }
                        sendLoginOnNext(new LoginResultBean(ResultCode.AUTHENTICATE_FAILED.getCode(), e.toString()));
                        return;
                    }
                    if (result == null) {
                        LogUtils.e("/app/authenticate result null error");
                        sendLoginOnNext(new LoginResultBean(ResultCode.AUTHENTICATE_FAILED.getCode(), "/app/authenticate result null error"));
                        return;
                    }
                    LogUtils.i("onCompleted: result=" + result.optString("result"));
                    if ("0".equals(result.getString("result"))) {
                        JSONObject data = result.getJSONObject("data");
                        if (data.getString("exten").isEmpty()) {
                            sendLoginOnNext(new LoginResultBean(ResultCode.AUTHENTICATE_NO_EXTENSION_ERROR.getCode(), ResultCode.AUTHENTICATE_NO_EXTENSION_ERROR.getMsg()));
                            return;
                        }

                        extendNum = data.getString("exten");
                        cnoNum = data.getString("cno");
                        userId = enterpriseId + extendNum;

                        extenPassword = data.getString("extenPassword");
                        apiSecret = data.getString("secretKey");
                        wssJanusUrl = getWssUrl(data);

                        if (data.has("audioParams")) {
                            JSONObject audioParams = data.getJSONObject("audioParams");
                            saveAudioParams(audioParams);
                        } else {
                            audioParamsBean = null;
                        }

                        if (data.has("settings")) {
                            JSONObject settings = data.getJSONObject("settings");
                            saveSettings(settings);
                        } else {
                            settingsBean = null;
                        }

                        // The token path branches the same way as authenticate: it saves
                        // LOGIN_CHECK and starts verification when isTelVerify is "1", and
                        // otherwise logs in with the agent token.
                        if ("1".equals(data.getString("isTelVerify"))) {
                            updateParamsToSp(LOGIN_CHECK);
                            startVerificationByAgentToken(agentToken);
                        } else {
                            startLoginAgentByAgentToken(agentToken, result);
                        }
                    } else {
                        sendLoginOnNext(new LoginResultBean(ResultCode.AUTHENTICATE_FAILED.getCode(), result.getString("description")));
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                    sendLoginOnNext(new LoginResultBean(ResultCode.AUTHENTICATE_FAILED.getCode(), e1.toString()));
                }
            }
        });
    }

    /**
     * 这里开始进入语音验证
     */
    private void startVerificationByAgentToken(String agentToken) {
        if (!GartaRelNetWorkUtil.isNetworkConnected(mContext)) {
            sendLoginOnNext(new LoginResultBean(ResultCode.NET_ERROR.getCode(), ResultCode.NET_ERROR.getMsg()));
            return;
        }
        // Voice verification for the token path. It sends the agentToken argument together with
        // the stored cno field, crmIdPassword and bindTel.
        WatchHttpApi.verificationByAgentToken(strPlatformUrl, enterpriseId, agentToken, crmIdPassword, cno, bindTel, new HttpCallbacks.Callback() {
            @Override
            public void onCompleted(Exception e, SslFactoryHelper arg1, JSONObject result) {
                try {
                    if (e != null) {
                        LogUtils.e("/agentTel/verification: " + e);
                        if (result != null) {
                            LogUtils.e("result: " + result);
                        }
                        sendLoginOnNext(new LoginResultBean(ResultCode.AUTHENTICATE_GET_VOICE_VERIFICATION_ERROR.getCode(), e.toString()));
                        return;
                    }
                    if (result == null) {
                        LogUtils.e("/agentTel/verification result null error");
                        sendLoginOnNext(new LoginResultBean(ResultCode.AUTHENTICATE_GET_VOICE_VERIFICATION_ERROR.getCode(), "/agentTel/verification result null error"));
                        return;
                    }
                    LogUtils.i("onCompleted: " + result);
                    if ("0".equals(result.getString("result"))) {
                        sendLoginOnNext(new LoginResultBean(ResultCode.AUTHENTICATE_NEED_VOICE_VERIFICATION.getCode(), ResultCode.AUTHENTICATE_NEED_VOICE_VERIFICATION.getMsg()));
                    } else {
                        sendLoginOnNext(new LoginResultBean(ResultCode.AUTHENTICATE_GET_VOICE_VERIFICATION_ERROR.getCode(), result.getString("description")));
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                    sendLoginOnNext(new LoginResultBean(ResultCode.AUTHENTICATE_GET_VOICE_VERIFICATION_ERROR.getCode(), e1.toString()));
                }
            }
        });
    }

    /**
     * A null code is ignored with no callback at all. Any other string, empty included, goes on to
     * the confirmation request.
     */
    public void confirmVerificationCode(String verificationCode) {
        if (verificationCode != null) {
            startConfirmVerificationCode(verificationCode);
        }
    }

    /**
     * 这里开始进入语音验证结果确认
     */
    private void startConfirmVerificationCode(String verificationCode) {
        // Reloads the fields saved under LOGIN_CHECK, so confirmation works even if memory was
        // lost. If nothing is stored, PARAMS_VERIFICATION_ERROR is sent and no request is made.
        if (!initParamsFormSp()) {
            sendLoginOnNext(new LoginResultBean(ResultCode.PARAMS_VERIFICATION_ERROR.getCode(), ResultCode.PARAMS_VERIFICATION_ERROR.getMsg()));
            return;
        }
        WatchHttpApi.confirmed(strPlatformUrl, enterpriseId, crmId, crmIdPassword, cnoNum, bindTel, verificationCode, new HttpCallbacks.Callback() {
            @Override
            public void onCompleted(Exception e, SslFactoryHelper arg1, JSONObject result) {
                try {
                    if (e != null) {
                        LogUtils.e("/agentTel/confirmed: " + e);
                        if (result != null) {
                            LogUtils.e("result: " + result);
                        }
                        sendLoginOnNext(new LoginResultBean(ResultCode.AUTHENTICATE_VOICE_VERIFICATION.getCode(), e.toString()));
                        return;
                    }
                    if (result == null) {
                        LogUtils.e("/agentTel/confirmed result null error");
                        sendLoginOnNext(new LoginResultBean(ResultCode.AUTHENTICATE_VOICE_VERIFICATION.getCode(), "/agentTel/confirmed result null error"));
                        return;
                    }
                    LogUtils.i("onCompleted: " + result);
                    if ("0".equals(result.getString("result"))) {
                        // A confirmed code leads straight to the credential-based agent login.
                        // That login then saves the fields with status LOGIN_OK.
                        startLoginAgent(result);
                    } else {
                        sendLoginOnNext(new LoginResultBean(ResultCode.AUTHENTICATE_VOICE_VERIFICATION.getCode(), result.getString("description")));
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                    sendLoginOnNext(new LoginResultBean(ResultCode.AUTHENTICATE_VOICE_VERIFICATION.getCode(), e1.toString()));
                }
            }
        });
    }

    /**
     * Message.obtain reuses a pooled Message. The result is delivered later on the handler's
     * Looper thread as what 2, which handleMessage passes to onNext.
     */
    private void sendLoginOnNext(Object onNext) {
        Message obtain = Message.obtain();
        obtain.what = 2;
        obtain.obj = onNext;
        handler.sendMessage(obtain);
    }

    /**
     * Sends what 1, which handleMessage passes as a String to onError. Here only loginOutGartaRel
     * uses this channel.
     */
    private void sendLoginOnError(Object onError) {
        Message obtain = Message.obtain();
        obtain.what = 1;
        obtain.obj = onError;
        handler.sendMessage(obtain);
    }

    /**
     * 这里开始登录
     *
     * @param result JSONObject对象
     */
    private void startLoginAgent(JSONObject result) {
        if (!GartaRelNetWorkUtil.isNetworkConnected(mContext)) {
            sendLoginOnNext(new LoginResultBean(ResultCode.NET_ERROR.getCode(), ResultCode.NET_ERROR.getMsg()));
            return;
        }
        // Logs the agent in with crmId credentials and cnoNum. The anonymous callback's own result
        // parameter hides the method argument of the same name.
        WatchHttpApi.loginAgent(strPlatformUrl, enterpriseId, crmId, crmIdPassword, cnoNum, bindTel, new HttpCallbacks.Callback() {
            @Override
            public void onCompleted(Exception e, SslFactoryHelper source, JSONObject result) {
                try {
                    if (e != null) {
                        LogUtils.e("/agent/login: " + e);
                        if (result != null) {
                            LogUtils.e("result: " + result);
                        }
                        sendLoginOnNext(new LoginResultBean(ResultCode.LOGIN_FAILED.getCode(), e.toString()));
                        return;
                    }
                    if (result == null) {
                        LogUtils.e("/agent/login result null error");
                        sendLoginOnNext(new LoginResultBean(ResultCode.LOGIN_FAILED.getCode(), "/agent/login result null error"));
                        return;
                    }
                    LogUtils.i("onCompleted: result=" + result.optString("result"));
                    if ("0".equals(result.getString("result"))) {
                        loginSuccess(result);
                    } else {
                        String description = result.getString("description");
                        // A server description containing "over online agent limit" maps to
                        // LOGIN_FAILED_OVER_ONLINE_AGENT_LIMIT with its own message. Any other
                        // description is passed through under LOGIN_FAILED.
                        if (description.contains("over online agent limit")) {
                            sendLoginOnNext(new LoginResultBean(ResultCode.LOGIN_FAILED_OVER_ONLINE_AGENT_LIMIT.getCode(), ResultCode.LOGIN_FAILED_OVER_ONLINE_AGENT_LIMIT.getMsg()));
                        } else {
                            sendLoginOnNext(new LoginResultBean(ResultCode.LOGIN_FAILED.getCode(), description));
                        }
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                    sendLoginOnNext(new LoginResultBean(ResultCode.LOGIN_FAILED.getCode(), e1.toString()));
                }
            }
        });
    }

    /**
     * 这里开始登录
     *
     * @param result JSONObject对象
     */
    private void startLoginAgentByAgentToken(String agentToken, JSONObject result) {
        if (!GartaRelNetWorkUtil.isNetworkConnected(mContext)) {
            sendLoginOnNext(new LoginResultBean(ResultCode.NET_ERROR.getCode(), ResultCode.NET_ERROR.getMsg()));
            return;
        }
        // The token login sends the cno field, not a parameter, together with the agent token. On
        // success it shares loginSuccess with the credential path.
        WatchHttpApi.loginByCnoAndAgentToken(strPlatformUrl, enterpriseId, cno, agentToken, bindTel, new HttpCallbacks.Callback() {
            @Override
            public void onCompleted(Exception e, SslFactoryHelper source, JSONObject result) {
                try {
                    if (e != null) {
                        LogUtils.e("/agent/login: " + e);
                        if (result != null) {
                            LogUtils.e("result: " + result);
                        }
                        sendLoginOnNext(new LoginResultBean(ResultCode.LOGIN_FAILED.getCode(), e.toString()));
                        return;
                    }
                    if (result == null) {
                        LogUtils.e("/agent/login result null error");
                        sendLoginOnNext(new LoginResultBean(ResultCode.LOGIN_FAILED.getCode(), "/agent/login result null error"));
                        return;
                    }
                    LogUtils.i("onCompleted: result=" + result.optString("result"));
                    if ("0".equals(result.getString("result"))) {
                        loginSuccess(result);
                    } else {
                        String description = result.getString("description");
                        if (description.contains("over online agent limit")) {
                            sendLoginOnNext(new LoginResultBean(ResultCode.LOGIN_FAILED_OVER_ONLINE_AGENT_LIMIT.getCode(), ResultCode.LOGIN_FAILED_OVER_ONLINE_AGENT_LIMIT.getMsg()));
                        } else {
                            sendLoginOnNext(new LoginResultBean(ResultCode.LOGIN_FAILED.getCode(), description));
                        }
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                    sendLoginOnNext(new LoginResultBean(ResultCode.LOGIN_FAILED.getCode(), e1.toString()));
                }
            }
        });
    }

    /**
     * 从sp中取出数据，如果没有数据返回false
     */
    private boolean initParamsFormSp() {
        // A new GartaRelSpObjectUtils is built on each call to read the saved bean. When one
        // exists, it overwrites the in-memory credential, session, audio and settings fields with
        // the stored values.
        GartaRelSpObjectUtils gartaRelSpObjectUtils = new GartaRelSpObjectUtils(mContext);
        GartaRelLoginInfoBean info = gartaRelSpObjectUtils.getObject("GartaRelSpParams", GartaRelLoginInfoBean.class);
        if (info != null) {
            strPlatformUrl = info.getStrPlatformUrl();
            enterpriseId = info.getEnterpriseId();
            crmId = info.getCrmId();
            crmIdPassword = info.getCrmIdPassword();
            bindTel = info.getBindTel();
            showName = info.getShowName();

            isTelExplicit = info.isTelExplicit();

            cno = info.getCno();
            token = info.getToken();

            extendNum = info.getExtendNum();
            cnoNum = info.getCnoNum();
            // userId is not stored separately but rebuilt from the restored enterpriseId and
            // extendNum, so it stays consistent with them.
            userId = enterpriseId + extendNum;

            extenPassword = info.getExtenPassword();
            apiSecret = info.getApiSecret();
            wssJanusUrl = info.getWssJanusUrl();
            audioParamsBean = info.getAudioParams();
            settingsBean = info.getSettingsBean();
            return true;
        }
        // false means nothing has been saved yet. In that case no field is changed.
        return false;
    }

    /**
     * @param operationType 0 待语音验证时保存 -1 退出 1 登录成功时保存 2 更新
     * @return
     */
    private boolean updateParamsToSp(int operationType) {
        GartaRelSpObjectUtils gartaRelSpObjectUtils = new GartaRelSpObjectUtils(mContext);
        // Logging out keeps the stored credentials and only rewrites the status to -1. After that,
        // getLoginStatusFromSp reports false while the data is still there for restoring.
        if (operationType == LOGIN_EXIT) {
            GartaRelLoginInfoBean info = gartaRelSpObjectUtils.getObject("GartaRelSpParams", GartaRelLoginInfoBean.class);
            if (info != null) {
                info.setStatus(operationType);
                return gartaRelSpObjectUtils.setObject("GartaRelSpParams", info);
            }
        } else if (operationType == LOGIN_CHECK || operationType == LOGIN_OK) {
            GartaRelLoginInfoBean info = new GartaRelLoginInfoBean(operationType, strPlatformUrl, enterpriseId, crmId, crmIdPassword, bindTel, showName, isTelExplicit, wssJanusUrl, extendNum, extenPassword, cnoNum, apiSecret, userId, cno, token);
            if (audioParamsBean != null) {
                info.setAudioParams(audioParamsBean);
            }
            if (settingsBean != null) {
                info.setSettingsBean(settingsBean);
            }
            return gartaRelSpObjectUtils.setObject("GartaRelSpParams", info);
        } else if (operationType == LOGIN_UPDATE) {  //密码、显号模式和设置的修改
            GartaRelLoginInfoBean info = gartaRelSpObjectUtils.getObject("GartaRelSpParams", GartaRelLoginInfoBean.class);
            if (info != null) {
                info.setTelExplicit(isTelExplicit);
                info.setCrmIdPassword(crmIdPassword);
                if (settingsBean != null) {
                    info.setSettingsBean(settingsBean);
                }
                return gartaRelSpObjectUtils.setObject("GartaRelSpParams", info);
            }
        }
        // Reached for an unknown operationType, or when LOGIN_EXIT or LOGIN_UPDATE find no stored
        // bean.
        return false;
    }

    /**
     * 登录成功
     *
     * @param result 用于保存JSONObject
     */
    private void loginSuccess(JSONObject result) {
        // Order matters: the login response is parsed into the fields first, so the bean saved as
        // LOGIN_OK holds those values. Only then is SUCCESS sent with cnoNum.
        parsParams(result);
        updateParamsToSp(LOGIN_OK);
        sendLoginOnNext(new LoginResultBean(ResultCode.SUCCESS.getCode(), "登录成功", cnoNum));
    }

    /**
     * 解析返回的登陆数据
     *
     * @param result JSONObject对象
     */
    private void parsParams(JSONObject result) {
        try {
            // Without a "data" object nothing changes. The fields keep the values set during
            // authentication.
            if (result.has("data")) {
                JSONObject data = result.getJSONObject("data");
                apiSecret = data.getString("secretKey");
                cnoNum = data.getString("cno");
                extendNum = data.getString("exten");
                // enterpriseId is replaced by the server's value. userId is not recomputed here,
                // so it keeps the value built during authentication.
                enterpriseId = data.getString("enterpriseId");

                extenPassword = data.getString("extenPassword");
                apiSecret = data.getString("secretKey");

                JSONArray sips = data.getJSONArray("webrtcSips");
                // floor(random * length) gives an index from 0 to length-1, because Math.random is
                // below 1. With 3 entries and random 0.7, 0.7 × 3 = 2.1, so index 2 is used. An
                // empty array makes getJSONObject(0) throw.
                wssJanusUrl = sips.getJSONObject((int) Math.floor(Math.random() * sips.length())).getString("url");
            }
        } catch (Exception e) {
            LogUtils.e("parsParams: " + e);
        }
    }

    /**
     * Returns null when "webrtcSips" is missing, empty or malformed. Otherwise it returns a random
     * entry's "url": with 2 entries, random 0.49 gives floor(0.98) = 0 and random 0.5 gives
     * floor(1.0) = 1.
     */
    private String getWssUrl(JSONObject data) {
        try {
            if (data.has("webrtcSips")) {
                JSONArray sips = data.getJSONArray("webrtcSips");
                if (sips.length() > 0) {
                    return sips.getJSONObject((int) Math.floor(Math.random() * sips.length())).getString("url");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 保存音频参数
     */
    private void saveAudioParams(JSONObject audioParams) {
        // All four keys must be present. If one is missing, the JSONException fires before the new
        // bean is built, so audioParamsBean keeps whatever it held before.
        try {
            LogUtils.i("saveAudioParams: " + audioParams.toString());
            String echoCancellation = audioParams.getString("googEchoCancellation");
            String autoGainControl = audioParams.getString("googAutoGainControl");
            String highpassFilter = audioParams.getString("googHighpassFilter");
            String noiseSuppression = audioParams.getString("googNoiseSuppression");
            audioParamsBean = new GartaRelLoginInfoBean.AudioParamsBean();
            audioParamsBean.setGoogAutoGainControl(autoGainControl);
            audioParamsBean.setGoogEchoCancellation(echoCancellation);
            audioParamsBean.setGoogHighpassFilter(highpassFilter);
            audioParamsBean.setGoogNoiseSuppression(noiseSuppression);
        } catch (JSONException e) {
            LogUtils.e("saveAudioParams: " + e);
        }
    }

    /**
     * 保存设置，已保存的设置在此基础上更新
     */
    private void saveSettings(JSONObject settings) {
        try {
            // Only the "tphone_enable_out_call_with_binding_phone" setting is read. Without it,
            // settingsBean keeps its previous value.
            if (settings.has("tphone_enable_out_call_with_binding_phone")) {
                String enableValue = settings.getJSONObject("tphone_enable_out_call_with_binding_phone").getString("value");
                // Starts from the saved settings when there are any. Locally chosen values such as
                // the auto-transfer flag then survive a new login, and only the enable flag is
                // updated.
                GartaRelLoginInfoBean info = new GartaRelSpObjectUtils(mContext).getObject("GartaRelSpParams", GartaRelLoginInfoBean.class);
                if (info != null && info.getSettingsBean() != null) {
                    settingsBean = info.getSettingsBean();
                } else {
                    settingsBean = new GartaRelLoginInfoBean.SettingsBean();
                }
                // The setting's "value" must equal "1" to enable transfer. Any other string
                // disables it.
                settingsBean.setEnableTransferCall(enableValue.equals("1"));
            }
        } catch (JSONException e) {
            LogUtils.e("saveSettings: " + e);
        }
    }

    private void initHandle() {
        // Builds the call handle from the current fields. Callers reload them from preferences
        // first, through getLoginStatusFromSp, so the handle sees the logged-in agent's data.
        phoneMessageHandle = new PhoneMessageHandle(new GartaRelCallBacks() {
            @Override
            public void onDestroy() {
                // Teardown comes before notification, so by the time the listener hears onDestroy
                // or onError the service is stopped and phoneMessageHandle is null.
                hangup();
                if (instance.onEventListener == null) {
                    return;
                }
                MainThreadUtil.getInstance().runOnUIThread(()
                        -> instance.onEventListener.onDestroy());
            }

            @Override
            public void onError(String error) {
                hangup();
                if (instance.onEventListener == null) {
                    return;
                }
                MainThreadUtil.getInstance().runOnUIThread(()
                        -> instance.onEventListener.onError(error));
            }

            @Override
            public void onEventMessage(String message) {
                if (instance.onEventListener == null) {
                    return;
                }
                MainThreadUtil.getInstance().runOnUIThread(()
                        -> instance.onEventListener.onEventChange(message, ""));
            }

            @Override
            public void onParamsMessage(String message1, String message2) {
                if (instance.onEventListener == null) {
                    return;
                }
                MainThreadUtil.getInstance().runOnUIThread(()
                        -> {
                    // Listener and handle calls run inside the posted runnable. A
                    // NullPointerException there is printed instead of escaping onto the UI
                    // thread.
                    try {
                        instance.onEventListener.onEventChange(message1, message2);
                        // Media statistics are both reported to the listener and echoed back to
                        // the handle while it is alive.
                        if ("mediaStatInfo".equals(message1)) {
                            LogUtils.i("onParamsMessage: ");
                            if (phoneMessageHandle != null) {
                                phoneMessageHandle.sendMediaInfoMessage(message2);
                            }
                        }
                        if ("accepted".equals(message1)) {
                            isAcceptedSession = true;
                        }
                        // The session id in message2 is stored in the handle for later requests on
                        // this call.
                        if ("createdSession".equals(message1) && phoneMessageHandle != null) {
                            phoneMessageHandle.setCurSessionId(message2);
                        }
                        // Reports "network_weak_calling" when two bad-quality reports arrive 4000
                        // to 6000 ms apart. For example, previous 10000 and now 15000 gives 5000
                        // and fires, while now 12000 gives 2000 and does not. The time is stored
                        // after each report, so each gap is measured from the one just before.
                        if ("mediaStatQosBad".equals(message1)){
                            long mediaStatQosBadTime = System.currentTimeMillis();
                            int i = (int) (mediaStatQosBadTime - lastMediaStatQosBadTime);
                            if (i>= 4000 && i <= 6000){
                                instance.onEventListener.onEventChange("transferCall","network_weak_calling");
                            }
                            lastMediaStatQosBadTime = mediaStatQosBadTime;
                        }
                        // A registration failure is reported as a transferCall event, in addition
                        // to the raw event already sent above.
                        if ("registration_failed".equals(message1)){
                            instance.onEventListener.onEventChange("transferCall","registration_failed");
                        }
                    } catch (NullPointerException ne) {
                        ne.printStackTrace();
                    }
                });
            }

            @Override
            public void onEventMessage(String message, String params) {
                if (instance.onEventListener == null) {
                    return;
                }
                MainThreadUtil.getInstance().runOnUIThread(()
                        -> instance.onEventListener.onEventChange(message, params));
            }
        }, mContext, wssJanusUrl, userId, extenPassword, showName, apiSecret, strPlatformUrl, crmIdPassword, audioParamsBean);
    }

    /**
     * Time in milliseconds of the previous bad-quality report. It starts at 0 and is updated on
     * each report.
     */
    public long lastMediaStatQosBadTime;

    /**
     * Synchronized with the call methods, so teardown and setup cannot interleave. It is harmless
     * with no live call: the service is stopped only if it was started, and the handle only if it
     * exists.
     */
    public synchronized void hangup() {
        stopService();
        if (phoneMessageHandle != null) {
            phoneMessageHandle.hangup();
            phoneMessageHandle = null;
            isAcceptedSession = false;
        }
    }

    private boolean getSessionStatus() {
        return isAcceptedSession;
    }

    private synchronized void call(String agentId, String obClid, String phoneNumber, String requestUniqueId, Map<String
            , String> userField) {
        // Each call overload runs the same steps: reject repeat calls, start the notification
        // service, create the handle if missing, then forward the dial arguments.
        if (checkRepeatCall()) {
            return;
        }
        startService();
        if (phoneMessageHandle == null) {
            initHandle();
        }
        if (phoneMessageHandle != null) {
            phoneMessageHandle.call(agentId, obClid, phoneNumber, requestUniqueId, userField);
        }
    }

    /**
     * Overload carrying telA and telX from the number lookup. It is chosen when telX1 comes back
     * empty.
     */
    private synchronized void call(String agentId, String telA, String telX, String phoneNumber, String requestUniqueId, Map<String
            , String> userField) {
        if (checkRepeatCall()) {
            return;
        }
        startService();
        if (phoneMessageHandle == null) {
            initHandle();
        }
        if (phoneMessageHandle != null) {
            phoneMessageHandle.call(agentId, telA, telX, phoneNumber, requestUniqueId, userField);
        }
    }

    /**
     * Overload carrying a second relay number and two subscription ids. It is chosen when the
     * lookup returns a non-empty telX1.
     */
    private synchronized void call(String agentId, String telA, String telX, String telX1, String phoneNumber, String
            requestUniqueId, String
            axbSubId, String axbSubId2, Map<String, String> userField) {
        if (checkRepeatCall()) {
            return;
        }
        startService();
        if (phoneMessageHandle == null) {
            initHandle();
        }
        if (phoneMessageHandle != null) {
            phoneMessageHandle.call(agentId, telA, telX, telX1, phoneNumber, requestUniqueId, axbSubId, axbSubId2, userField);
        }
    }

    public synchronized void call(String agentId, String obClid, String requestUniqueId, Map<String, String> userField) {
        // Reloads the saved fields and requires status LOGIN_OK. Otherwise the listener receives
        // an init_login_params_error message and nothing is dialed.
        if (!getLoginStatusFromSp()) {
            MainThreadUtil.getInstance().runOnUIThread(()
                    -> {
                if (instance.onEventListener != null) {
                    instance.onEventListener.onError(mContext.getResources().getString(R.string.init_login_params_error));
                }
            });
            return;
        }
        // On a 2G network with transfer enabled, the network call is skipped and the listener gets
        // "network_weak_pre_call".
        if (checkTransferCallSetting(agentId, obClid)){
            MainThreadUtil.getInstance().runOnUIThread(()
                    -> {
                if (instance.onEventListener != null) {
                    instance.onEventListener.onEventChange("transferCall","network_weak_pre_call");
                }
            });
            return;
        }

        // In explicit-number mode the relay numbers are fetched first, and dialing happens in that
        // request's callback. Otherwise the call starts at once, with cnoNum in the agent slot and
        // agentId in the phone-number slot.
        if (isTelExplicit) {
            getXPhoneNumber(agentId, obClid, requestUniqueId, userField);
        } else {
            call(cnoNum, obClid, agentId, requestUniqueId, userField);
        }
    }

    private boolean checkTransferCallSetting(String userId, String obclid){
        // All three must hold: a settings bean exists, transfer is enabled, and the network type
        // equals "2G" ignoring case.
        if (settingsBean != null && settingsBean.isEnableTransferCall() && GartaRelNetWorkUtil.getInstance(mContext).GetNetworkType().equalsIgnoreCase("2G")){
            // With auto-transfer on, a preview outbound call is started asynchronously, and
            // success is signalled as "auto_preview_out_call". The method returns true either way,
            // so the network call is skipped even when auto-transfer is off.
            if (settingsBean.isAutoTransferCall()){
                previewOutcall(userId, obclid, new TOperationCallback(){
                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        LogUtils.e(errorMsg);
                    }

                    @Override
                    public void onSuccess() {
                        MainThreadUtil.getInstance().runOnUIThread(()
                                -> {
                            if (instance.onEventListener != null) {
                                instance.onEventListener.onEventChange("transferCall","auto_preview_out_call");
                            }
                        });
                    }
                });
            }
            return true;
        }
        return false;
    }

    public boolean isAutoTransferCall(){
        // Reads through getLoginStatusFromSp, which also refreshes settingsBean from storage.
        // Without a LOGIN_OK session the answer is false.
        if (getLoginStatusFromSp()){
            if (settingsBean != null){
                return settingsBean.isAutoTransferCall();
            }
        }
        return false;
    }

    /**
     * Creates a settings bean if none exists. Persisting goes through LOGIN_UPDATE, so with no
     * saved bean the value lives only in memory.
     */
    public void setAutoTransferCall(boolean autoTransferCall){
        if (settingsBean == null){
            settingsBean = new GartaRelLoginInfoBean.SettingsBean();
        }
        settingsBean.setAutoTransferCall(autoTransferCall);
        updateParamsToSp(LOGIN_UPDATE);
    }

    public void setEnableSpeakerphone(boolean enabled) {
        // Speaker and mute controls act only on a live call. Without one they do nothing, and
        // isSpeakerphoneEnabled reports false.
        if (phoneMessageHandle != null) {
            phoneMessageHandle.setEnableSpeakerphone(enabled);
        }
    }

    public boolean isSpeakerphoneEnabled() {
        if (phoneMessageHandle != null) {
            return phoneMessageHandle.isSpeakerphoneEnabled();
        }
        return false;
    }

    /**
     * 声音静音控制
     *
     * @param isMute
     */
    public void setMicrophoneMute(boolean isMute) {
        if (phoneMessageHandle != null) {
            phoneMessageHandle.setMicrophoneMute(isMute);
        }
    }

    private synchronized void startService() {
        // Each call builds a new intent and replaces the stored one, so stopService stops the
        // service started most recently.
        serviceIntent = new Intent(mContext, JanusNotificationService.class);
        serviceIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startService(serviceIntent);
    }

    private synchronized void stopService() {
        // Safe to call repeatedly: the intent is cleared after stopping, so a second call does
        // nothing.
        if (serviceIntent != null) {
            mContext.stopService(serviceIntent);
            serviceIntent = null;
        }
    }

    public void sendDTMF(String digits, int duration, int gap) {
        // The handle is checked when the runnable runs on the UI thread, not when it is posted. If
        // hangup runs in between, the digits are dropped.
        MainThreadUtil.getInstance().runOnUIThread(() -> {
            if (phoneMessageHandle != null) {
                phoneMessageHandle.insertDtmf(digits, duration, gap);
            }
        });
    }

    public void sendDTMFSignaling(String digits) {
        MainThreadUtil.getInstance().runOnUIThread(() -> {
            if (phoneMessageHandle != null) {
                phoneMessageHandle.sendDTMFSignaling(digits);
            }
        });
    }

    @Override
    public void finalize() throws Throwable {
        super.finalize();
        native_finalize();
    }

    public void setDebug(boolean z) {
        new LogUtils.Builder().setLogSwitch(z);
    }

    /**
     * 设置监听
     *
     * @param onEventListener
     */
    public void setOnEventListener(OnEventListener onEventListener) {
        // Starts the main-thread handler that runOnUIThread uses, and registers the listener with
        // GartaRelEventHandler for native events. Set it before starting calls, or events go
        // nowhere.
        MainThreadUtil.getInstance().startMainHandler();
        GartaRelEventHandler.getInst().setEventListener(onEventListener);
        this.onEventListener = onEventListener;
    }

    public void setSessionId(String sessionId) {
        if (phoneMessageHandle != null) {
            phoneMessageHandle.setCurSessionId(sessionId);
        }
    }

    public boolean setTelExplicit(boolean telExplicit) {
        // The in-memory flag changes even when saving fails. The return value reports only whether
        // the stored bean was updated.
        isTelExplicit = telExplicit;
        return updateParamsToSp(LOGIN_UPDATE);
    }

    public GartaRelLoginInfoBean.AudioParamsBean getAudioParamsBean() {
        return audioParamsBean;
    }

    private native void checkLisence(String appId, String encryptedLicense, String signature, String userKey);

    public native static void native_init();

    private native void native_setup(Object streamObj);

    private native void native_finalize();

    private native String getGateWayUrl(int type);

    public String getVersion() {
        return "10.3.0.17";
    }

    /**
     * 从sp中读取参数，返回是否处于登录状态
     */
    private boolean getLoginStatusFromSp() {
        // Reads the saved bean and, if it exists, reloads every field through initParamsFormSp as
        // a side effect. The result is true only when the stored status equals LOGIN_OK.
        GartaRelSpObjectUtils gartaRelSpObjectUtils = new GartaRelSpObjectUtils(mContext);
        GartaRelLoginInfoBean info = gartaRelSpObjectUtils.getObject("GartaRelSpParams", GartaRelLoginInfoBean.class);
        if (info != null) {
            initParamsFormSp();
            if (info.getStatus() == LOGIN_OK) {
                return true;
            }
        }
        return false;
    }

    /**
     * 登录
     *
     * @param strPlatformUrl     呼叫中心平台（管理平台）url
     * @param enterpriseId       企业 ID
     * @param crmId              工号 ID
     * @param crmIdPassword      工号密码
     * @param bindTel            绑定电话
     * @param showName           显示姓名
     * @param isTelExplicit      显号模式
     * @param gartaRelManagerCallBacks 回调监听
     */
    public void loginGartaRel(String strPlatformUrl, String enterpriseId, String crmId, String crmIdPassword,
                             String bindTel, String showName, boolean isTelExplicit, GartaRelManagerCallBacks gartaRelManagerCallBacks) {
        // The request chain reads these fields when each step runs, not the arguments. Changing
        // them before the result arrives changes the later requests.
        this.strPlatformUrl = strPlatformUrl;
        this.enterpriseId = enterpriseId;
        this.crmId = crmId;
        this.crmIdPassword = crmIdPassword;
        this.bindTel = bindTel;
        this.showName = showName;
        this.isTelExplicit = isTelExplicit;
        this.gartaRelManagerCallBacks = gartaRelManagerCallBacks;
        authenticate();
    }

    /**
     * 登录，crmId 为空时使用 cno 和 token 登录
     *
     * @param strPlatformUrl     呼叫中心平台（管理平台）url
     * @param enterpriseId       企业 ID
     * @param crmId              工号 ID
     * @param crmIdPassword      工号密码
     * @param cno                cno
     * @param token              token
     * @param bindTel            绑定电话
     * @param showName           显示姓名
     * @param isTelExplicit      显号模式
     * @param gartaRelManagerCallBacks 回调监听
     */
    public void loginGartaRel(String strPlatformUrl, String enterpriseId, String crmId, String crmIdPassword,
                             String cno, String token, String bindTel, String showName, boolean isTelExplicit, GartaRelManagerCallBacks gartaRelManagerCallBacks) {
        this.strPlatformUrl = strPlatformUrl;
        this.enterpriseId = enterpriseId;
        this.crmId = crmId;
        this.crmIdPassword = crmIdPassword;
        this.bindTel = bindTel;
        this.showName = showName;
        this.isTelExplicit = isTelExplicit;
        this.gartaRelManagerCallBacks = gartaRelManagerCallBacks;

        this.cno = cno;
        this.token = token;

        // crmId takes priority. The token path is used only when crmId is empty and both cno and
        // token are non-empty, and otherwise PARAMS_VERIFICATION_ERROR is reported.
        if (TStringUtils.isNotEmpty(crmId)) {
            authenticate();
        } else if (TStringUtils.isNotEmpty(cno) && TStringUtils.isNotEmpty(token)) {
            getAgentToken(cno, token);
        } else {
            sendLoginOnNext(new LoginResultBean(ResultCode.PARAMS_VERIFICATION_ERROR.getCode(), "crmId or cno is empty"));
        }
    }

    private void getAgentToken(String cno, String token) {
        if (!GartaRelNetWorkUtil.isNetworkConnected(mContext)) {
            sendLoginOnNext(new LoginResultBean(ResultCode.NET_ERROR.getCode(), ResultCode.NET_ERROR.getMsg()));
            return;
        }
        // Exchanges cno and token for an agent token read from data.token, then authenticates with
        // that agent token.
        WatchHttpApi.getAgentToken(strPlatformUrl, enterpriseId, cno, token, new HttpCallbacks.Callback() {
            @Override
            public void onCompleted(Exception e, SslFactoryHelper response, JSONObject result) {
                if (e != null) {
                    LogUtils.e("/app/agentToken/get: " + e);
                    if (result != null) {
                        LogUtils.e("result: " + result);
                    }
                    sendLoginOnNext(new LoginResultBean(ResultCode.AUTHENTICATE_FAILED.getCode(), e.toString()));
                    return;
                }
                if (result == null) {
                    LogUtils.e("/app/agentToken/get result null error");
                    sendLoginOnNext(new LoginResultBean(ResultCode.AUTHENTICATE_FAILED.getCode(), "/app/agentToken/get result null error"));
                    return;
                }
                LogUtils.i("onCompleted: result=" + result.optString("result"));
                try {
                    if ("0".equals(result.getString("result"))) {
                        JSONObject data = result.getJSONObject("data");
                        String agentToken = data.getString("token");
                        authenticateByCnoAndAgentToken(cno, agentToken);
                    } else {
                        sendLoginOnNext(new LoginResultBean(ResultCode.AUTHENTICATE_FAILED.getCode(), result.getString("description")));
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                    sendLoginOnNext(new LoginResultBean(ResultCode.AUTHENTICATE_FAILED.getCode(), e1.toString()));
                }
            }
        });
    }

    private void getAgentTokenByAgentToken(String cno, String token) {
        if (!GartaRelNetWorkUtil.isNetworkConnected(mContext)) {
            sendLoginOnNext(new LoginResultBean(ResultCode.NET_ERROR.getCode(), ResultCode.NET_ERROR.getMsg()));
            return;
        }
        // Same token exchange as getAgentToken, but the resulting agent token is used to log the
        // agent out.
        WatchHttpApi.getAgentToken(strPlatformUrl, enterpriseId, cno, token, new HttpCallbacks.Callback() {
            @Override
            public void onCompleted(Exception e, SslFactoryHelper response, JSONObject result) {
                if (e != null) {
                    LogUtils.e("/app/agentToken/get: " + e);
                    if (result != null) {
                        LogUtils.e("result: " + result);
                    }
                    sendLoginOnNext(new LoginResultBean(ResultCode.AUTHENTICATE_FAILED.getCode(), e.toString()));
                    return;
                }
                if (result == null) {
                    LogUtils.e("/app/agentToken/get result null error");
                    sendLoginOnNext(new LoginResultBean(ResultCode.AUTHENTICATE_FAILED.getCode(), "/app/agentToken/get result null error"));
                    return;
                }
                LogUtils.i("onCompleted: result=" + result.optString("result"));
                try {
                    if ("0".equals(result.getString("result"))) {
                        JSONObject data = result.getJSONObject("data");
                        String agentToken = data.getString("token");
                        loginOutAgentByAgentToken(agentToken);
                    } else {
                        sendLoginOnNext(new LoginResultBean(ResultCode.AUTHENTICATE_FAILED.getCode(), result.getString("description")));
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                    sendLoginOnNext(new LoginResultBean(ResultCode.AUTHENTICATE_FAILED.getCode(), e1.toString()));
                }
            }
        });
    }

    /**
     * 修改密码
     *
     * @param oldPassword 旧密码
     * @param newPassword 新密码
     */
    public synchronized void changePwd(String oldPassword, String newPassword, TOperationCallback callback) {
        // Without a LOGIN_OK session the error goes to the OnEventListener, not to the given
        // callback.
        if (!getLoginStatusFromSp()) {
            MainThreadUtil.getInstance().runOnUIThread(()
                    -> {
                if (instance.onEventListener != null) {
                    instance.onEventListener.onError(mContext.getResources().getString(R.string.init_login_params_error));
                }
            });
            return;
        }
        startChangePwd(oldPassword, newPassword, callback);
    }

    /**
     * 网络请求 修改密码
     */
    private void startChangePwd(String oldPassword, String newPassword, TOperationCallback tOperationCallback) {
        if (!GartaRelNetWorkUtil.isNetworkConnected(mContext)) {
            tOperationCallback.onErrorHandler(ResultCode.NET_ERROR.getCode(), ResultCode.NET_ERROR.getMsg());
            return;
        }
        // Needs crmId and the current password. A token-only session has an empty crmId, so it
        // gets PARAMS_VERIFICATION_ERROR here.
        if (!TStringUtils.isEmpty(enterpriseId) && !TStringUtils.isEmpty(crmId) && !TStringUtils.isEmpty(crmIdPassword)) {
            // Argument order for the request: the new password comes before cnoNum, and the old
            // password comes last.
            WatchHttpApi.changePwd(strPlatformUrl, enterpriseId, crmId, newPassword, cnoNum, oldPassword, new HttpCallbacks.Callback() {
                @Override
                public void onCompleted(Exception e, SslFactoryHelper response, JSONObject result) {
                    try {
                        if (e != null) {
                            LogUtils.e("/app/personnel/changePwd: " + e);
                            if (result != null) {
                                LogUtils.e("result: " + result);
                            }
                            sendLoginOnNext(new LoginResultBean(ResultCode.UPDATE_PASSWORD_FAILED.getCode(), e.toString()));
                            tOperationCallback.onErrorHandler(ResultCode.UPDATE_PASSWORD_FAILED.getCode(), e.toString());
                            return;
                        }
                        if (result == null) {
                            LogUtils.e("/app/personnel/changePwd result null error");
                            sendLoginOnNext(new LoginResultBean(ResultCode.UPDATE_PASSWORD_FAILED.getCode(), "/app/personnel/changePwd result null error"));
                            tOperationCallback.onErrorHandler(ResultCode.UPDATE_PASSWORD_FAILED.getCode(), "/app/personnel/changePwd result null error");
                            return;
                        }
                        LogUtils.i("onCompleted: " + result);
                        if ("0".equals(result.getString("result"))) {
                            // The password is updated in memory first, then saved through
                            // LOGIN_UPDATE, so later requests and restores use the new value.
                            crmIdPassword = newPassword;
                            updateParamsToSp(LOGIN_UPDATE);
                            tOperationCallback.onSuccessHandler();
                        } else {
                            tOperationCallback.onErrorHandler(ResultCode.UPDATE_PASSWORD_FAILED.getCode(), result.getString("description"));
                        }
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                        tOperationCallback.onErrorHandler(ResultCode.UPDATE_PASSWORD_FAILED.getCode(), e1.toString());
                    }
                }
            });
        } else {
            tOperationCallback.onErrorHandler(ResultCode.PARAMS_VERIFICATION_ERROR.getCode(), ResultCode.PARAMS_VERIFICATION_ERROR.getMsg());
        }
    }

    /**
     * 登出
     *
     * @param gartaRelManagerCallBacks 回调监听
     */
    public void loginOutGartaRel(GartaRelManagerCallBacks gartaRelManagerCallBacks) {
        // A null argument keeps the callback registered earlier.
        if (gartaRelManagerCallBacks != null) {
            this.gartaRelManagerCallBacks = gartaRelManagerCallBacks;
        }
        // Restores the saved fields. If nothing was saved, logout fails through onError without
        // contacting the server.
        if (!initParamsFormSp()) {
            sendLoginOnError(mContext.getResources().getString(R.string.init_params_error));
            return;
        }
        if (gartaRelManagerCallBacks == null) {
            sendLoginOnError(mContext.getResources().getString(R.string.init_params_error));
        }
        // The incoming-message socket is closed before the logout request is sent.
        if (incomingWebSocketMessenger != null) {
            incomingWebSocketMessenger.disconnect();
        }
        // Token logout is chosen only when crmId is empty and both cno and token are present.
        // Otherwise the credential logout runs.
        if (TStringUtils.isEmpty(crmId) && TStringUtils.isNotEmpty(cno) && TStringUtils.isNotEmpty(token)) {
            getAgentTokenByAgentToken(cno, token);
        } else {
            loginOutAgent();
        }
    }

    private void loginOutAgent() {
        WatchHttpApi.logoutAgent(strPlatformUrl, enterpriseId, crmId, crmIdPassword, cnoNum,
                1,
                1,
                1,
                new HttpCallbacks.Callback() {
                    @Override
                    public void onCompleted(Exception e, SslFactoryHelper arg1, JSONObject result) {
                        try {
                            if (e != null) {
                                LogUtils.e("/agent/logout: " + e);
                                if (result != null) {
                                    LogUtils.e("result: " + result);
                                }
                                sendLoginOnNext(new LoginResultBean(ResultCode.LOGOUT_FAILED.getCode(), e.toString()));
                                return;
                            }
                            if (result == null) {
                                LogUtils.e("/agent/logout result null error");
                                sendLoginOnNext(new LoginResultBean(ResultCode.LOGOUT_FAILED.getCode(), "/agent/logout result null error"));
                                return;
                            }
                            LogUtils.i("onCompleted: " + result);
                            if ("0".equals(result.getString("result"))) {
                                logoutSuccess();
                            } else {
                                sendLoginOnNext(new LoginResultBean(ResultCode.LOGOUT_FAILED.getCode(), result.getString("description")));
                            }

                        } catch (JSONException e1) {
                            e1.printStackTrace();
                            sendLoginOnNext(new LoginResultBean(ResultCode.LOGOUT_FAILED.getCode(), e1.toString()));
                        }
                    }
                });
    }

    private void loginOutAgentByAgentToken(String token) {
        WatchHttpApi.logoutAgentByAgentToken(strPlatformUrl, enterpriseId, token, cno,
                1,
                1,
                1,
                new HttpCallbacks.Callback() {
                    @Override
                    public void onCompleted(Exception e, SslFactoryHelper arg1, JSONObject result) {
                        try {
                            if (e != null) {
                                LogUtils.e("/agent/logout: " + e);
                                if (result != null) {
                                    LogUtils.e("result: " + result);
                                }
                                sendLoginOnNext(new LoginResultBean(ResultCode.LOGOUT_FAILED.getCode(), e.toString()));
                                return;
                            }
                            if (result == null) {
                                LogUtils.e("/agent/logout result null error");
                                sendLoginOnNext(new LoginResultBean(ResultCode.LOGOUT_FAILED.getCode(), "/agent/logout result null error"));
                                return;
                            }
                            LogUtils.i("onCompleted: " + result);
                            if ("0".equals(result.getString("result"))) {
                                logoutSuccess();
                            } else {
                                sendLoginOnNext(new LoginResultBean(ResultCode.LOGOUT_FAILED.getCode(), result.getString("description")));
                            }

                        } catch (JSONException e1) {
                            e1.printStackTrace();
                            sendLoginOnNext(new LoginResultBean(ResultCode.LOGOUT_FAILED.getCode(), e1.toString()));
                        }
                    }
                });
    }

    private void logoutSuccess() {
        // Marks the stored session as exited and reports SUCCESS. The credentials stay stored for
        // initParamsFormSp.
        updateParamsToSp(LOGIN_EXIT);
        sendLoginOnNext(new LoginResultBean(ResultCode.SUCCESS.getCode(), ResultCode.SUCCESS.getMsg()));
    }

    /**
     * 设置坐席置忙
     */
    public void setAgentPause(String pauseDesc, TOperationCallback callback) {
        if (!getLoginStatusFromSp()) {
            callback.onErrorHandler(ResultCode.LOGIN_FAILED.getCode(), mContext.getResources().getString(R.string.init_login_params_error));
            return;
        }
        // pauseType 1 sets the agent busy with the given description. setAgentUnPause sends 0 with
        // an empty description.
        requestUpdateAgentStatus(1, pauseDesc, callback);
    }

    /**
     * 设置坐席置闲
     */
    public void setAgentUnPause(TOperationCallback callback) {
        if (!getLoginStatusFromSp()) {
            callback.onErrorHandler(ResultCode.LOGIN_FAILED.getCode(), mContext.getResources().getString(R.string.init_login_params_error));
            return;
        }
        requestUpdateAgentStatus(0, "", callback);
    }

    /**
     * 预览外呼
     *
     * @param userId 被叫号码
     */
    public synchronized void previewOutcall(String userId, String obclid, TOperationCallback callback) {
        if (!getLoginStatusFromSp()) {
            MainThreadUtil.getInstance().runOnUIThread(()
                    -> {
                if (instance.onEventListener != null) {
                    instance.onEventListener.onError(mContext.getResources().getString(R.string.init_login_params_error));
                }
            });
            return;
        }

        // Same path choice as login: crmId first, then cno and token. Note that userId is the
        // called number and is passed second to startPreviewOutCall, after obclid.
        if (TStringUtils.isNotEmpty(crmId)) {
            startPreviewOutCall(obclid, userId, callback);
        } else if (TStringUtils.isNotEmpty(cno) && TStringUtils.isNotEmpty(token)) {
            getPreviewOutCallToken(cno, token, userId, callback);
        } else {
            sendLoginOnNext(new LoginResultBean(ResultCode.PARAMS_VERIFICATION_ERROR.getCode(), "crmId or cno is empty"));
        }
    }

    private void startPreviewOutCall(String obclid, String phoneNumber, TOperationCallback callback) {
        if (!GartaRelNetWorkUtil.isNetworkConnected(mContext)) {
            // Offline failures are reported twice: once as a login result and once to the
            // operation callback.
            sendLoginOnNext(new LoginResultBean(ResultCode.NET_ERROR.getCode(), ResultCode.NET_ERROR.getMsg()));
            callback.onErrorHandler(ResultCode.NET_ERROR.getCode(), ResultCode.NET_ERROR.getMsg());
            return;
        }
        WatchHttpApi.previewOutCall(strPlatformUrl, enterpriseId, crmId, crmIdPassword, cnoNum, obclid, phoneNumber, new HttpCallbacks.Callback() {
            @Override
            public void onCompleted(Exception e, SslFactoryHelper arg1, JSONObject result) {
                try {
                    if (e != null) {
                        LogUtils.e("/previewOutcall: " + e);
                        if (result != null) {
                            LogUtils.e("result: " + result);
                        }
                        sendLoginOnNext(new LoginResultBean(ResultCode.UPDATE_PREVIEW_OUT_CALL_FAILED.getCode(), e.toString()));
                        callback.onErrorHandler(ResultCode.UPDATE_PREVIEW_OUT_CALL_FAILED.getCode(), e.toString());
                        return;
                    }
                    if (result == null) {
                        LogUtils.e("/previewOutcall result null error");
                        sendLoginOnNext(new LoginResultBean(ResultCode.UPDATE_PREVIEW_OUT_CALL_FAILED.getCode(), "/previewOutcall result null error"));
                        callback.onErrorHandler(ResultCode.UPDATE_PREVIEW_OUT_CALL_FAILED.getCode(), "/previewOutcall result null error");
                        return;
                    }
                    LogUtils.i("onCompleted: " + result);
                    if ("0".equals(result.getString("result"))) {
                        callback.onSuccessHandler();
                    } else {
                        callback.onErrorHandler(ResultCode.UPDATE_PREVIEW_OUT_CALL_FAILED.getCode(), result.getString("description"));
                    }

                } catch (JSONException e1) {
                    e1.printStackTrace();
                    callback.onErrorHandler(ResultCode.UPDATE_PREVIEW_OUT_CALL_FAILED.getCode(), e1.toString());
                }
            }
        });
    }

    /**
     * token方式 - 预览外呼
     *
     * @param userId 被叫号码
     */
    private void getPreviewOutCallToken(String cno, String token, String userId, TOperationCallback callback) {
        if (!GartaRelNetWorkUtil.isNetworkConnected(mContext)) {
            callback.onErrorHandler(ResultCode.NET_ERROR.getCode(), ResultCode.NET_ERROR.getMsg());
            return;
        }
        // Token path: obtains an agent token first, then places the preview call with it.
        WatchHttpApi.getAgentToken(strPlatformUrl, enterpriseId, cno, token, new HttpCallbacks.Callback() {
            @Override
            public void onCompleted(Exception e, SslFactoryHelper response, JSONObject result) {
                try {
                    if (e != null) {
                        LogUtils.e("/app/agentToken/get: " + e);
                        if (result != null) {
                            LogUtils.e("result: " + result);
                        }
                        sendLoginOnNext(new LoginResultBean(ResultCode.UPDATE_PREVIEW_OUT_CALL_FAILED.getCode(), e.toString()));
                        callback.onErrorHandler(ResultCode.UPDATE_PREVIEW_OUT_CALL_FAILED.getCode(), e.toString());
                        return;
                    }
                    if (result == null) {
                        LogUtils.e("/app/agentToken/get result null error");
                        sendLoginOnNext(new LoginResultBean(ResultCode.UPDATE_PREVIEW_OUT_CALL_FAILED.getCode(), "/app/agentToken/get result null error"));
                        callback.onErrorHandler(ResultCode.UPDATE_PREVIEW_OUT_CALL_FAILED.getCode(), "/app/agentToken/get result null error");
                        return;
                    }
                    LogUtils.i("onCompleted: result=" + result.optString("result"));
                    if ("0".equals(result.getString("result"))) {
                        JSONObject data = result.getJSONObject("data");
                        String agentToken = data.getString("token");
                        previewOutCallByCnoAndAgentToken(cno, agentToken, userId, callback);
                    } else {
                        sendLoginOnNext(new LoginResultBean(ResultCode.UPDATE_PREVIEW_OUT_CALL_FAILED.getCode(), result.getString("description")));
                        callback.onErrorHandler(ResultCode.UPDATE_PREVIEW_OUT_CALL_FAILED.getCode(), result.getString("description"));
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                    callback.onErrorHandler(ResultCode.UPDATE_PREVIEW_OUT_CALL_FAILED.getCode(), e1.toString());
                }
            }
        });
    }

    /**
     * token方式 - 预览外呼
     *
     * @param userId 被叫号码
     */
    private void previewOutCallByCnoAndAgentToken(String cno, String token, String userId, TOperationCallback callback) {
        if (!GartaRelNetWorkUtil.isNetworkConnected(mContext)) {
            callback.onErrorHandler(ResultCode.NET_ERROR.getCode(), ResultCode.NET_ERROR.getMsg());
            return;
        }
        // The token-based preview call sends bindTel and the called number with the agent token.
        WatchHttpApi.previewOutCallByCnoAndAgentToken(strPlatformUrl, enterpriseId, cno, token, bindTel, userId, new HttpCallbacks.Callback() {
            @Override
            public void onCompleted(Exception e, SslFactoryHelper arg1, JSONObject result) {
                try {
                    if (e != null) {
                        LogUtils.e("/previewOutcall: " + e);
                        if (result != null) {
                            LogUtils.e("result: " + result);
                        }
                        sendLoginOnNext(new LoginResultBean(ResultCode.UPDATE_PREVIEW_OUT_CALL_FAILED.getCode(), e.toString()));
                        callback.onErrorHandler(ResultCode.UPDATE_PREVIEW_OUT_CALL_FAILED.getCode(), e.toString());
                        return;
                    }
                    if (result == null) {
                        LogUtils.e("/previewOutcall result null error");
                        sendLoginOnNext(new LoginResultBean(ResultCode.UPDATE_PREVIEW_OUT_CALL_FAILED.getCode(), "/previewOutcall result null error"));
                        callback.onErrorHandler(ResultCode.UPDATE_PREVIEW_OUT_CALL_FAILED.getCode(), "/previewOutcall result null error");
                        return;
                    }
                    LogUtils.i("onCompleted: " + result);
                    if ("0".equals(result.getString("result"))) {
                        callback.onSuccessHandler();
                    } else {
                        callback.onErrorHandler(ResultCode.UPDATE_PREVIEW_OUT_CALL_FAILED.getCode(), result.getString("description"));
                    }

                } catch (JSONException e1) {
                    e1.printStackTrace();
                    callback.onErrorHandler(ResultCode.UPDATE_PREVIEW_OUT_CALL_FAILED.getCode(), e1.toString());
                }
            }
        });
    }

    public void setIncomingMessageListener(Context context, IIncomingMessageListener iIncomingMessageListenerCallback) {
        // A null listener is ignored. Otherwise the main handler is started so errors can be
        // posted to the UI thread, and a LOGIN_OK session is required.
        if (iIncomingMessageListenerCallback != null) {
            MainThreadUtil.getInstance().startMainHandler();
            if (!getLoginStatusFromSp()) {
                sendIncomingMessageListenerError(iIncomingMessageListenerCallback, context.getResources().getString(R.string.init_login_params_error));
                return;
            }
            getSessionKeyByCno(context, iIncomingMessageListenerCallback);
        }
    }

    private void sendIncomingMessageListenerError(IIncomingMessageListener iIncomingMessageListenerCallback, String errorMessage) {
        MainThreadUtil.getInstance().runOnUIThread(()
                -> iIncomingMessageListenerCallback.onError(errorMessage));
    }

    /**
     * 获取 SessionKey 并连接呼入消息通道
     *
     * @param context                  context
     * @param iIncomingMessageListener 回调监听
     */
    private void getSessionKeyByCno(Context context, IIncomingMessageListener iIncomingMessageListener) {
        // A messenger whose connect type is above -1 is already set up, so no second connection is
        // made.
        if (incomingWebSocketMessenger != null && incomingWebSocketMessenger.getConnectType() > -1) {
            // 已初始化 不再初始化连接
            return;
        }
        WatchHttpApi.getSessionKey(strPlatformUrl, cnoNum, enterpriseId, crmId, crmIdPassword, token, new HttpCallbacks.Callback() {
            @Override
            public void onCompleted(Exception e, SslFactoryHelper response, JSONObject result) {
                try {
                    if (e != null) {
                        LogUtils.e("/agentLogin/authenticate: " + e);
                        if (result != null) {
                            LogUtils.e("result: " + result);
                        }
                        sendLoginOnNext(new LoginResultBean(ResultCode.AUTHENTICATE_FAILED.getCode(), e.toString()));
                        sendIncomingMessageListenerError(iIncomingMessageListener, "获取SessionKey失败");
                        return;
                    }
                    if (result == null) {
                        LogUtils.e("/agentLogin/authenticate result null error. 获取SessionKey失败");
                        sendLoginOnNext(new LoginResultBean(ResultCode.AUTHENTICATE_FAILED.getCode(), "/agentLogin/authenticate result null error. 获取SessionKey失败"));
                        sendIncomingMessageListenerError(iIncomingMessageListener, "获取SessionKey失败");
                        return;
                    }
                    LogUtils.i("onCompleted: result=" + result.optString("result"));
                    if ("0".equals(result.getString("result"))) {
                        if (result.has("sessionKey") && result.has("agentGateWayUrl")) {
                            String sessionKey = result.getString("sessionKey");
                            String gateWayUrl = "wss://" + result.getString("agentGateWayUrl") + "/enterprise?sessionKey=" + sessionKey;
                            // The messenger is created and connected on the UI thread, and the
                            // field is assigned there too.
                            MainThreadUtil.getInstance().runOnUIThread(() -> {
                                incomingWebSocketMessenger = new IncomingWebSocketMessenger(context, gateWayUrl, iIncomingMessageListener);
                                incomingWebSocketMessenger.connect();
                            });
                        } else {
                            sendIncomingMessageListenerError(iIncomingMessageListener, result.getString("description"));
                        }
                    } else {
                        sendIncomingMessageListenerError(iIncomingMessageListener, result.getString("description"));
                    }

                } catch (JSONException e1) {
                    sendIncomingMessageListenerError(iIncomingMessageListener, e1.toString());
                    e1.printStackTrace();
                }
            }
        });
    }

    private void requestUpdateAgentStatus(int pauseType, String pauseDesc, TOperationCallback tOperationCallback) {
        if (!GartaRelNetWorkUtil.isNetworkConnected(mContext)) {
            tOperationCallback.onErrorHandler(ResultCode.NET_ERROR.getCode(), ResultCode.NET_ERROR.getMsg());
            return;
        }
        WatchHttpApi.requestUpdateAgentStatus(strPlatformUrl, enterpriseId, crmId, crmIdPassword, cnoNum, pauseType, pauseDesc, new HttpCallbacks.Callback() {
            @Override
            public void onCompleted(Exception e, SslFactoryHelper response, JSONObject result) {
                try {
                    // url is used only to label log and error text. A pauseType other than 0 or 1
                    // leaves it empty.
                    String url = "";
                    if (pauseType == 1) {
                        url = "/agent/pause";
                    } else if (pauseType == 0) {
                        url = "/agent/unpause";
                    }

                    if (e != null) {
                        LogUtils.e(url + ": " + e);
                        if (result != null) {
                            LogUtils.e("result: " + result);
                        }
                        sendLoginOnNext(new LoginResultBean(ResultCode.UPDATE_AGENT_STATUS_FAILED.getCode(), e.toString()));
                        tOperationCallback.onErrorHandler(ResultCode.UPDATE_AGENT_STATUS_FAILED.getCode(), e.toString());
                        return;
                    }
                    if (result == null) {
                        String errorString = url + " result null error";
                        LogUtils.e(errorString);
                        sendLoginOnNext(new LoginResultBean(ResultCode.UPDATE_AGENT_STATUS_FAILED.getCode(), errorString));
                        tOperationCallback.onErrorHandler(ResultCode.UPDATE_AGENT_STATUS_FAILED.getCode(), errorString);
                        return;
                    }
                    LogUtils.i("onCompleted: " + result);
                    if ("0".equals(result.getString("result"))) {
                        tOperationCallback.onSuccessHandler();
                    } else {
                        tOperationCallback.onErrorHandler(ResultCode.UPDATE_AGENT_STATUS_FAILED.getCode(), result.getString("description"));
                    }

                } catch (JSONException e1) {
                    e1.printStackTrace();
                    tOperationCallback.onErrorHandler(ResultCode.UPDATE_AGENT_STATUS_FAILED.getCode(), e1.toString());
                }
            }
        });
    }

    /**
     * 获取坐席状态
     */
    public void getAgentStatus(TResultCallback<JSONObject> callback) {
        // Without a LOGIN_OK session the callback gets LOGIN_FAILED and no request is sent.
        if (!getLoginStatusFromSp()) {
            callback.onErrorHandler(ResultCode.LOGIN_FAILED.getCode(), mContext.getResources().getString(R.string.init_login_params_error));
            return;
        }
        requestAgentStatus(callback);
    }

    /**
     * 获取坐席状态
     */
    private void requestAgentStatus(TResultCallback<JSONObject> tResultCallback) {
        if (!GartaRelNetWorkUtil.isNetworkConnected(mContext)) {
            tResultCallback.onErrorHandler(ResultCode.NET_ERROR.getCode(), ResultCode.NET_ERROR.getMsg());
            return;
        }
        WatchHttpApi.getAgentStatus(strPlatformUrl, enterpriseId, crmId, crmIdPassword, cnoNum, new HttpCallbacks.Callback() {
            @Override
            public void onCompleted(Exception e, SslFactoryHelper arg1, JSONObject result) {
                try {
                    if (e != null) {
                        LogUtils.e("/monitor/agent: " + e);
                        if (result != null) {
                            LogUtils.e("result: " + result);
                        }
                        sendLoginOnNext(new LoginResultBean(ResultCode.GET_AGENT_STATUS_FAILED.getCode(), e.toString()));
                        tResultCallback.onErrorHandler(ResultCode.GET_AGENT_STATUS_FAILED.getCode(), e.toString());
                        return;
                    }
                    if (result == null) {
                        LogUtils.e("/monitor/agent result null error");
                        sendLoginOnNext(new LoginResultBean(ResultCode.GET_AGENT_STATUS_FAILED.getCode(), "/monitor/agent result null error"));
                        tResultCallback.onErrorHandler(ResultCode.GET_AGENT_STATUS_FAILED.getCode(), "/monitor/agent result null error");
                        return;
                    }
                    LogUtils.i("onCompleted: " + result);
                    LogUtils.i("---:\n" + result);

                    if ("0".equals(result.getString("result"))) {
                        if (result.has("data")) {
                            JSONObject data = result.getJSONObject("data");
                            if (data.has("agentStatuses")) {
                                JSONArray statuses = data.getJSONArray("agentStatuses");
                                // Only the first status object is returned. An empty agentStatuses
                                // array throws, which the catch reports as ERROR.
                                tResultCallback.onSuccessHandler(statuses.getJSONObject(0));
                            } else {
                                tResultCallback.onErrorHandler(ResultCode.GET_AGENT_STATUS_FAILED.getCode(), "/monitor/agent agentStatuses null error");
                            }
                        } else {
                            tResultCallback.onErrorHandler(ResultCode.GET_AGENT_STATUS_FAILED.getCode(), "/monitor/agent data null error");
                        }
                    } else {
                        // A non-zero server result uses the generic ERROR code. Transport failures
                        // use GET_AGENT_STATUS_FAILED.
                        tResultCallback.onErrorHandler(ResultCode.ERROR.getCode(), result.getString("description"));
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                    tResultCallback.onErrorHandler(ResultCode.ERROR.getCode(), e1.toString());
                }
            }
        });
    }

    /**
     * token方式 - 转接
     */
    private void startTransferCallByAgentToken(String cno, String token, String phone, String obClid, TOperationCallback tOperationCallback) {
        if (!GartaRelNetWorkUtil.isNetworkConnected(mContext)) {
            tOperationCallback.onErrorHandler(ResultCode.NET_ERROR.getCode(), ResultCode.NET_ERROR.getMsg());
            return;
        }
        // Transfers the call to the phone number using the agent token. The outcome goes only to
        // the operation callback.
        WatchHttpApi.transferCallByAgentToken(strPlatformUrl, enterpriseId, cno, token, phone, obClid, new HttpCallbacks.Callback() {
            @Override
            public void onCompleted(Exception e, SslFactoryHelper arg1, JSONObject result) {
                try {
                    if (e != null) {
                        LogUtils.e("/previewOutcall: " + e);
                        if (result != null) {
                            LogUtils.e("result: " + result);
                        }
                        sendLoginOnNext(new LoginResultBean(ResultCode.UPDATE_TRANSFER_CALL_FAILED.getCode(), e.toString()));
                        tOperationCallback.onErrorHandler(ResultCode.UPDATE_TRANSFER_CALL_FAILED.getCode(), e.toString());
                        return;
                    }
                    if (result == null) {
                        LogUtils.e("/previewOutcall result null error");
                        sendLoginOnNext(new LoginResultBean(ResultCode.UPDATE_TRANSFER_CALL_FAILED.getCode(), "/previewOutcall result null error"));
                        tOperationCallback.onErrorHandler(ResultCode.UPDATE_TRANSFER_CALL_FAILED.getCode(), "/previewOutcall result null error");
                        return;
                    }
                    LogUtils.i("onCompleted: " + result);

                    if ("0".equals(result.getString("result"))) {
                        tOperationCallback.onSuccessHandler();
                    } else {
                        tOperationCallback.onErrorHandler(ResultCode.UPDATE_TRANSFER_CALL_FAILED.getCode(), result.getString("description"));
                    }

                } catch (JSONException e1) {
                    e1.printStackTrace();
                    tOperationCallback.onErrorHandler(ResultCode.UPDATE_TRANSFER_CALL_FAILED.getCode(), e1.toString());
                }
            }
        });
    }

    /**
     * token方式 - 获取 token 后转接
     */
    private void startTransferCallGetAgentToken(String cno, String token, String phone, String obClid, TOperationCallback tOperationCallback) {
        if (!GartaRelNetWorkUtil.isNetworkConnected(mContext)) {
            tOperationCallback.onErrorHandler(ResultCode.NET_ERROR.getCode(), ResultCode.NET_ERROR.getMsg());
            return;
        }
        // Obtains an agent token from cno and token, then runs the token-based transfer with it.
        WatchHttpApi.getAgentToken(strPlatformUrl, enterpriseId, cno, token, new HttpCallbacks.Callback() {
            @Override
            public void onCompleted(Exception e, SslFactoryHelper response, JSONObject result) {
                try {
                    if (e != null) {
                        LogUtils.e("/app/agentToken/get: " + e);
                        if (result != null) {
                            LogUtils.e("result: " + result);
                        }
                        sendLoginOnNext(new LoginResultBean(ResultCode.UPDATE_TRANSFER_CALL_FAILED.getCode(), e.toString()));
                        tOperationCallback.onErrorHandler(ResultCode.UPDATE_TRANSFER_CALL_FAILED.getCode(), e.toString());
                        return;
                    }
                    if (result == null) {
                        LogUtils.e("/app/agentToken/get result null error");
                        sendLoginOnNext(new LoginResultBean(ResultCode.UPDATE_TRANSFER_CALL_FAILED.getCode(), "/app/agentToken/get result null error"));
                        tOperationCallback.onErrorHandler(ResultCode.UPDATE_TRANSFER_CALL_FAILED.getCode(), "/app/agentToken/get result null error");
                        return;
                    }
                    LogUtils.i("onCompleted: result=" + result.optString("result"));
                    if ("0".equals(result.getString("result"))) {
                        JSONObject data = result.getJSONObject("data");
                        String agentToken = data.getString("token");
                        startTransferCallByAgentToken(cno, agentToken, phone, obClid, tOperationCallback);
                    } else {
                        sendLoginOnNext(new LoginResultBean(ResultCode.UPDATE_TRANSFER_CALL_FAILED.getCode(), result.getString("description")));
                        tOperationCallback.onErrorHandler(ResultCode.UPDATE_TRANSFER_CALL_FAILED.getCode(), result.getString("description"));
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                    tOperationCallback.onErrorHandler(ResultCode.UPDATE_TRANSFER_CALL_FAILED.getCode(), e1.toString());
                }
            }
        });
    }

    /**
     * 获取坐席设置
     */
    public void getAgentSettings(TResultCallback<JSONObject> callback) {
        // Settings come from the authenticate endpoint, so fresh credentials are checked on each
        // request.
        if (!getLoginStatusFromSp()) {
            callback.onErrorHandler(ResultCode.LOGIN_FAILED.getCode(), mContext.getResources().getString(R.string.init_login_params_error));
            return;
        }
        requestGetAgentSettings(callback);
    }

    /**
     * 获取坐席设置
     */
    private void requestGetAgentSettings(TResultCallback<JSONObject> tResultCallback) {
        if (!GartaRelNetWorkUtil.isNetworkConnected(mContext)) {
            sendLoginOnNext(new LoginResultBean(ResultCode.NET_ERROR.getCode(), ResultCode.NET_ERROR.getMsg()));
            tResultCallback.onErrorHandler(ResultCode.NET_ERROR.getCode(), ResultCode.NET_ERROR.getMsg());
            return;
        }
        if (!TStringUtils.isEmpty(enterpriseId) && !TStringUtils.isEmpty(crmId) && !TStringUtils.isEmpty(crmIdPassword)) {
            WatchHttpApi.authenticate(strPlatformUrl, enterpriseId, crmId, crmIdPassword, bindTel, new HttpCallbacks.Callback() {
                @Override
                public void onCompleted(Exception e, SslFactoryHelper arg1, JSONObject result) {
                    if (e != null) {
                        LogUtils.e("/app/authenticate: " + e);
                        if (result != null) {
                            LogUtils.e("result: " + result);
                        }
                        sendLoginOnNext(new LoginResultBean(ResultCode.AUTHENTICATE_FAILED.getCode(), e.toString()));
                        return;
                    }
                    if (result == null) {
                        LogUtils.e("/app/authenticate result null error");
                        sendLoginOnNext(new LoginResultBean(ResultCode.AUTHENTICATE_FAILED.getCode(), "/app/authenticate result null error"));
                        return;
                    }
                    LogUtils.i("onCompleted: result=" + result.optString("result"));
                    try {
                        // Success may deliver null when the response has no data or no settings
                        // block.
                        if (result.has("result") && "0".equals(result.getString("result"))) {
                            JSONObject settings = null;
                            if (result.has("data")) {
                                JSONObject data = result.getJSONObject("data");
                                if (data.has("settings")) {
                                    settings = data.getJSONObject("settings");
                                }
                            }
                            tResultCallback.onSuccessHandler(settings);
                        } else {
                            tResultCallback.onErrorHandler(ResultCode.ERROR.getCode(), result.getString("description"));
                        }
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                        tResultCallback.onErrorHandler(ResultCode.ERROR.getCode(), e1.toString());
                    }
                }
            });
        } else {
            sendLoginOnNext(new LoginResultBean(ResultCode.AUTHENTICATE_FAILED.getCode(), "参数异常"));
            tResultCallback.onErrorHandler(ResultCode.PARAMS_VERIFICATION_ERROR.getCode(), ResultCode.PARAMS_VERIFICATION_ERROR.getMsg());
        }
    }

    private void getXPhoneNumber(String agentId, String obClid, String requestUniqueId, Map<String, String> userField) {
        // crmId sessions look up relay numbers with credentials. Token sessions first exchange cno
        // and token for an agent token.
        if (TStringUtils.isNotEmpty(crmId)) {
            getXPhoneNumberByCrmId(agentId, obClid, requestUniqueId, userField);
        } else if (TStringUtils.isNotEmpty(cno) && TStringUtils.isNotEmpty(token)) {
            WatchHttpApi.getAgentToken(strPlatformUrl, enterpriseId, cno, token, new HttpCallbacks.Callback() {
                @Override
                public void onCompleted(Exception e, SslFactoryHelper response, JSONObject result) {
                    try {
                        if (e != null) {
                            LogUtils.e("/app/agentToken/get: " + e);
                            if (result != null) {
                                LogUtils.e("result: " + result);
                            }
                            sendLoginOnNext(new LoginResultBean(ResultCode.AUTHENTICATE_FAILED.getCode(), e.toString()));
                            return;
                        }
                        if (result == null) {
                            LogUtils.e("/app/agentToken/get result null error");
                            sendLoginOnNext(new LoginResultBean(ResultCode.AUTHENTICATE_FAILED.getCode(), "/app/agentToken/get result null error"));
                            return;
                        }
                        LogUtils.i("onCompleted: result=" + result.optString("result"));
                        if ("0".equals(result.getString("result"))) {
                            JSONObject data = result.getJSONObject("data");
                            String agentToken = data.getString("token");
                            getXPhoneNumberByAgentToken(agentId, obClid, requestUniqueId, userField, agentToken);
                        } else {
                            sendLoginOnNext(new LoginResultBean(ResultCode.AUTHENTICATE_FAILED.getCode(), result.getString("description")));
                        }
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                        sendLoginOnNext(new LoginResultBean(ResultCode.AUTHENTICATE_FAILED.getCode(), e1.toString()));
                    }
                }
            });
        }
    }

    private void getXPhoneNumberByAgentToken(String userId, String obClid, String requestUniqueId, Map<String, String> userField, String token) {
        // Asks for relay numbers for the called number. When the lookup fails, the listener gets
        // "callGetAXBError" and a direct call with the original caller id is placed.
        WatchHttpApi.getXPhoneNumberByAgentToken(strPlatformUrl, userId, enterpriseId, cno, token, new HttpCallbacks.Callback() {
            @Override
            public void onCompleted(Exception e, SslFactoryHelper arg1, JSONObject result) {
                try {
                    if (e != null) {
                        MainThreadUtil.getInstance().runOnUIThread(()
                                -> {
                            if (instance.onEventListener != null) {
                                instance.onEventListener.onEventChange("callGetAXBError", e.toString());
                            }
                            call(cnoNum, obClid, userId, requestUniqueId, userField);
                        });
                        return;
                    }
                    if (result == null) {
                        MainThreadUtil.getInstance().runOnUIThread(()
                                -> {
                            if (instance.onEventListener != null) {
                                instance.onEventListener.onEventChange("callGetAXBError", "result == null");
                            }
                            call(cnoNum, obClid, userId, requestUniqueId, userField);
                        });
                        return;
                    }

                    if ("0".equals(result.getString("result"))) {
                        JSONObject data = result.getJSONObject("data");
                        // Missing keys become empty strings, so the branch below depends only on
                        // telX1 being empty.
                        String telA = data.has("telA") ? data.getString("telA") : "";
                        String telX = data.has("telX") ? data.getString("telX") : "";
                        String telX1 = data.has("telX1") ? data.getString("telX1") : "";
                        String axbSubId = data.has("axbSubId") ? data.getString("axbSubId") : "";
                        String axbSubId2 = data.has("axbSubId2") ? data.getString("axbSubId2") : "";
                        // A returned "clid" takes priority. The call then goes out with that
                        // caller id and the relay numbers are ignored.
                        if (data.has("clid")) {
                            String clid = data.getString("clid");
                            MainThreadUtil.getInstance().runOnUIThread(()
                                    -> call(cnoNum, clid, userId, requestUniqueId, userField));
                            return;
                        }
                        Runnable runnable;
                        // An empty telX1 picks the two-number overload. For example, data holding
                        // only telA and telX gives telX1 "" and a call with telA and telX, while a
                        // non-empty telX1 adds telX1 and both subscription ids.
                        if (telX1.isEmpty()) {
                            runnable = () -> call(cnoNum, telA, telX, userId, requestUniqueId, userField);
                        } else {
                            runnable = () -> call(cnoNum, telA, telX, telX1, userId, requestUniqueId, axbSubId, axbSubId2, userField);
                        }
                        // Dialing is posted to the UI thread, because this callback may run
                        // elsewhere.
                        MainThreadUtil.getInstance().runOnUIThread(runnable);
                    } else {
                        String description = result.getString("description");
                        MainThreadUtil.getInstance().runOnUIThread(()
                                -> {
                            if (instance.onEventListener != null) {
                                instance.onEventListener.onEventChange("callGetAXBError", description);
                            }
                            call(cnoNum, obClid, userId, requestUniqueId, userField);
                        });
                    }

                } catch (JSONException e1) {
                    MainThreadUtil.getInstance().runOnUIThread(()
                            -> {
                        if (instance.onEventListener != null) {
                            instance.onEventListener.onEventChange("callGetAXBError", mContext.getResources().getString(R.string.call_get_axb_error));
                        }
                        call(cnoNum, obClid, userId, requestUniqueId, userField);
                    });
                    e1.printStackTrace();
                }
            }
        });
    }

    private void getXPhoneNumberByCrmId(String agentId, String obClid, String requestUniqueId, Map<String, String> userField) {
        // Credential-based relay-number lookup. The fallback rules are the same as in the token
        // version, with agentId as the called number.
        WatchHttpApi.getXPhoneNumber(strPlatformUrl, agentId, enterpriseId, crmId, crmIdPassword, cnoNum, new HttpCallbacks.Callback() {
            @Override
            public void onCompleted(Exception e, SslFactoryHelper arg1, JSONObject result) {
                try {
                    if (e != null) {
                        MainThreadUtil.getInstance().runOnUIThread(()
                                -> {
                            if (instance.onEventListener != null) {
                                instance.onEventListener.onEventChange("callGetAXBError", e.toString());
                            }
                            call(cnoNum, obClid, agentId, requestUniqueId, userField);
                        });
                        return;
                    }
                    if (result == null) {
                        MainThreadUtil.getInstance().runOnUIThread(()
                                -> {
                            if (instance.onEventListener != null) {
                                instance.onEventListener.onEventChange("callGetAXBError", "result == null");
                            }
                            call(cnoNum, obClid, agentId, requestUniqueId, userField);
                        });
                        return;
                    }

                    if ("0".equals(result.getString("result"))) {
                        JSONObject data = result.getJSONObject("data");
                        String telA = data.has("telA") ? data.getString("telA") : "";
                        String telX = data.has("telX") ? data.getString("telX") : "";
                        String telX1 = data.has("telX1") ? data.getString("telX1") : "";
                        String axbSubId = data.has("axbSubId") ? data.getString("axbSubId") : "";
                        String axbSubId2 = data.has("axbSubId2") ? data.getString("axbSubId2") : "";
                        // The server's clid replaces obClid as the caller id for the direct call.
                        if (data.has("clid")) {
                            String clid = data.getString("clid");
                            MainThreadUtil.getInstance().runOnUIThread(()
                                    -> call(cnoNum, clid, agentId, requestUniqueId, userField));
                            return;
                        }
                        Runnable runnable;
                        // The chosen overload is decided by telX1 alone. Empty subscription ids
                        // are still passed in the three-number case.
                        if (telX1.isEmpty()) {
                            runnable = () -> call(cnoNum, telA, telX, agentId, requestUniqueId, userField);
                        } else {
                            runnable = () -> call(cnoNum, telA, telX, telX1, agentId, requestUniqueId, axbSubId, axbSubId2, userField);
                        }
                        MainThreadUtil.getInstance().runOnUIThread(runnable);
                    } else {
                        String description = result.getString("description");
                        MainThreadUtil.getInstance().runOnUIThread(()
                                -> {
                            if (instance.onEventListener != null) {
                                instance.onEventListener.onEventChange("callGetAXBError", description);
                            }
                            call(cnoNum, obClid, agentId, requestUniqueId, userField);
                        });
                    }

                } catch (JSONException e1) {
                    MainThreadUtil.getInstance().runOnUIThread(()
                            -> {
                        if (instance.onEventListener != null) {
                            instance.onEventListener.onEventChange("callGetAXBError", mContext.getResources().getString(R.string.call_get_axb_error));
                        }
                        call(cnoNum, obClid, agentId, requestUniqueId, userField);
                    });
                    e1.printStackTrace();
                }
            }
        });
    }

    /**
     * 呼叫转接到绑定电话
     *
     * @param obClid
     * @param operation  操作结果监听
     */
    public synchronized void transferCall(String obClid, TOperationCallback operation) {
        // Transfers the current call to the bound phone. Without a LOGIN_OK session the listener
        // gets an error and the callback is not called.
        if (!getLoginStatusFromSp()) {
            MainThreadUtil.getInstance().runOnUIThread(()
                    -> {
                if (instance.onEventListener != null) {
                    instance.onEventListener.onError(mContext.getResources().getString(R.string.init_login_params_error));
                }
            });
            return;
        }
        // The bound phone is required on both paths. crmId sessions transfer directly, while
        // cno/token sessions first exchange for an agent token.
        if (TStringUtils.isNotEmpty(crmId) && TStringUtils.isNotEmpty(bindTel)) {
            startTransferCall(bindTel, obClid, operation);
        } else if (TStringUtils.isNotEmpty(cno) && TStringUtils.isNotEmpty(token) && TStringUtils.isNotEmpty(bindTel)) {
            startTransferCallGetAgentToken(cno, token, bindTel, obClid, operation);
        } else {
            sendLoginOnNext(new LoginResultBean(ResultCode.PARAMS_VERIFICATION_ERROR.getCode(), "crmId or cno or bindTel is empty"));
        }
    }

    /**
     * 转接
     */
    private void startTransferCall(String operatorNumber, String userId, TOperationCallback operation) {
        if (!GartaRelNetWorkUtil.isNetworkConnected(mContext)) {
            sendLoginOnNext(new LoginResultBean(ResultCode.NET_ERROR.getCode(), ResultCode.NET_ERROR.getMsg()));
            operation.onErrorHandler(ResultCode.NET_ERROR.getCode(), ResultCode.NET_ERROR.getMsg());
            return;
        }
        // The operatorNumber argument receives bindTel, and the userId parameter receives obClid
        // from transferCall.
        WatchHttpApi.transferCall(strPlatformUrl, enterpriseId, crmId, crmIdPassword, cnoNum, operatorNumber, userId, new HttpCallbacks.Callback() {
            @Override
            public void onCompleted(Exception e, SslFactoryHelper response, JSONObject result) {
                try {
                    if (e != null) {
                        LogUtils.e("/transfer: " + e);
                        if (result != null) {
                            LogUtils.e("result: " + result);
                        }
                        sendLoginOnNext(new LoginResultBean(ResultCode.UPDATE_TRANSFER_CALL_FAILED.getCode(), e.toString()));
                        operation.onErrorHandler(ResultCode.UPDATE_TRANSFER_CALL_FAILED.getCode(), e.toString());
                        return;
                    }
                    if (result == null) {
                        LogUtils.e("/transfer result null error");
                        sendLoginOnNext(new LoginResultBean(ResultCode.UPDATE_TRANSFER_CALL_FAILED.getCode(), "/transfer result null error"));
                        operation.onErrorHandler(ResultCode.UPDATE_TRANSFER_CALL_FAILED.getCode(), "/transfer result null error");
                        return;
                    }
                    LogUtils.i("onCompleted: " + result);
                    if ("0".equals(result.getString("result"))) {
                        operation.onSuccessHandler();
                    } else {
                        operation.onErrorHandler(ResultCode.UPDATE_TRANSFER_CALL_FAILED.getCode(), result.getString("description"));
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                    operation.onErrorHandler(ResultCode.UPDATE_TRANSFER_CALL_FAILED.getCode(), e1.toString());
                }
            }
        });
    }

}
