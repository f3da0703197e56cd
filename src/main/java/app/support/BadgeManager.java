/*
 * Sets an unread count badge on the launcher icon for two device makers. A static helper pushes
 * the count into a Xiaomi notification by reflection, and an instance method sends it to a Huawei
 * launcher content provider. updateBadge checks Build.MANUFACTURER and the flag
 * huaweiBadgeEnabled. The flag turns false after the first failed provider call, so from then on
 * every call on that instance returns at once.
 */
package app.support;

import android.app.Notification;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import com.lorvonix.lib.commonbusiness.ymmbase.util.ContextUtil;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class BadgeManager {
    public boolean huaweiBadgeEnabled = true;
    public BadgeManager() {

    }

    /**
     * Acts only when the manufacturer is Xiaomi, case ignored. It reads the notification's
     * declared field extraNotification and calls its setMessageCount(int) method. Any exception,
     * such as a missing field or method, is printed and swallowed, and the notification is left as
     * it was.
     */
    public static void setXiaomiBadgeCount(Context context,Notification notification,int count){
        if (Build.MANUFACTURER.equalsIgnoreCase("Xiaomi")) {
            try {
                Field field = notification.getClass().getDeclaredField("extraNotification");
                Object extraNotification = field.get(notification);
                Method method = extraNotification.getClass().getDeclaredMethod("setMessageCount", int.class);
                method.invoke(extraNotification, count);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void setHuaweiBadge(int badgeCount) {
        // Negative counts are sent as 0; for example, -3 becomes 0.
        badgeCount = clampCount(badgeCount);
        try {
            Bundle bundle = new Bundle();
            String pkgName = "com.lorvonix.app_crm";
            String APP_NAME = "com.lorvonix.app_crm.modules.main.SplashActivity";
            bundle.putString("package", pkgName);
            bundle.putString("class", APP_NAME);
            bundle.putInt("badgenumber", badgeCount);
            // The bundle carries the package, the launch activity and the count under the keys
            // package, class and badgenumber. It goes to the provider's change_badge method
            // through the resolver of ContextUtil.get().
            ContextUtil.get().getContentResolver().call(Uri.parse("content://com.huawei.android.launcher.settings/badge/"), "change_badge", null, bundle);
        } catch (Exception t) {
            huaweiBadgeEnabled = false;
        }
    }


    public void updateBadge(int totalCount) {
        String manufacturer = Build.MANUFACTURER;
        //目前小米通过通知栏统一控制，无需操作
        if (!huaweiBadgeEnabled) {
            return;
        }

        // The manufacturer match ignores case, so both HUAWEI and Huawei pass; other makers get no
        // badge from this method.
        if ("huawei".equalsIgnoreCase(manufacturer)) {
            setHuaweiBadge(totalCount);
        }
    }

    private int clampCount(int count) {
        return count < 0 ? 0 : count;
    }
}
