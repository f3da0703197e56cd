/*
 * Caches one set of login values (username, password, login name and OTP flag) in the preference
 * file pref_credential. Each key is the instance's prefix plus a fixed suffix, so holders with
 * different prefixes keep separate keys in the same file. Getters load all four values on their
 * first call through load. Setters update the field and write the matching prefixed key.
 */
package app.credential;

import android.text.TextUtils;

import com.solnorix.utils.AppContext;
import com.solnorix.utils.io.PreferenceUtil;
import com.solnorix.utils.io.PreferenceUtil.PreferencesAction;

public class CredentialHolder {
    public static final String USERNAME_SUFFIX = "_username";
    public static final String PASSWORD_SUFFIX = "_pwd";
    public static final String OTP_TOKEN_SUFFIX = "_is_otp_token";
    public static final String LOGIN_NAME_SUFFIX = "_login_name";
    public static final String PREF_NAME = "pref_credential";
    public final String prefix;
    public String username;
    public String password;
    public String loginName;
    public boolean otpToken;
    public volatile boolean loaded = false;

    public CredentialHolder(String type) {
        prefix = type;
    }

    /**
     * Double-checked locking: once loaded, the unsynchronized check skips the lock. The check
     * inside the lock stops a waiting thread from reloading after another finished. loaded is
     * written last, so a thread that reads the volatile flag as true also sees the filled fields.
     */
    private void load() {
        if (!loaded) {
            synchronized (this) {
                if (loaded) {
                    return;
                }
                PreferencesAction action = PreferenceUtil.open(AppContext.getContext(), PREF_NAME);
                username = action.getString(prefix + USERNAME_SUFFIX, null);
                password = action.getString(prefix + PASSWORD_SUFFIX, null);
                loginName = action.getString(prefix + LOGIN_NAME_SUFFIX, null);
                otpToken = action.getBoolean(prefix + OTP_TOKEN_SUFFIX, false);
                loaded = true;
            }
        }
    }

    /**
     * Clears the cached fields except loginName and marks them unloaded, then calls clear on the
     * preference handle. The next getter reloads all four values, loginName included, because
     * loaded is false.
     */
    public void clear2() {
        username = null;
        password = null;
        otpToken = false;
        loaded = false;
        PreferencesAction action = PreferenceUtil.open(AppContext.getContext(), PREF_NAME);
        action.clear();
    }

    /**
     * Stores null under the prefixed password key. Resetting loaded makes the next getter reread
     * all four values from preferences.
     */
    public void clearPassword() {
        password = null;
        loaded = false;
        PreferencesAction action = PreferenceUtil.open(AppContext.getContext(), PREF_NAME);
        action.putString(prefix + PASSWORD_SUFFIX, null);
    }

    public String getLoginName() {
        load();
        return loginName;
    }

    public String getPassword() {
        load();
        return password;
    }

    public String getPrefix() {
        return prefix;
    }

    public String getUsername() {
        load();
        return username;
    }

    public boolean isCredentialEmpty() {
        load();
        return TextUtils.isEmpty(username) || TextUtils.isEmpty(password);
    }

    public boolean isOtpToken() {
        load();
        return otpToken;
    }

    /**
     * Without both a username and a password, the flag is only set to false in memory and nothing
     * is written, so isOtpToken returns false until credentials exist.
     */
    public void setOtpToken(boolean otpToken) {
        if (isCredentialEmpty() ) {
            this.otpToken = false;
        } else {
            this.otpToken = otpToken;
            PreferencesAction action = PreferenceUtil.open(AppContext.getContext(), PREF_NAME);
            action.putBoolean(prefix + OTP_TOKEN_SUFFIX, otpToken);
        }
    }

    /**
     * The fields are set and marked loaded before the check. An empty username or password
     * therefore stays in memory and is returned by getters, but the method returns false and
     * writes neither key. loginName and the OTP flag are left as they were.
     */
    public boolean save(String un, String pwd) {
        username = un;
        password = pwd;
        loaded = true;

        if (isCredentialEmpty() ) {
            return false;
        }
        PreferencesAction action = PreferenceUtil.open(AppContext.getContext(), PREF_NAME);
        action.putString(prefix + USERNAME_SUFFIX, username)
                .putString(prefix + PASSWORD_SUFFIX, password);
        return true;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
        PreferencesAction action = PreferenceUtil.open(AppContext.getContext(), PREF_NAME);
        action.putString(prefix + LOGIN_NAME_SUFFIX, loginName);
    }

    /**
     * A non-empty password appears as six asterisks and an empty or null one as an empty string,
     * so the password text is never included.
     */
    @Override
    public String toString() {
        return "CredentialHolder{type='" + prefix + '\'' + ", userName='" + username
                + '\'' + ", pwd='" + (TextUtils.isEmpty(password) ? "" : "******") + '\''
                + ", loginName='" + loginName + '\'' + '}';
    }
}
