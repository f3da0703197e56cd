package crypto;

import android.util.Base64;

/**
 * The text form of keys and cipher text: Base64 (written without line breaks).
 */
public final class ByteCodec {

    private ByteCodec() {
    }

    public static byte[] decode(String text) {
        return Base64.decode(text, Base64.DEFAULT);
    }

    public static String encode(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }
}
