/*
 * Gson model for a key response: @SerializedName maps the JSON field names onto these four fields.
 * toString prints them as a JSON-like object, putting each string value between quotes without
 * escaping it.
 */
package secretkey;

import com.google.gson.annotations.SerializedName;

/**
 * Secret key info
 */
public class SecretKeyInfo {
    /**
     * Read from the JSON field key_name as a number.
     */
    @SerializedName("key_name")
    public long signature;

    @SerializedName("encrypt")
    public String encryptKey;

    @SerializedName("decrypt")
    public String decryptKey;

    @SerializedName("encrypt_token")
    public String token;

    @Override
    public String toString() {
        return "{" +
            "\"signature\":" + signature +
            ",\"encryptKey\":" + "\"" + encryptKey + "\"" +
            ",\"decryptKey\":" + "\"" + decryptKey + "\"" +
            ",\"token\":" + "\"" + token + "\"" +
            '}';
    }
}
