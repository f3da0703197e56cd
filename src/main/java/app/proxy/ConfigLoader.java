/*
 * Performs the same steps as ConfigHelper.loadConfiguration: it updates DesKeyInfoManager, chooses
 * a proxy list URL and starts its download. Unlike ConfigHelper, the online key name can be
 * overridden by a string resource, and the configuration is neither decrypted nor returned.
 */
package app.proxy;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import com.solnorix.proxy.ProxyHostPoolManager;
import com.solnorix.utils.AppContext;

import app.crypto3.DesKeyInfoManager;
import app.host.HostProvider;
import app.onlineconfig.OnlineConfigManager;
import config.Resources2;

public class ConfigLoader {

  public static final String PLATFORM_CONFIG_KEY = "platform_config_info";

  public static final String PROXY_HOST_URL_KEY = "ip_proxy_host_url";

  public static String getPlatformConfigKey(Context context) {
    Resources resources = context.getResources();
    // getIdentifier returns 0 when no resource with that name exists in the package, so the
    // default key "platform_config_info" is used.
    int configResId = resources.getIdentifier("umeng_key_name_for_config", "string", context.getPackageName());
    return configResId > 0 ? resources.getString(configResId) : PLATFORM_CONFIG_KEY;
  }

  public static void loadProxyConfig(Context context) {
    // A null context falls back to the application context for every later resource lookup.
    if (context == null) {
      context = AppContext.getContext();
    }

    String configInfo = OnlineConfigManager.getInstance().getString(getPlatformConfigKey(context));

    if (TextUtils.isEmpty(configInfo)) {
      configInfo = context.getResources().getString(Resources2.StringRes2.platform_config_info);
    }

    // 更新des解密的加密参数
    DesKeyInfoManager.getInstance().updateConfig(configInfo);

    // ip代理列表下载地址
    String proxyHostUrl;
    // In non-production builds the online URL is never consulted.
    if (HostProvider.NON_PRODUCTION) {
      proxyHostUrl = context.getResources().getString(Resources2.StringRes2.debug_download_ip_proxy_host_url);
    } else {
      proxyHostUrl = OnlineConfigManager.getInstance().getString(PROXY_HOST_URL_KEY);
      if (TextUtils.isEmpty(proxyHostUrl)) {
        proxyHostUrl = context.getResources().getString(Resources2.StringRes2.release_download_ip_proxy_host_url);
      }
    }

    // 下载ip代理地址
    ProxyHostPoolManager.getInstance().downloadProxyHostList(proxyHostUrl);
  }
}
