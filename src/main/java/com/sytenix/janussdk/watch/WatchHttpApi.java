/*
 * Builds signed requests for an agent-calling web interface and sends them through HttpUtil. Most
 * methods fill a parameter map, add a timestamp and an MD5 sign, and pass the map with the
 * caller's Callback, so results reach that callback instead of being returned. Two signing schemes
 * recur. With validateType "4", the sign hashes enterpriseId, crmId, the timestamp in seconds and
 * the hex MD5 of the password; with "6", it hashes enterpriseId, cno, the timestamp and the agent
 * token. The requests using "2" build their signs differently, and every method except
 * actionReport and logReport takes the server root as its own baseUrl parameter.
 */
package com.sytenix.janussdk.watch;

import com.sytenix.janussdk.plugin.PhoneMessageHandle;
import com.sytenix.janussdk.utils.HttpUtil;
import com.sytenix.janussdk.utils.LogUtils;
import com.sytenix.janussdk.utils.TStringUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import z2.HttpCallbacks.Callback;
import z2.SslFactoryHelper;

/**
 * Has no instance state: every member is static, so callers use it without creating an object.
 */
public class WatchHttpApi {
    /**
     * Read once when the class initialises; it is public and not final, so reassigning it changes
     * the target of later actionReport and logReport calls only, since the other methods' baseUrl
     * parameters shadow it.
     */
    public static String baseUrl = WatchConstants.getConfigUrl();
    public static final String TAG = "WatchHttpApi";

    /**
     * Returns the lowercase hex MD5 of str's UTF-8 bytes, always 32 characters because MD5 yields
     * 16 bytes; the result is a one-way hash that every sign in this class is built from, and a
     * null str throws from getBytes.
     */
    public static String md5Decode(String str) {
        byte[] dst = null;
        try {
            dst = MessageDigest.getInstance("MD5").digest(str.getBytes(StandardCharsets.UTF_8));
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this only turns the checked exception into
            // an unchecked one.
            throw new RuntimeException("NoSuchAlgorithmException", e);
        }

        StringBuilder sb = new StringBuilder(2 * dst.length);
        for (byte b : dst) {
            // Masking makes the byte unsigned: a byte of -1 becomes 255 and prints as "ff" instead
            // of the sign-extended "ffffffff".
            int v8 = 0xFF & b;
            // Keeps two characters per byte: a value of 10 prints as "a" and is padded to "0a", so
            // the output length stays fixed.
            if (v8 < 16) {
                sb.append("0");
            }

            sb.append(Integer.toHexString(v8));
        }

        return sb.toString();
    }

    /**
     * Sends a report whose enterprise id comes from the shared account id, not from a parameter,
     * and whose sign covers only that id and the timestamp.
     */
    public static void actionReport() {
        Map<String, Object> params = new HashMap<>();
        // Takes the first seven characters of the account id; an id shorter than seven characters
        // makes substring throw before any request is built.
        String enterpriseId = PhoneMessageHandle.account_user_id.substring(0, 7);
        params.put("enterpriseId", enterpriseId);
        params.put("validateType", "4");
        // Uses milliseconds as a string, while the other signed requests send whole seconds.
        String timeStamp = String.valueOf(System.currentTimeMillis());
        params.put("timestamp", timeStamp);
        // The sign must use the exact timestamp string placed in params above, so both come from
        // the single timeStamp value.
        String sign = md5Decode(enterpriseId + timeStamp);
        params.put("sign", sign);
        // The fixed callback only logs the result under TAG, so the caller gets no outcome from
        // this request.
        HttpUtil.get(baseUrl + "/interface/v10/tphone/actionReport" , params, new Callback() {
            @Override
            public void onCompleted(Exception error, SslFactoryHelper source, JSONObject result) {
                LogUtils.d(TAG, result);
            }
        });
    }

