/*
 * Static helpers that join strings with commas, hex-encode digest bytes, MD5-hash a file, strip
 * whitespace and three fixed character pairs, convert density-independent units to pixels, and
 * compute a list difference. fileToMD5 passes its digest through convertHashToString. dip2px reads
 * display metrics from the application context, so that context must be available when it is
 * called.
 */
package com.solnorix.utils;

import android.util.DisplayMetrics;

import com.solnorix.utils.io.IoUtil;

import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 常用工具类。
 *
 */
public final class CommonsUtils {
    /**
     * Added before dip2px truncates to int, so positive results round to the nearest pixel: 3 at
     * density 1.5 gives 4.5 + 0.5 = 5.
     */
    public final static float DIFF = 0.5F;
    /**
     * Don't instance!
     */
    public CommonsUtils() {
        throw new AssertionError("Don't instance! ");
    }

    /**
     * 将Collection<String>转化为以逗号分隔的字符串
     */
    public static String collectionToString(Collection<String> strings) {
        StringBuilder stringBuilder = new StringBuilder();
        Iterator iterator = strings.iterator();
        while (iterator.hasNext()) {
            String row = (String) iterator.next();
            stringBuilder.append(row);
            // A comma is written only when another element follows, so an empty collection yields
            // "" and a single element yields just itself.
            if (iterator.hasNext()) {
                stringBuilder.append(',');
            }
        }
        return stringBuilder.toString();
    }

    /**
     * 将摘要字节转为十六进制字符串
     */
    public static String convertHashToString(byte[] bytes) {
        String returnval = "";
        for (int i = 0; i < bytes.length; i++) {
            // Adding 0x100 forces three hex digits, and the leading 1 is dropped, so every byte
            // becomes exactly two digits: 0x0a gives 266, "10a", then "0a".
            returnval += Integer.toString((bytes[i] & 0xff) + 0x100, 16).substring(1);
        }
        return returnval;
    }

    /**
     * 文件MD5
     */
    public static String fileToMD5(String file) {
        InputStream inputStream = null;
        try {
            inputStream = new FileInputStream(file);
            byte[] buffer = new byte[1024];
            int numRead = 0;
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            while (numRead != -1) {
                numRead = inputStream.read(buffer);
                // The guard skips the final read, which returns -1 at end of file.
                if (numRead > 0) {
                    messageDigest.update(buffer, 0, numRead);
                }
            }

            return convertHashToString(messageDigest.digest());
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, such as a missing file or an unavailable algorithm, yields null instead
            // of a hash.
            return null;
        } finally {
            IoUtil.closeQuietly(inputStream);
        }
    }

    /**
     * 去除空白及特殊字符
     */
    public static String replaceBlank(String str) {
        String dest = "";
        if (str != null) {
            Pattern p = Pattern.compile("\\s*");
            Matcher m = p.matcher(str);
            dest = m.replaceAll("");
            // After all whitespace is removed, every occurrence of these fixed two-character
            // sequences is deleted. Null input yields "".
            dest = dest.replaceAll("\u0787\u0787", "");
            dest = dest.replaceAll("\u0793\u0787", "");
            dest = dest.replaceAll("\u0633\u06cc", "");
        }
        return dest;
    }
    /**
     * dp和px转化
     */
    public static int dip2px(float padding) {
        DisplayMetrics dm = AppContext.getContext().getResources()
                .getDisplayMetrics();
        return (int) (padding * dm.density + DIFF);
    }
    
    /** 
     * 获取两个List之间的差集 并返回一个新的List 
     */  
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static List diff(List list1, List list2) {  
        // Collections.copy needs a destination at least as long as the source, so the list is
        // pre-filled with list1.size() nulls before copying.
        List backupList = new ArrayList(Arrays.asList(new Object[list1.size()]));  
        Collections.copy(backupList, list1);  
        // removeAll drops every element equal to any element of list2, including duplicates, and
        // works on the copy, so list1 is not modified.
        backupList.removeAll(list2);  
        return backupList;
    }  

}
