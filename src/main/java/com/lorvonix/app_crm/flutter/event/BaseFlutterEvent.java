/*
 * Gives Flutter event subclasses a lenient integer parse: empty or malformed text yields the
 * supplied default instead of throwing.
 */
package com.lorvonix.app_crm.flutter.event;

import android.text.TextUtils;

public class BaseFlutterEvent {
    public int parseInt(String value, int defVal) {
        if (TextUtils.isEmpty(value)) {
            return defVal;
        }
        try {
            return Integer.parseInt(value);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defVal;
    }
}