    /**
     * Authenticates with the agent-token scheme; the same token signs the request but is never
     * sent as a parameter.
     */
    public static void authenticateByCnoAndAgentToken(String baseUrl, String enterpriseId, String cno, String agentToken, String bindTel, Callback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("enterpriseId", enterpriseId);
        params.put("cno", cno);
        params.put("validateType", "6");
        // Integer division truncates to whole seconds: 12345 ms becomes 12, and that long is both
        // sent and concatenated into the sign.
        long timeStamp = Calendar.getInstance().getTimeInMillis() / 1000;
        params.put("timestamp", timeStamp);
        // Parts are joined with no separator, so enterpriseId "E1", cno "C1", timestamp 12 and
        // token "t" hash the string "E1C112t"; the server must rebuild the same order to verify
        // it.
        String sign = md5Decode(enterpriseId + cno + timeStamp + agentToken);
        params.put("sign", sign);
        params.put("bindTel", bindTel);
        // Boxed as an Integer, unlike validateType, which is a String.
        params.put("returnWebrtcSip", 1);
        HttpUtil.get(baseUrl + "/interface/v10/app/authenticate", params, callback);
    }

    /**
     * Password-scheme counterpart of authenticateByCnoAndAgentToken; it also asks for
     * returnSettings and identifies the user by crmId, not cno.
     */
    public static void authenticate(String baseUrl, String enterpriseId, String crmId, String pwd, String bindTel, Callback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("enterpriseId", enterpriseId);
        params.put("crmId", crmId);
        params.put("validateType", "4");
        long timeStamp = Calendar.getInstance().getTimeInMillis() / 1000;
        params.put("timestamp", timeStamp);
        // The inner call turns pwd into its 32-character hex digest before it is joined, so the
        // outer hash covers enterpriseId, crmId, seconds and that digest.
        String sign = md5Decode(enterpriseId + crmId + timeStamp + md5Decode(pwd));
        params.put("sign", sign);
        params.put("bindTel", bindTel);
        params.put("returnWebrtcSip", 1);
        params.put("returnSettings", 1);  //返回控制字段
        HttpUtil.get(baseUrl + "/interface/v10/app/authenticate", params, callback);
    }

    /**
     * Logs the agent in with the agent-token scheme; bindType goes in as the Integer 1.
     */
    public static void loginByCnoAndAgentToken(String baseUrl, String enterpriseId, String cno, String agentToken, String bindTel, Callback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("enterpriseId", enterpriseId);
        params.put("cno", cno);
        params.put("validateType", "6");
        long timeStamp = Calendar.getInstance().getTimeInMillis() / 1000;
        params.put("timestamp", timeStamp);
        String sign = md5Decode(enterpriseId + cno + timeStamp + agentToken);
        params.put("sign", sign);
        params.put("bindTel", bindTel);
        params.put("bindType", 1);
        HttpUtil.get(baseUrl + "/interface/v10/agent/login", params, callback);
    }

    /**
     * Password-scheme login; here cno is sent but not signed, and bindType is the String "1"
     * rather than an Integer.
     */
    public static void loginAgent(String baseUrl, String enterpriseId, String crmId, String pwd, String cno, String bindTel, Callback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("validateType", "4");
        params.put("enterpriseId", enterpriseId);
        long timeStamp = Calendar.getInstance().getTimeInMillis() / 1000;
        params.put("timestamp", timeStamp);
        params.put("crmId", crmId);
        String sign = md5Decode(enterpriseId + crmId + timeStamp + md5Decode(pwd));
        params.put("sign", sign);
        params.put("cno", cno);
        params.put("bindTel", bindTel);
        params.put("bindType", "1");
        HttpUtil.get(baseUrl + "/interface/v10/agent/login", params, callback);
    }

