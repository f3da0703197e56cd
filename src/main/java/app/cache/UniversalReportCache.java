/*
 * Disk cache of PayloadKey items in the "universal_report" directory with a max size of 1048576.
 * Stored values are parsed back as JSON objects, and items are removed by their rawKey.
 */
package app.cache;

import android.text.TextUtils;

import keys.PayloadKey;

import org.json.JSONException;
import org.json.JSONObject;

public class UniversalReportCache extends DiskCache<PayloadKey> {

    public static final String DIR_NAME = "universal_report";
    public static final int    VERSION  = 1;
    public static final int    MAX_SIZE = 1024 * 1024;

    public UniversalReportCache() {
        super(DIR_NAME, VERSION, MAX_SIZE);
    }

    @Override
    public String getKey(PayloadKey payloadKey) {
        return payloadKey.rawKey;
    }

    @Override
    public PayloadKey create(String key, String value) {
        try {
            // An empty value gives an empty JSONObject. Text that isn't valid JSON throws
            // JSONException, and the entry becomes null, so getAll skips it.
            JSONObject json = TextUtils.isEmpty(value) ? new JSONObject() : new JSONObject(value);
            return new PayloadKey(key, json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
}
