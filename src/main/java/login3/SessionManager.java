/*
 * Keeps session state in two stores: the user object and passport as ObjectCache entries, and the
 * logged-in flag and last login id in the default preferences. Readers and writers share the key
 * constants; the getters are nullable or default to false.
 */
package login3;

import androidx.annotation.Nullable;

import app.phone.ObjectCache;

import com.lorvonix.app_crm.modules.login.User;
import com.lorvonix.lib.commonbusiness.ymmbase.security.SecurityCenter;

import network.NetworkManager;

public class SessionManager {
    public static final String KEY_USER_INFO = "store.key.userInfo";
    public static final String KEY_IS_LOGIN = "pref.key.isLogin";
    public static final String KEY_PASSPORT = "store.key.passport";
    public static final String KEY_LAST_LOGIN_ID = "pref.key.lastLoginId";

    @Nullable
    public static User getUserInfo() {
        return (User) ObjectCache.get(KEY_USER_INFO);
    }

    public static boolean isLoggedIn() {
        return ObjectCache.getDefaultPreference().getBoolean(KEY_IS_LOGIN, false);
    }

    @Nullable
    public static String getPassport() {
        return (String) ObjectCache.get(KEY_PASSPORT);
    }

    @Nullable
    public static String getLastLoginId() {
        return ObjectCache.getDefaultPreference().getString(KEY_LAST_LOGIN_ID, null);
    }

    public static void setLoggedIn(boolean isLogin) {
        ObjectCache.getDefaultPreference().edit().putBoolean(KEY_IS_LOGIN, isLogin).apply();
    }

    /**
     * The authentication string is built by NetworkManager from the user id and passport and
     * handed to SecurityCenter, not stored under the keys here.
     */
    public static void saveAuthentication(long id, String passport) {
        String authentication = NetworkManager.buildBasicAuth(id, passport);
        SecurityCenter.getInstance().setBasicAuthentication(authentication);
    }

    public static void savePassport(String passport) {
        ObjectCache.builder().setKey(KEY_PASSPORT).setValue(passport).commit();
    }

    public static void saveUserInfo(User user) {
        ObjectCache.builder().setKey(KEY_USER_INFO).setValue(user).commit();
    }

    public static void setLastLoginId(String id) {
        // apply() writes to disk in the background, but the new value is readable from the
        // preferences at once.
        ObjectCache.getDefaultPreference().edit().putString(KEY_LAST_LOGIN_ID, id).apply();
    }

    public static void logout() {
        // The last login id is kept, so ping can still fall back to it after logout.
        setLoggedIn(false);
        ObjectCache.remove(KEY_USER_INFO);
        ObjectCache.remove(KEY_PASSPORT);
    }
}