    /**
     * Token-scheme logout; cno is part of the sign, so it must match the cno parameter for the
     * sign to verify.
     */
    public static void logoutAgentByAgentToken(String baseUrl, String enterpriseId, String agentToken, String cno, int unbind, int autoFreed, int isMultipoint, Callback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("validateType", "6");
        params.put("enterpriseId", enterpriseId);
        long timeStamp = Calendar.getInstance().getTimeInMillis() / 1000;
        params.put("timestamp", timeStamp);
        String sign = md5Decode(enterpriseId + cno + timeStamp + agentToken);
        params.put("sign", sign);
        params.put("cno", cno);
        // The three int flags are sent as decimal strings, so 1 becomes "1" and 0 becomes "0".
        params.put("removeBinding", String.valueOf(unbind));
        params.put("ignoreOffline", String.valueOf(autoFreed));
        params.put("isKickout", String.valueOf(isMultipoint));
        HttpUtil.get(baseUrl + "/interface/v10/agent/logout", params, callback);
    }

    /**
     * Password-scheme logout with the same three flags; cno is sent but not part of the sign.
     */
    public static void logoutAgent(String baseUrl, String enterpriseId, String crmId, String pwd, String cno, int unbind, int autoFreed, int isMultipoint, Callback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("validateType", "4");
        params.put("enterpriseId", enterpriseId);
        long timeStamp = Calendar.getInstance().getTimeInMillis() / 1000;
        params.put("timestamp", timeStamp);
        params.put("crmId", crmId);
        String sign = md5Decode(enterpriseId + crmId + timeStamp + md5Decode(pwd));
        params.put("sign", sign);
        params.put("cno", cno);
        params.put("removeBinding", String.valueOf(unbind));
        params.put("ignoreOffline", String.valueOf(autoFreed));
        params.put("isKickout", String.valueOf(isMultipoint));
        HttpUtil.get(baseUrl + "/interface/v10/agent/logout", params, callback);
    }

    /**
     * Token-scheme preview outcall; only telB is sent, under the key tel.
     */
    public static void previewOutCallByCnoAndAgentToken(String baseUrl, String enterpriseId, String cno, String agentToken, String telA, String telB, Callback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("enterpriseId", enterpriseId);
        params.put("cno", cno);
        params.put("validateType", "6");
        long timeStamp = Calendar.getInstance().getTimeInMillis() / 1000;
        params.put("timestamp", timeStamp);
        String sign = md5Decode(enterpriseId + cno + timeStamp + agentToken);
        params.put("sign", sign);
        params.put("tel", telB);
        HttpUtil.get(baseUrl + "/interface/v10/previewOutcall", params, callback);
    }

    /**
     * Password-scheme preview outcall; as in the token variant, telB is what goes out as tel.
     */
    public static void previewOutCall(String baseUrl, String enterpriseId, String crmId, String pwd, String cno, String telA, String telB, Callback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("validateType", "4");
        params.put("enterpriseId", enterpriseId);
        long timeStamp = Calendar.getInstance().getTimeInMillis() / 1000;
        params.put("timestamp", timeStamp);
        params.put("crmId", crmId);
        String sign = md5Decode(enterpriseId + crmId + timeStamp + md5Decode(pwd));
        params.put("sign", sign);
        params.put("cno", cno);
        params.put("tel", telB);
        HttpUtil.get(baseUrl + "/interface/v10/previewOutcall", params, callback);
    }

    /**
     * Token-scheme phone verification; cnoB is both signed and sent as cno, so it must be the
     * agent that agentToken belongs to.
     */
    public static void verificationByAgentToken(String baseUrl, String enterpriseId, String agentToken, String cnoA, String cnoB, String telB, Callback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("enterpriseId", enterpriseId);
        params.put("validateType", "6");
        long timeStamp = Calendar.getInstance().getTimeInMillis() / 1000;
        params.put("timestamp", timeStamp);
        String sign = md5Decode(enterpriseId + cnoB + timeStamp + agentToken);
        LogUtils.i("authenticate zzzz: sign generated");
        params.put("sign", sign);
        params.put("cno", cnoB);
        params.put("tel", telB);
        HttpUtil.get(baseUrl + "/interface/v10/agentTel/verification", params, callback);
    }

