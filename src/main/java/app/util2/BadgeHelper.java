/*
 * Sets launcher badge counts on devices from two makers. The static method sets a count on a
 * Notification through reflection when Build.MANUFACTURER matches. The instance path, updateBadge,
 * clamps the count and sends it through a launcher content provider call. It remembers a failed
 * call, so later updates on the same instance are skipped.
 */
package app.util2;

import android.app.Notification;
import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import com.lorvonix.lib.commonbusiness.ymmbase.util.ContextUtil;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class BadgeHelper {

    /**
     * Cleared after the first failed provider call and never set back to true on this instance.
     */
    public boolean badgeSupported = true;

    public static void setXiaomiBadgeCount(Context context, Notification notification, int count) {
        if (Build.MANUFACTURER.equalsIgnoreCase("Xiaomi")) {
            try {
                // Reads the notification's extraNotification field and calls its
                // setMessageCount(int); a missing member or access failure is caught and printed.
                Field field = notification.getClass().getDeclaredField("extraNotification");
                Object extraNotification = field.get(notification);
                Method method = extraNotification.getClass().getDeclaredMethod("setMessageCount", int.class);
                method.invoke(extraNotification, count);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private int clampBadgeCount(int count) {
        // Negative counts become 0, e.g. -3 is sent as 0; positive counts pass through with no
        // upper limit.
        if (count < 0) {
            count = 0;
        }

        return count;
    }

    private void setHuaweiBadge(int badgeCount) {
        badgeCount = clampBadgeCount(badgeCount);
        try {
            Bundle badgeBundle = new Bundle();
            badgeBundle.putString("package", "com.lorvonix.app_crm");
            badgeBundle.putString("class", "com.lorvonix.app_crm.modules.main.SplashActivity");
            badgeBundle.putInt("badgenumber", badgeCount);
            ContentResolver contentResolver = ContextUtil.get().getContentResolver();
            contentResolver.call(Uri.parse("content://com.huawei.android.launcher.settings/badge/"),
                    "change_badge",
                    null,
                    badgeBundle);
        } catch (Exception e) {
            badgeSupported = false;
        }
    }

    public void updateBadge(final int badgeCount) {
        final String manufacturer = Build.MANUFACTURER;
        if (!badgeSupported) {
            return;
        }
        if ("huawei".equalsIgnoreCase(manufacturer)) {
            setHuaweiBadge(badgeCount);
        }
    }
}
