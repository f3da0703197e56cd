/*
 * Checks runtime permissions for the current process and user id against the app context. The
 * contacts checks both go through hasPermission.
 */
package permission2;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import com.solnorix.utils.AppContext;

public class PermissionUtil2 {

    public static void noOpSupport() {

    }

    public static boolean hasReadContactsPermission() {
        return hasPermission(Manifest.permission.READ_CONTACTS);
    }

    public static boolean hasWriteContactsPermission() {
        return hasPermission(Manifest.permission.WRITE_CONTACTS);

    }

    /**
     * Returns false when there is no context. It also returns false when checkPermission throws,
     * because perm then stays at -1 and does not equal PERMISSION_GRANTED.
     */
    public static boolean hasPermission(String permissionStr) {
        Context ctx = AppContext.getContext();
        if (ctx == null) {
            return false;
        }
        boolean hasPermission = true;
        int perm = -1;
        try {
            perm = ctx.checkPermission(
                    permissionStr,
                    android.os.Process.myPid(),
                    android.os.Process.myUid());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (perm != PackageManager.PERMISSION_GRANTED) {
            hasPermission = false;
        }
        return hasPermission;
    }


}