    /**
     * Password-scheme verification for agent cnoB and phone telB; the code the server returns for
     * this step is later passed to confirmed.
     */
    public static void verification(String baseUrl, String enterpriseId, String crmId, String pwd, String cnoB, String telB, Callback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("enterpriseId", enterpriseId);
        params.put("crmId", crmId);
        params.put("validateType", "4");
        long timeStamp = Calendar.getInstance().getTimeInMillis() / 1000;
        params.put("timestamp", timeStamp);
        String sign = md5Decode( enterpriseId + crmId + timeStamp + md5Decode(pwd));
        LogUtils.i("authenticate zzzz: sign generated");
        params.put("sign", sign);
        params.put("cno", cnoB);
        params.put("tel", telB);
        HttpUtil.get(baseUrl + "/interface/v10/agentTel/verification", params, callback);
    }

    /**
     * Completes the phone binding by sending telCode as code along with the same cno and tel pair.
     */
    public static void confirmed(String baseUrl, String enterpriseId, String crmId, String pwd, String cnoB, String telB, String telCode, Callback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("validateType", "4");
        params.put("enterpriseId", enterpriseId);
        long timeStamp = Calendar.getInstance().getTimeInMillis() / 1000;
        params.put("timestamp", timeStamp);
        params.put("crmId", crmId);
        String sign = md5Decode(enterpriseId + crmId + timeStamp + md5Decode(pwd));
        params.put("sign", sign);
        params.put("cno", cnoB);
        params.put("tel", telB);
        params.put("code", telCode);
        HttpUtil.get(baseUrl + "/interface/v10/agentTel/confirmed", params, callback);
    }

