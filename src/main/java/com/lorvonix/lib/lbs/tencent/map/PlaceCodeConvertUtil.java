/*
 * Rewrites selected six-character place codes from the search SDK into replacement codes, using a
 * fixed table filled once in a static initializer. Codes not in the table come back unchanged. The
 * POI clients pass city and district codes through convertIfNeed before handing them on.
 */
package com.lorvonix.lib.lbs.tencent.map;

import android.text.TextUtils;
import android.util.ArrayMap;

import java.util.Map;

public class PlaceCodeConvertUtil {

    /**
     * Public and mutable, so entries added elsewhere also take effect. Keys are source codes and
     * values are their replacements. Two keys share the target 460301 and one entry maps a code to
     * itself, so the table cannot be inverted.
     */
    public static final Map<String, String> sCodeMap = new ArrayMap<>();

    static {
        sCodeMap.put("811100", "810001");
        sCodeMap.put("811200", "810002");
        sCodeMap.put("811300", "810003");
        sCodeMap.put("811400", "810004");
        sCodeMap.put("812100", "810005");
        sCodeMap.put("812200", "810006");
        sCodeMap.put("812300", "810007");
        sCodeMap.put("812400", "810008");
        sCodeMap.put("812500", "810009");
        sCodeMap.put("813200", "810010");
        sCodeMap.put("813300", "810011");
        sCodeMap.put("813400", "810012");
        sCodeMap.put("813500", "810013");
        sCodeMap.put("813600", "810014");
        sCodeMap.put("813800", "810015");
        sCodeMap.put("813700", "810016");
        sCodeMap.put("813100", "810017");
        sCodeMap.put("813900", "810018");
        sCodeMap.put("441999", "441900");
        sCodeMap.put("442099", "442000");
        sCodeMap.put("460499", "460400");
        sCodeMap.put("620299", "620200");
        sCodeMap.put("820200", "820006");
        sCodeMap.put("820400", "820007");
        sCodeMap.put("820300", "820008");
        sCodeMap.put("820100", "820001");
        sCodeMap.put("320571", "320506");
        sCodeMap.put("460321", "460301");
        sCodeMap.put("460322", "460302");
        sCodeMap.put("460323", "460301");
        sCodeMap.put("632825", "632825");
    }

    /**
     * Null or empty input is returned as is, so callers may pass absent SDK fields. For example,
     * 811100 becomes 810001, while 110000, which is not a key, comes back as 110000.
     */
    public static String convertIfNeed(String placeCode) {
        if (TextUtils.isEmpty(placeCode)) {
            return placeCode;
        }
        String code = sCodeMap.get(placeCode);
        if (TextUtils.isEmpty(code)) {
            return placeCode;
        } else {
            return code;
        }
    }
}
