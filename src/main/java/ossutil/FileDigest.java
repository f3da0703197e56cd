/*
 * Computes the Base64 MD5 digest that can be sent as Content-MD5, from a file path or a byte
 * array.
 */
package ossutil;

import android.util.Base64;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The Content-MD5 value of an upload: the Base64 text of the data's MD5 digest.
 */
public class FileDigest {

    public static String digestFile(String filePath) throws IOException {
        MessageDigest md5 = md5();
        // The file is read in 8192-byte chunks so it never has to fit in memory, and the stream is
        // closed even when a read fails.
        try (InputStream in = new FileInputStream(filePath)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                md5.update(buffer, 0, n);
            }
        }
        return Base64.encodeToString(md5.digest(), Base64.NO_WRAP);
    }

    public static String digestBytes(byte[] data) {
        return Base64.encodeToString(md5().digest(data), Base64.NO_WRAP);
    }

    private static MessageDigest md5() {
        try {
            return MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            // MD5 is a required MessageDigest algorithm on every Java platform, so this path is
            // not expected to run.
            throw new IllegalStateException(e);
        }
    }
}