    /**
     * Pauses or resumes the agent, choosing the endpoint from type; the sign covers only
     * enterpriseId, crmId, seconds and the password digest, not cno or the reason.
     */
    public static void requestUpdateAgentStatus(String baseUrl, String enterpriseId, String crmId, String pwd, String cno, int type, String pauseReason, Callback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("validateType", "4");
        params.put("enterpriseId", enterpriseId);
        long timeStamp = Calendar.getInstance().getTimeInMillis() / 1000;
        params.put("timestamp", timeStamp);
        params.put("crmId", crmId);
        params.put("cno", cno);
        String newDescription = null;
        // A reason is URL-encoded as UTF-8 before being added, so "on break" becomes "on+break";
        // an empty reason adds no description key.
        if (TStringUtils.isNotEmpty(pauseReason)) {
            try {
                newDescription = URLEncoder.encode(pauseReason, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                // UTF-8 is a charset every Java platform supports, so this catch does not run in
                // practice; if it did, description would be stored as null.
                e.printStackTrace();
            }
            params.put("description", newDescription);
        }
        // 1 = pause, 0 = unpause
        if (type == 1) {
            params.put("type", type);
        }
        String sign = md5Decode(enterpriseId + crmId + timeStamp + md5Decode(pwd));
        params.put("sign", sign);

        // A type other than 1 or 0 sends nothing, and the callback is never called from this
        // method.
        if (type == 1) {
            HttpUtil.get(baseUrl + "/interface/v10/agent/pause", params, callback);
        } else if (type == 0){
            HttpUtil.get(baseUrl + "/interface/v10/agent/unpause", params, callback);
        }
    }

    /**
     * Same request shape as actionReport, sent to the logReport endpoint, with the same
     * seven-character enterprise id and millisecond timestamp.
     */
    public static void logReport() {
        Map<String, Object> params = new HashMap<>();
        String enterpriseId = PhoneMessageHandle.account_user_id.substring(0, 7);
        params.put("enterpriseId", enterpriseId);
        params.put("validateType", "4");
        String timeStamp = String.valueOf(System.currentTimeMillis());
        params.put("timestamp", timeStamp);
        String sign = md5Decode(enterpriseId + timeStamp);
        params.put("sign", sign);
        HttpUtil.get(baseUrl + "/interface/v10/tphone/logReport" , params, new Callback() {
            @Override
            public void onCompleted(Exception error, SslFactoryHelper source, JSONObject result) {
                LogUtils.d(TAG, result);
            }
        });
    }

    /**
     * Requests an agent token with validateType "2"; the sign joins enterpriseId, seconds and the
     * raw pwd without hashing it first, and pwd itself is not sent.
     */
    public static void getAgentToken(String baseUrl, String enterpriseId, String cno, String pwd, Callback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("enterpriseId", enterpriseId);
        params.put("cno", cno);
        params.put("validateType", "2");
        long timeStamp = Calendar.getInstance().getTimeInMillis() / 1000;
        params.put("timestamp", timeStamp);
        String sign = md5Decode(enterpriseId + timeStamp + pwd);
        params.put("sign", sign);
        HttpUtil.get(baseUrl + "/interface/v10/app/agentToken/get", params, callback);
    }

    /**
     * Authenticates for a session key with validateType "2"; unlike the other schemes, pwd travels
     * as its MD5 hex in the pwd parameter.
     */
    public static void getSessionKey(String baseUrl, String cno, String enterpriseId, String crmId, String pwd, Callback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("validateType", "2");
        params.put("enterpriseId", enterpriseId);
        long timeStamp = Calendar.getInstance().getTimeInMillis() / 1000;
        params.put("timestamp", timeStamp);
        params.put("crmId", crmId);
        // The sign joins enterpriseId, seconds and enterpriseId again, so it carries no secret;
        // for "E1" at 12 seconds it hashes "E112E1".
        String sign = md5Decode(enterpriseId + timeStamp + enterpriseId);
        params.put("sign", sign);
        params.put("cno", cno);
        params.put("pwd", md5Decode(pwd));
        HttpUtil.get(baseUrl + "/interface/v10/agentLogin/authenticate", params, callback);
    }

    /** The session key for the incoming-call channel, with the agent token the caller holds. */
    public static void getSessionKey(String baseUrl, String cno, String enterpriseId, String crmId, String pwd, String token, Callback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("validateType", "2");
        params.put("enterpriseId", enterpriseId);
        long timeStamp = Calendar.getInstance().getTimeInMillis() / 1000;
        params.put("timestamp", timeStamp);
        params.put("crmId", crmId);
        String sign = md5Decode(enterpriseId + timeStamp + enterpriseId);
        params.put("sign", sign);
        params.put("cno", cno);
        params.put("pwd", md5Decode(pwd));
        // The token key is added only when TStringUtils.isNotEmpty accepts the value, so an empty
        // token leaves the request the same as the six-argument overload.
        if (TStringUtils.isNotEmpty(token)) {
            params.put("token", token);
        }
        HttpUtil.get(baseUrl + "/interface/v10/agentLogin/authenticate", params, callback);
    }

    /** Calls a number out through the platform (preview outcall), signed with the agent token. */
    public static void transferCallByAgentToken(String baseUrl, String enterpriseId, String cno, String agentToken, String tel, String obClid, Callback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("enterpriseId", enterpriseId);
        params.put("cno", cno);
        params.put("validateType", "6");
        long timeStamp = Calendar.getInstance().getTimeInMillis() / 1000;
        params.put("timestamp", timeStamp);
        String sign = md5Decode(enterpriseId + cno + timeStamp + agentToken);
        params.put("sign", sign);
        params.put("tel", tel);
        if (TStringUtils.isNotEmpty(obClid)) {
            params.put("obClid", obClid);
        }
        HttpUtil.get(baseUrl + "/interface/v10/previewOutcall", params, callback);
    }

    /** Transfers the agent's current call to another number. */
    public static void transferCall(String baseUrl, String enterpriseId, String crmId, String pwd, String cno, String transferNumber, String userId, Callback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("validateType", "4");
        params.put("enterpriseId", enterpriseId);
        long timeStamp = Calendar.getInstance().getTimeInMillis() / 1000;
        params.put("timestamp", timeStamp);
        params.put("crmId", crmId);
        String sign = md5Decode(enterpriseId + crmId + timeStamp + md5Decode(pwd));
        params.put("sign", sign);
        params.put("cno", cno);
        params.put("transferNumber", transferNumber);
        params.put("userId", userId);
        HttpUtil.get(baseUrl + "/interface/v10/transfer", params, callback);
    }

    /**
     * Password-scheme bind-number request for agent cno; cno is sent but not signed.
     */
    public static void getXPhoneNumber(String baseUrl, String cnoB, String enterpriseId, String crmId, String pwd, String cno, Callback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("validateType", "4");
        params.put("enterpriseId", enterpriseId);
        long timeStamp = Calendar.getInstance().getTimeInMillis() / 1000;
        params.put("timestamp", timeStamp);
        params.put("crmId", crmId);
        params.put("cno", cno);
        String sign = md5Decode(enterpriseId + crmId + timeStamp + md5Decode(pwd));
        params.put("sign", sign);
        // The value passed as cnoB goes out under the key telB.
        params.put("telB", cnoB);
        HttpUtil.get(baseUrl + "/interface/v10/axb/bindNumber", params, callback);
    }

    /**
     * Token-scheme version of getXPhoneNumber, with cno both signed and sent.
     */
    public static void getXPhoneNumberByAgentToken(String baseUrl, String cnoB, String enterpriseId, String cno, String agentToken, Callback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("enterpriseId", enterpriseId);
        params.put("cno", cno);
        params.put("validateType", "6");
        long timeStamp = Calendar.getInstance().getTimeInMillis() / 1000;
        params.put("timestamp", timeStamp);
        String sign = md5Decode(enterpriseId + cno + timeStamp + agentToken);
        params.put("sign", sign);
        params.put("telB", cnoB);
        HttpUtil.get(baseUrl + "/interface/v10/axb/bindNumber", params, callback);
    }

    /**
     * Queries agent status; cnos is passed as one string, so any list must already be joined in
     * the form the server expects.
     */
    public static void getAgentStatus(String baseUrl, String enterpriseId, String crmId, String pwd, String cnos, Callback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("validateType", "4");
        params.put("enterpriseId", enterpriseId);
        long timeStamp = Calendar.getInstance().getTimeInMillis() / 1000;
        params.put("timestamp", timeStamp);
        params.put("crmId", crmId);
        params.put("cnos", cnos);
        String sign = md5Decode(enterpriseId + crmId + timeStamp + md5Decode(pwd));
        params.put("sign", sign);
        HttpUtil.get(baseUrl + "/interface/v10/monitor/agent", params, callback);
    }

    /**
     * Changes the password: pwd is the new password and oldPwd the current one, and both are sent
     * only as MD5 hex.
     */
    public static void changePwd(String baseUrl, String enterpriseId, String crmId, String pwd, String cnoB, String oldPwd, Callback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("validateType", "4");
        params.put("enterpriseId", enterpriseId);
        long timeStamp = Calendar.getInstance().getTimeInMillis() / 1000;
        params.put("timestamp", timeStamp);
        params.put("crmId", crmId);
        // The sign uses the old password's digest, as the server still holds that password when it
        // checks the request.
        String sign = md5Decode(enterpriseId + crmId + timeStamp + md5Decode(oldPwd));
        params.put("sign", sign);
        params.put("oldPassword", md5Decode(oldPwd));
        params.put("password", md5Decode(pwd));
        // The only form request here sent with HttpUtil.post; the null third argument is passed
        // through unchanged.
        HttpUtil.post(baseUrl + "/interface/v10/app/personnel/changePwd", params, null, callback);
    }

    /**
     * Posts the log string as given through postSdkLog, without a sign or timestamp added here.
     */
    public static void reportOperationLog(String baseUrl, String log, Callback callback) {
        HttpUtil.postSdkLog(baseUrl + "/interface/v10/app/actionReport", log, callback);
    }

    /**
     * Same as reportOperationLog but to the mediaReport endpoint.
     */
    public static void reportWebrtcLog(String baseUrl, String log, Callback callback) {
        HttpUtil.postSdkLog(baseUrl + "/interface/v10/app/mediaReport", log, callback);
    }
}
