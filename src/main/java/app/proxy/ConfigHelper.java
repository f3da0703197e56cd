/*
 * Loads the platform configuration and starts the download of the IP proxy host list.
 * loadConfiguration reads the encrypted configuration from OnlineConfigManager and falls back to a
 * bundled string resource. It hands that encrypted text to DesKeyInfoManager and picks the proxy
 * list URL: the debug resource in non-production builds, otherwise the online value or the release
 * resource. It then starts ProxyHostPoolManager's download and DES-decrypts the configuration with
 * DESUtils.getKey. parseRedirectUrls fills two static fields from decrypted JSON.
 * buildOnlineParams produces a JSON parameter string holding redirect URLs and fixed token and key
 * entries. All state here is static and shared across callers.
 */
package app.proxy;

import android.content.Context;
import android.text.TextUtils;

import com.solnorix.encrypt.DESUtils;
import com.solnorix.proxy.ProxyHostPoolManager;
import com.solnorix.utils.AppContext;
import com.solnorix.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

import app.crypto3.DesKeyInfoManager;
import app.host.HostProvider;
import app.onlineconfig.OnlineConfigManager;
import config.Resources2;

public class ConfigHelper {

    public static final String PLATFORM_CONFIGURED_KEY = "platform_configured";

    public static final String PLATFORM_CONFIGURATION_KEY = "platform_configuration";

    public static final String DOMAIN_LIST_KEY = "domain_list";

    public static final String CONFIGURATION_PROXY_KEY = "configuration_proxy";

    /**
     * The online-config key that loadConfiguration reads first; an empty value there means the
     * bundled resource is used.
     */
    public static final String PLATFORM_CONFIG_INFO_KEY = "platform_config_info";

    /**
     * The online-config key for the proxy list URL, consulted only when
     * HostProvider.NON_PRODUCTION is false.
     */
    public static final String PROXY_HOST_URL_KEY = "ip_proxy_host_url";

    public static final String NAME_KEY = "name";

    public static final String URL_KEY = "url";

    public static final String HOST_FILE_URL_KEY = "host_file_url";

    /**
     * Used both when writing parameters in buildOnlineParams and when reading them in
     * parseRedirectUrls, so the JSON field name must match on both sides.
     */
    public static final String REDIRECT_HOST_FILE_URL_KEY = "redirect_host_file_url";

    public static final String REDIRECT_ALTERNATIVE_HOST_FILE_URL_KEY =
            "redirect_alternative_host_file_url";

    public static final String HOST_URL_KEY = "host_url";

    public static final String DES_PARAM_KEY = "des_param";

    public static final String NO_SESSION_TOKEN_KEY = "TOKEN_OF_NO_SESSION";

    public static final String PUBLIC_KEY_KEY = "PUBLIC_KEY";

    public static final String DOWNLOAD_HOSTS_KEY_NAME = "DOWNLOAD_HOSTS_KEY";

    public static final String DEFAULT_ENCRYPTED_CONFIG =
            "013086a424aef028ac40a798475158d2aec45938c7ba7486bb1762b6984eeb3f755557d29101d"
                    +"8de4dbf9daf7f8347922bfe09b44cf6322a0dd01322345a7a48b06a31a43ac93cdfdd852d58"
                    +"5b35eccf7f4362565bf5bd15a44da8097a49107d35177f5d25e08b1967f7810ad121eee48f2"
                    +"9c19d9a5594b6966ecfc7a6cf51e1730a8b74c2a905618d0743d17ae2ad09916f772bfae58d"
                    +"870e771c539893bba1b52003a93d745a733931e8c1f26e0e3cc48a02ad737d63f008d09bae90"
                    +"9c77922fd291c3168b7a4f8b31550465296d861ac0fe1cdb45a56f3f1872662ecc5b3ba2df61"
                    +"b8c765eab1e41ede0c58a8a2f4";

    public static String cachedConfig;

    /**
     * Starts as an empty string and changes only when parseRedirectUrls parses valid JSON. A
     * missing field also yields an empty string, because optString returns "" in that case.
     */
    public static String redirectHostFileUrl = "";

    public static String redirectAlternativeHostFileUrl = "";

