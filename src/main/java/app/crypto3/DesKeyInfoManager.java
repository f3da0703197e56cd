/*
 * Keeps the per-channel session parameters: no-session id, token and public key for the plain, SSO
 * and UOMS channels, plus download hosts. updateConfig stores an encrypted string in
 * SharedPreferences, DES-decrypts it with the key from DESUtils.getKey and parses the JSON into
 * the shared static config. Every getter first calls ensureLoaded, which reloads from preferences
 * until one parse has succeeded. Values read before any config exists are ServiceNames' initial
 * field values.
 */
package app.crypto3;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import com.solnorix.encrypt.DESUtils;
import com.solnorix.utils.AppContext;
import com.solnorix.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

import app.bugly.CrashReporter;

/**
 * Manage the DES's Key Info.
 * <p>
 * <ul>
 * <li>Read/write the info from SharedPreferences</li>
 * <li>Decrypt the encrypted info</li>
 * <li>Parse json string to JsonObject</li>
 * <li>Get the info param</li>
 * </ul>
 */
public class DesKeyInfoManager {

    public static final String TAG = "DESKeyInfoManager";//DESKey's TAG

    public static final String TOKEN_OF_NO_SID = "TOKEN_OF_NO_SID";//Key of TOKEN_OF_NO_SID in Json

    public static final String TOKEN_OF_NO_SESSION = "TOKEN_OF_NO_SESSION";//Key of TOKEN_OF_NO_SESSION in Json

    public static final String PUBLIC_KEY = "PUBLIC_KEY";

    public static final String SSO_PUBLIC_KEY = "SSO_PUBLIC_KEY";
    public static final String DOWNLOAD_HOSTS_KEY = "DOWNLOAD_HOSTS_KEY";
    public static final String SSO_TOKEN_OF_NO_SESSION = "SSO_TOKEN_OF_NO_SESSION";

    public static final String SSO_SID_OF_NO_SESSION = "SSO_SID_OF_NO_SESSION";

    public static final String UOMS_PUBLIC_KEY = "UOMS_PUBLIC_KEY";

    public static final String UOMS_TOKEN_OF_NO_SESSION = "UOMS_TOKEN_OF_NO_SESSION";
    public static final String UOMS_SID_OF_NO_SESSION = "UOMS_SID_OF_NO_SESSION";

    public static final String PREFS_NAME = "prfs_des_key_info"; //SharedPreferences name

    public static final String KEY_DES_KEY_INFO = "key_des_key_info";

    //DESKeyInfoManager
    public static final DesKeyInfoManager INSTANCE = new DesKeyInfoManager();

    //holds the parsed DES key config
    public static final ServiceNames config = new ServiceNames();

    /**
     * Set only after a successful parse. While it is false, every getter retries loading from
     * preferences, so a stored value that fails to decrypt or parse is retried on each call.
     */
    public boolean isLoadConfig = false;

    public static DesKeyInfoManager getInstance() {
        return INSTANCE;
    }

    //读取配置信息
    private String readStoredConfig() {
        // Mode 0 is Context.MODE_PRIVATE; the result is null when nothing has been saved.
        SharedPreferences settings = AppContext.getContext().getSharedPreferences(
                PREFS_NAME, 0);
        return settings.getString(KEY_DES_KEY_INFO, null);
    }

