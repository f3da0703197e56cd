/*
 * Pairs a raw key and its JSON payload with the raw key's text before the first underscore, so
 * "a_b_c" gives key "a".
 */
package keys;

import org.json.JSONObject;

public class PayloadKey {

    public final String key;
    public final String rawKey;
    public final JSONObject payload;

    public PayloadKey(String rawKey, JSONObject payload) {
        this.rawKey = rawKey;
        this.payload = payload;
        this.key = extractPrefix(rawKey);
    }

    private String extractPrefix(String target) {
        return target.split("_")[0];
    }

}
