/*
 * Holds one AES key pair with its numeric signature, which framed messages carry so the receiver
 * can find the matching key. Fields map to the short JSON names s, e and d for Gson. A built-in
 * default pair with signature 1 is created from the hex constants when the class loads.
 */
package app.crypto3;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;
import com.solnorix.utils.base.StringUtil;

public class CryptoKeyInfo {
    public static final String SEED = "456";
    public static final long DEFAULT_ID = 1;
    public static final String ENCRYPT_KEY_HEX = "a25ecba2d684b02995b3b96fb1d35766bfccfbd34f67fb5585cb2eefc59abdba308ceae1c8931867faea27f57461b142c0253fe327b84441ae2f6fa2577d859ff545f1dd75e53c0779bcd86547541a3b00a5e0dc00e8a7aa33afdc7759856ffbadd5891c32bb2d86cdb6db64e9947f83f30f9c61c39c4480bd9daaa6d132364f7419f48ba406d6282a356a617c18963e176e080a8b6b7b907a65290c3cd66d2f376d919f88c29fa611cbce8ce06bbfb395f523dc";
    public static final String DECRYPT_KEY_HEX = "6d67cb6c12e2cc2f9374532edd5775c60c0ac5e8c662759daa0f18b949cbb8a0f4ffab5fabc724b41d23ed44adef5b9347acf6927adda161c01c72c32815ef45758ae3ee3f59e8c7a71abe47b6bea63c4c111faf17064ed64f13f55dc83f3092a32b75e1aedc64f8f08cda6a0eebe14859c5ea41f808a6b865586d916ed48e1452711da2714052ebc92c3ba6a7eea30a1576c3933e388a24f5218a6c1e43efe06294383525cc58da48025b19442ba6976f48ef3d";
    public static final CryptoKeyInfo DEFAULT_KEY_INFO = create(DEFAULT_ID, ENCRYPT_KEY_HEX, DECRYPT_KEY_HEX);

    @SerializedName("s")
    public long signature;
    @SerializedName("e")
    public String encryptKey;
    @SerializedName("d")
    public String decryptKey;

    /**
     * Null input returns null; any other input gets a new instance with the same three field
     * values.
     */
    public static CryptoKeyInfo copyOf(@NonNull CryptoKeyInfo target) {
        if (target == null) {
            return null;
        }
        return CryptoKeyInfo.create(target.signature, target.encryptKey, target.decryptKey);
    }

    public static CryptoKeyInfo create(long signature, @NonNull String encryptKey, @NonNull String decryptKey) {
        CryptoKeyInfo info = new CryptoKeyInfo();
        info.signature = signature;
        info.encryptKey = encryptKey;
        info.decryptKey = decryptKey;
        return info;
    }

    /**
     * Only the two key strings are checked, so any signature, including zero, passes.
     */
    public static boolean isValid(CryptoKeyInfo keyInfo) {
        return keyInfo != null
                && StringUtil.isNotEmpty(keyInfo.encryptKey)
                && StringUtil.isNotEmpty(keyInfo.decryptKey);
    }

    @Override
    public String toString() {
        // Produces JSON-style text with the long field names, not the s/e/d names used for
        // serialization, and the values are not escaped.
        return "{\"signature\":" + signature + ",\"encryptKey\":\"" + encryptKey + "\",\"" +
                "decryptKey\":\"" + decryptKey + "\"}";
    }
}