    //解析配置信息
    private void parseConfig(String info) {
        if (!TextUtils.isEmpty(info)) {
            try {
                JSONObject json = new JSONObject(info);
                //不登录参数
                config.noSid = json.optInt(TOKEN_OF_NO_SID, -1);
                config.noSessionToken = json.optString(TOKEN_OF_NO_SESSION, "");
                config.downloadHosts = json.optString(DOWNLOAD_HOSTS_KEY);
                config.publicKey = json.optString(PUBLIC_KEY);

                //登录参数
                config.ssoPublicKey = json.optString(SSO_PUBLIC_KEY);
                config.ssoNoSessionToken = json.optString(SSO_TOKEN_OF_NO_SESSION, "");
                // A missing SSO id falls back to the plain no-session id just read, and each UOMS
                // value falls back to its SSO counterpart. For example, JSON with TOKEN_OF_NO_SID
                // 7 and neither SID key gives ssoSid 7 and uomsSid 7.
                config.ssoSid = json.optInt(SSO_SID_OF_NO_SESSION, config.noSid);

                //uoms 参数
                config.uomsPublicKey = json.optString(UOMS_PUBLIC_KEY, config.ssoPublicKey);
                config.uomsNoSessionToken = json.optString(UOMS_TOKEN_OF_NO_SESSION, config.ssoNoSessionToken);
                config.uomsSid = json.optInt(UOMS_SID_OF_NO_SESSION, config.ssoSid);

                // Reached only when the JSONObject constructor did not throw; the opt calls above
                // never throw.
                isLoadConfig = true;
            } catch (JSONException e) {
                e.printStackTrace();
                // Malformed JSON fails in the constructor before any assignment, so every config
                // field keeps its earlier value and isLoadConfig stays false.
                CrashReporter.reportException(e);
            }
        } else {
            CrashReporter.reportException(new IllegalArgumentException(
                    "Parsing DESKey's json argument is null"));
        }
    }

    //加载本地的配置信息
    private void loadStoredConfig() {
        String info = readStoredConfig();
        // Goes through updateConfig, so the stored string is written back to preferences before it
        // is decrypted and parsed.
        updateConfig(info);
    }

    private void ensureLoaded() {
        if (!isLoadConfig) {
            loadStoredConfig();
        }
    }

    //保存配置信息
    private void saveConfig(String info) {
        if (TextUtils.isEmpty(info)) return;
        try {
            SharedPreferences settings = AppContext.getContext()
                    .getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = settings.edit();
            editor.putString(KEY_DES_KEY_INFO, info);
            // apply writes asynchronously and exists from API 9 on; older releases fall back to
            // the synchronous commit.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                editor.apply();
            } else {
                editor.commit();
            }
        } catch (Exception e) {
            // Write failures are only printed; the caller still decrypts and parses the config.
            e.printStackTrace();
        }
    }
    /*------------------- Methods for getting config parameters --------------*/

    //下载域名
    public String getDownloadHosts() {
        ensureLoaded();
        return config.downloadHosts;
    }

    //不登录的sessionId
    public int getNoSid() {
        ensureLoaded();
        return config.noSid;
    }

    public String getNoSessionToken() {
        ensureLoaded();
        return config.noSessionToken;
    }


    //不登录的publicKey
    public String getPublicKey() {
        ensureLoaded();
        return config.publicKey;
    }

    public int getSsoSid() {
        ensureLoaded();
        return config.ssoSid;
    }

    public String getSsoNoSessionToken() {
        ensureLoaded();
        return config.ssoNoSessionToken;
    }


    public String getSsoPublicKey() {
        ensureLoaded();
        return config.ssoPublicKey;
    }

    //uoms 登录参数
    public int getUomsSid() {
        ensureLoaded();
        return config.uomsSid;
    }


    public String getUomsNoSessionToken() {
        ensureLoaded();
        return config.uomsNoSessionToken;
    }


    public String getUomsPublicKey() {
        ensureLoaded();
        return config.uomsPublicKey;
    }

    /**
     * Saves the encrypted info, then decrypts and parses it.
     */
    public void updateConfig(String info) {
        // Empty input is reported and ignored, leaving both the stored and the loaded values
        // unchanged.
        if (TextUtils.isEmpty(info)) {
            CrashReporter.reportException(new IllegalArgumentException(
                    "Decrypting DESKey's Info is null"));
            return;
        }
        try {
            // The still-encrypted string is stored first, so it persists even if decryption or
            // parsing then fails.
            saveConfig(info);

            LogUtil.d(TAG, "Encrypted config info-->" + info);
            String decryptedInfo = DESUtils.decrypt(info,
                    DESUtils.getKey(AppContext.getContext()));
            // A decryption exception is reported by the catch below, while an empty decryption
            // result is reported by parseConfig.
            parseConfig(decryptedInfo);
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.reportException(e);
        }
    }
}
