/*
 * Holds a list of proxy strings loaded from an encrypted JSON array. load decrypts the text with
 * CryptoUtils, parses it with JSONArray and replaces the contents; the other methods read, count
 * or remove entries.
 */
package proxy;

import android.text.TextUtils;

import com.solnorix.utils.LogUtil;

import config.CryptoUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public abstract class ProxyList {
    /**
     * A plain ArrayList without locking, and getItems returns this live list, so changes made by
     * callers show up here.
     */
    public final List<String> items = new ArrayList<String>();

    public String getItem(int i) {
        return items.get(i);
    }

    public List<String> getItems() {
        return items;
    }

    public void load(String json) {
        List<String> result = parseJson(json);
        // The list is cleared even when parsing fails, so empty or bad input leaves it empty
        // rather than keeping the old entries.
        items.clear();
        if (null != result) {
            items.addAll(result);
        }

        LogUtil.d(getClass().getSimpleName(), "proxy list-->" + items);
    }

    public boolean isEmpty() {
        return items.isEmpty();
    }

    /**
     * Returns null for empty input or for any decrypt or parse failure. Non-string elements are
     * converted with optString, so a number 8 becomes "8".
     */
    public List<String> parseJson(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }

        try {
            json = CryptoUtils.decrypt(json);
            JSONArray jsonArray = new JSONArray(json);
            List<String> datas = new ArrayList<String>(jsonArray.length());
            for (int i = 0; i < jsonArray.length(); i++) {
                datas.add(jsonArray.optString(i));
            }
            return datas;
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public int size() {
        return items.size();
    }

    public boolean remove(String proxy) {
        return items.remove(proxy);
    }
}
