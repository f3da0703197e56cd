/*
 * Computes the MD5 of a file's contents as lowercase hex, reading in 1 KB chunks; any failure is
 * reported and the result is null.
 */
package com.solnorix.downloader.utils;

import com.solnorix.utils.io.IoUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

import app.bugly.CrashReporter;

public class SignatureUtils {

    /**
     * 计算文件的MD5值
     */
    public static String calculateMD5(File file) {
        InputStream input = null;
        String resultCode = null;
        try {
            input = new FileInputStream(file);
            byte[] buffer = new byte[1024];
            MessageDigest digester = MessageDigest.getInstance("MD5");
            int length = 0;
            // Reads until read returns -1; zero-length reads are skipped rather than digested.
            while (length != -1) {
                length = input.read(buffer);
                if (length > 0) {
                    digester.update(buffer, 0, length);
                }
            }
            resultCode = convertHashToString(digester.digest());
        } catch (Exception exp) {
            CrashReporter.reportException(exp);
            resultCode = null;
        } finally {
            IoUtil.closeQuietly(input);
        }
        return resultCode;
    }

    /**
     * 将字节码转为十六进制字符串
     */
    public static String convertHashToString(byte[] md5Bytes) {
        String returnVal = "";
        for (int i = 0; i < md5Bytes.length; i++) {
            // Adding 0x100 forces three hex digits, so substring(1) keeps a leading zero: byte
            // 0x0a gives "10a", then "0a"; byte -1 masks to 255, giving "1ff", then "ff".
            returnVal += Integer.toString((md5Bytes[i] & 0xff) + 0x100, 16).substring(1);
        }
        return returnVal;
    }
}
