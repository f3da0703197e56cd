/*
 * Keeps an ordered list of proxy address strings loaded from encrypted data. loadProxies decrypts
 * it with ProxyCipher, parses a JSON array of strings and replaces the whole list. The same
 * mutable list is handed out by getProxies, and AutoProxyList and ScanProxyList each extend this
 * class as a separate singleton.
 */
package app.proxy;

import android.text.TextUtils;

import com.solnorix.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

import crypto.ProxyCipher;

public abstract class ProxyList {

    public final List<String> proxies = new ArrayList<String>();

    public String getProxy(int i) {
        return proxies.get(i);
    }

    public List<String> getProxies() {
        return proxies;
    }

    public void loadProxies(String data) {
        List<String> dec = parseProxies(data);
        // The list is cleared before the null check, so empty or unreadable data leaves no proxies
        // at all.
        proxies.clear();
        if (dec != null) {
            proxies.addAll(dec);
        }

        LogUtil.d(this.getClass().getSimpleName(), "proxy list-->" + proxies);
    }

    /**
     * 是否为空
     */
    public boolean isEmpty() {
        return proxies.isEmpty();
    }

    /**
     * 解密并解析代理列表
     */
    public List<String> parseProxies(String encryptData) {
        if (TextUtils.isEmpty(encryptData)) {
            return null;
        }

        try {
            String decString = ProxyCipher.decrypt(encryptData);
            JSONArray jArray = new JSONArray(decString);
            int len = jArray.length();
            List<String> dec = new ArrayList<String>(len);
            for (int i = 0; i < len; i++) {
                dec.add(jArray.optString(i));
            }
            return dec;
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        // Any decrypt or parse failure ends here and returns null, the same result as empty input.
        return null;
    }

    public int size() {
        return proxies.size();
    }

    public boolean removeProxy(String p) {
        // Removes only the first equal entry and reports whether one was found.
        return proxies.remove(p);
    }
}