    /**
     * A null argument is replaced with a new object. Otherwise the caller's JSONObject is modified
     * in place, because put mutates it.
     */
    public static String buildOnlineParams(JSONObject params) {
        if (null == params) {
            params = new JSONObject();
        }
        try {

            params.put(REDIRECT_ALTERNATIVE_HOST_FILE_URL_KEY,
                    "http://config-host.example/driver_alternative_proxy_host");
            params.put(REDIRECT_HOST_FILE_URL_KEY, "http://config-host.example/driver_proxy_host");

            // The token and public key entries are each written twice, under a plain name and an
            // SSO_ name, with the same values.
            params.put(DOWNLOAD_HOSTS_KEY_NAME, "YOUR_DOWNLOAD_HOSTS_KEY");
            params.put(NO_SESSION_TOKEN_KEY, "YOUR_NO_SESSION_TOKEN");
            params.put("SSO_TOKEN_OF_NO_SESSION", "YOUR_NO_SESSION_TOKEN");
            params.put(PUBLIC_KEY_KEY, "YOUR_PUBLIC_KEY");
            params.put("SSO_PUBLIC_KEY", "YOUR_PUBLIC_KEY");
            String content = params.toString();
            LogUtil.d("ConfigHelper", "online config params-->" + content);
            // The encrypted and decrypted strings are only written to the debug log. The method
            // returns the plain JSON, not content2.
            String content2 = DESUtils.encrypt(content, DESUtils.getKey(AppContext.getContext()));
            LogUtil.d("ConfigHelper", "encrypt online params-->" + content2);
            String result = DESUtils.decrypt("013086a424aef028ac40a798475158d2aec45938c7ba7486bb1762b6984eeb3f755557d29101d8de4dbf9daf7f8347922bfe09b44cf6322a0dd01322345a7a48b06a31a43ac93cdfdd852d585b35eccf7f4362565bf5bd15a44da8097a49107d35177f5d25e08b1967f7810ad121eee48f29c19d9a5594b6966ecfc7a6cf51e1730a8b74c2a905618d0743d17ae2ad09916f772bfae58d870e771c539893bba1b52003a93d745a733931e8c1f26e0e3cc48a02ad737d63f008d09bae909c77923ba8dee4e705985ef548e40aa51d7d26e5d70805d90114b4e742ee3b1d200d0cb15b5d411fcbe2938114c3eb2124e09b6bd641aa29a1b41df9c44e812eb189c29f9b37fe63bea3b75c6528f59febabc5bb2492828f12b69ee283c554da6b8484a870a12db7c1a5ce3b3e748390f09625f45a681bf9fa743b571734522f37c7e96fd560dca946552c76f4dedf91f34e74ec7d907734f09fe20fab810c9e9420df687f862e2277986d50b363f22830d1c66415ca9c04f66c6ae82d59fcd01f53f8f3660995f1493913",
                    DESUtils.getKey(AppContext.getContext()));
            LogUtil.d("ConfigHelper", "decrypt online params-->" + result);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return params.toString();
    }

    public static String loadConfiguration(final Context context) {

        // A non-empty online value takes precedence. A null or empty value falls back to the
        // configuration bundled with the app.
        String configInfo = OnlineConfigManager.getInstance().getString(PLATFORM_CONFIG_INFO_KEY);
        if (TextUtils.isEmpty(configInfo)) {
            configInfo = AppContext.getContext().getResources().getString(Resources2.StringRes2.platform_config_info);
        }

        // 更新des解密的加密参数
        DesKeyInfoManager.getInstance().updateConfig(configInfo);

        // ip代理列表下载地址
        String proxyHostUrl;
        // Non-production builds always use the debug resource and ignore any online value.
        if (HostProvider.NON_PRODUCTION) {
            proxyHostUrl = AppContext.getContext().getResources().getString(Resources2.StringRes2.debug_download_ip_proxy_host_url);
        } else {
            proxyHostUrl = OnlineConfigManager.getInstance().getString(PROXY_HOST_URL_KEY);
            if (TextUtils.isEmpty(proxyHostUrl)) {
                proxyHostUrl = AppContext.getContext().getResources().getString(Resources2.StringRes2.release_download_ip_proxy_host_url);
            }
        }

        // 下载ip代理地址
        ProxyHostPoolManager.getInstance().downloadProxyHostList(proxyHostUrl);

        // Returns the decrypted configuration, or an empty string if decryption throws. The proxy
        // list download has already been started by this point in either case.
        return decryptConfiguration(context, configInfo);
    }

    /**
     * Callers never see an exception from this method: any failure in getKey or decrypt is logged
     * and turned into "".
     */
    public static String decryptConfiguration(Context context, String encryptedConfig) {
        String decryptedConfig = null;
        try {
            decryptedConfig = DESUtils.decrypt(encryptedConfig, DESUtils.getKey(context));
        } catch (Exception e) {
            e.printStackTrace();
            decryptedConfig = "";
        }
        return decryptedConfig;
    }

    /**
     * If the input is null or invalid JSON, the constructor throws and both static fields keep
     * their previous values.
     */
    public static void parseRedirectUrls(String configuration) {
        try {
            JSONObject config = new JSONObject(configuration);
            redirectHostFileUrl = config.optString(REDIRECT_HOST_FILE_URL_KEY);
            redirectAlternativeHostFileUrl = config.optString(REDIRECT_ALTERNATIVE_HOST_FILE_URL_KEY);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
