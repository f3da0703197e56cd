/*
 * Decides whether a page URL may call a named JS API. Outside the production environment every
 * call is allowed. In production the URL's host passes if it is one of two fixed domains or a
 * subdomain of one, or if a per-host API list read from online config names the API. That list
 * lives in the static permissionMap, which loadOnlineConfig fills on the first host check and does
 * not reload afterwards.
 */
package web;

import android.net.Uri;

import com.solnorix.utils.AppEnvironment;
import com.solnorix.utils.LogUtil;
import com.solnorix.utils.base.StringUtil;
import com.solnorix.utils.collections.CollectionsUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

import app.onlineconfig.OnlineConfigManager;

/**
 * 授权类
 */
public final class ApiPermission {
    public static final String HOST_JSAPI_MAP_KEY = "host_jsapi_map";
    public static final HashMap<String, ArrayList<String>> permissionMap = new HashMap<>();
    public static boolean loaded = false;

    /**
     * Construction always throws; all members are static.
     */
    public ApiPermission() {
        throw new AssertionError("Don't instance!");
    }

    /**
     * 判断当前URL是否能使用相关JSAPI
     */
    public static boolean isUrlAllowed(String url, String apiName) {
        //只有PRODUCTION环境才需要判断
        if (AppEnvironment.Environment.PRODUCTION != AppEnvironment.getEnvironment()) {
            return true;
        }

        try {
            Uri uri = Uri.parse(url);
            String host = uri.getHost();
            // A URL without a host gives a null host, and calling equals on it throws; the catch
            // below then returns false.
            boolean allowd = isHostInDomain(host, "freightportal-cn.example") || isHostInDomain(host, "freightportal.example") || isHostApiAllowed(host, apiName);
            return allowd;
        } catch (Exception e) {
            LogUtil.e(e);
            return false;
        }
    }

    private static boolean isHostInDomain(String host, String domain) {
        // The leading dot stops a host from matching when it merely ends with the domain text and
        // has no label boundary before it.
        return host.equals(domain) || host.endsWith("." + domain);
    }

    public static boolean isHostApiAllowed(String host, String apiName) {
        if (StringUtil.isEmpty(host) || StringUtil.isEmpty(apiName)) {
            return false;
        }

        loadOnlineConfig();

        //获取到的在线参数为空
        if (permissionMap.isEmpty()) {
            return false;
        }

        //当前的MAP表中要包含有指定的host，且list包含有指定的api
        boolean result = false;
        // Hosts are matched exactly here, with no subdomain matching.
        if (permissionMap.containsKey(host)) {
            ArrayList<String> list = permissionMap.get(host);
            result = !CollectionsUtil.isEmpty(list) && list.contains(apiName);
        }
        return result;
    }

    public static synchronized void loadOnlineConfig() {
        if (loaded) {
            return;
        }

        String json = OnlineConfigManager.getInstance().getString(HOST_JSAPI_MAP_KEY);
        LogUtil.d("ApiPermissionHelper", "online config-->" + json);
        // For example {"h":["a",""]} stores h→[a]: blank names are dropped, and a host whose array
        // is missing or empty gets no entry.
        if (StringUtil.isNotEmpty(json)) {
            try {
                JSONObject jo = new JSONObject(json);
                Iterator<String> it = jo.keys();
                while (it.hasNext()) {
                    String domain = it.next();

                    //获取指定域名下的所有JSAPI列表
                    JSONArray array = jo.optJSONArray(domain);
                    int size = array == null ? 0 : array.length();
                    if (size > 0) {
                        ArrayList<String> list = new ArrayList<>(size);
                        for (int i = 0; i < size; ++i) {
                            String item = array.optString(i);
                            if (StringUtil.isNotEmpty(item)) {
                                list.add(item);
                            }
                        }
                        permissionMap.put(domain, list);
                    }
                }
                LogUtil.d("ApiPermissionHelper", "parse online config result-->" + permissionMap);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // This is set even when the value is empty or fails to parse, so an empty or unparsable
        // value is not fetched again.
        loaded = true;
    }
}
