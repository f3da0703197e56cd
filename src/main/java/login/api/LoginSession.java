/*
 * Keeps the device's login state. A logged-in flag and the last login ID live in preferences, and
 * the passport and user object live in the key-value store. clearSession resets the flag and
 * removes the passport and user but keeps the last login ID, which LoginApi.ping still falls back
 * to.
 */
package login.api;

import androidx.annotation.Nullable;

import app.network.NetworkManager;

import com.lorvonix.app_crm.modules.login.User;
import com.lorvonix.lib.commonbusiness.ymmbase.security.SecurityCenter;

import storage.KeyValueStore;

public class LoginSession {
    public static final String KEY_PASSPORT = "store.key.passport";
    public static final String KEY_USER_INFO = "store.key.userInfo";
    public static final String KEY_LAST_LOGIN_ID = "pref.key.lastLoginId";
    public static final String KEY_IS_LOGIN = "pref.key.isLogin";

    /**
     * Defaults to false when the flag was never written.
     */
    public static boolean isLoggedIn() {
        return KeyValueStore.getPreferences().
                getBoolean(KEY_IS_LOGIN, false);
    }

    /**
     * apply writes to disk asynchronously, but a read right after it already sees the new value
     * through the preferences' in-memory copy.
     */
    public static void setLoggedIn(boolean success) {
        KeyValueStore.getPreferences().edit()
                .putBoolean(KEY_IS_LOGIN, success)
                .apply();
    }

    public static void clearSession() {
        setLoggedIn(false);

        KeyValueStore.remove(KEY_USER_INFO);
        KeyValueStore.remove(KEY_PASSPORT);
    }

    @Nullable
    public static String getLastLoginId() {
        return KeyValueStore.getPreferences()
                .getString(KEY_LAST_LOGIN_ID, null);
    }

    public static void setLastLoginId(String jobNo) {
        KeyValueStore.getPreferences().edit()
                .putString(KEY_LAST_LOGIN_ID, jobNo)
                .apply();
    }

    /**
     * Returns null when no passport is saved; the cast assumes the stored value is a String.
     */
    @Nullable
    public static String getPassport() {
        return (String) KeyValueStore.get(KEY_PASSPORT);
    }

    @Nullable
    public static User getUser() {
        return (User) KeyValueStore.get(KEY_USER_INFO);
    }

    /**
     * Builds a basic-auth value from uid and passport and installs it for later requests. Nothing
     * is persisted here, so only the stored passport survives a restart.
     */
    public static void setAuthentication(long uid, String passport) {
        String basicAuth = NetworkManager.basicAuth(uid, passport);
        SecurityCenter.getInstance().setBasicAuthentication(basicAuth);
    }

    public static void savePassport(String passport) {
        KeyValueStore.edit()
                .key(KEY_PASSPORT)
                .value(passport)
                .save();
    }

    public static void saveUser(User user) {
        KeyValueStore.edit()
                .key(KEY_USER_INFO)
                .value(user)
                .save();
    }
}
