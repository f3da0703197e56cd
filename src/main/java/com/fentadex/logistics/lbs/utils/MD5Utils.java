/*
 * Hashes strings with one MD5 MessageDigest created at class load. If MD5 is unavailable, or the
 * input is null or empty, both methods return null. encrypt returns the digest of the UTF-8 bytes
 * in Base64, and md5 returns the digest as lowercase hex.
 */
package com.fentadex.logistics.lbs.utils;

import android.text.TextUtils;
import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Utils {
    public static MessageDigest sDigest;

    static {
        try {
            sDigest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
        }
    }

    public static String encrypt(String source) {
        if (sDigest == null) {
            return null;
        }
        if (TextUtils.isEmpty(source)) {
            return null;
        }
        try {
            byte[] srcBytes = source.getBytes("UTF-8");
            byte[] newBytes = sDigest.digest(srcBytes);
            byte[] key = Base64.encode(newBytes, Base64.DEFAULT);
            String keyStr = new String(key, "UTF-8");
            // 去掉Base64结果末尾的换行符
            return keyStr.substring(0, keyStr.length() - 1);
        } catch (UnsupportedEncodingException e) {

        }
        return null;
    }

	/**
	 * MD5摘要工具方法
	 *
	 * @return 字符串MD5摘要的十六进制表示
	 */
	public static String md5(String str) {
        if (sDigest == null) {
            return null;
        }
		if (TextUtils.isEmpty(str)) {
			return null;
		}
		char[] cs = str.toCharArray();
		byte[] bs = new byte[cs.length];
		for (int i = 0; i < cs.length; ++i) {
			// Each char is cut to its low byte, so the input matches UTF-8 only for ASCII text.
			// For example, char 0x4E2D becomes byte 0x2D.
			bs[i] = (byte) cs[i];
		}
		bs = sDigest.digest(bs);
		StringBuffer sb = new StringBuffer();
		for (byte b : bs) {
			int v = b & 0xff;
			// Pads values below 16 to two digits, so 0x0a becomes "0a" and the 16-byte digest
			// always yields 32 characters.
			if (v < 0x10) {
				sb.append("0");
			}
			sb.append(Integer.toHexString(v));
		}
		return sb.toString();
	}
}
