package com.solnorix.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import com.solnorix.utils.encrypt.thirdpart.Hex;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The app's signing certificates, as lower-case hex MD5 each.
 */
public final class PackageKeystoreUtils {

    private PackageKeystoreUtils() {
    }

    /** One MD5 per signing certificate; null when the package cannot be read. */
    @SuppressWarnings("deprecation")
    public static String[] getKeystoreSign(Context context) {
        try {
            PackageInfo info = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            Signature[] signatures = info.signatures;
            if (signatures == null) {
                return null;
            }
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            String[] result = new String[signatures.length];
            for (int i = 0; i < signatures.length; i++) {
                result[i] = Hex.encodeHexString(md5.digest(signatures[i].toByteArray()));
            }
            return result;
        } catch (PackageManager.NameNotFoundException | NoSuchAlgorithmException e) {
            return null;
        }
    }
}
