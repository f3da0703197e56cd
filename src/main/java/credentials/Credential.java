/*
 * Keeps one named login credential in app-private shared preferences and caches it per instance.
 * Getters call load, which reads all four keys once under double-checked locking; after that they
 * return the cached fields. Writers update the field and the preferences together, using apply, so
 * the memory copy is current before the disk write finishes.
 */
package credentials;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.solnorix.utils.AppContext;

/**
 * One named login credential (phoneCode, phone, old_rsa): user name, password, the RSA flag and
 * the secret, kept in the "pref_credential" preferences under keys prefixed with the name.
 */
public class Credential {
    public static final String PREF_NAME = "pref_credential";
    public static final String USERNAME_SUFFIX = "_username";
    public static final String PASSWORD_SUFFIX = "_pwd";
    public static final String ENABLE_RSA_SUFFIX = "_enable_rsa";
    public static final String SECRET_SUFFIX = "_secret";

    private final String name;
    private String username;
    private String password;
    private String secret;
    private boolean enableRsa;
    /**
     * Set once the fields hold current values, whether read from preferences or written by save or
     * clear; volatile so the unlocked first check in load sees it.
     */
    private volatile boolean loaded;

    public Credential(String name) {
        this.name = name;
    }

    private SharedPreferences prefs() {
        return AppContext.getContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    private void load() {
        if (!loaded) {
            synchronized (this) {
                // Checked again inside the lock so two threads arriving together read the
                // preferences only once.
                if (!loaded) {
                    SharedPreferences sp = prefs();
                    username = sp.getString(name + USERNAME_SUFFIX, null);
                    password = sp.getString(name + PASSWORD_SUFFIX, null);
                    secret = sp.getString(name + SECRET_SUFFIX, null);
                    enableRsa = sp.getBoolean(name + ENABLE_RSA_SUFFIX, false);
                    loaded = true;
                }
            }
        }
    }

    public String getName() {
        return name;
    }

    public String getUsername() {
        load();
        return username;
    }

    public String getPassword() {
        load();
        return password;
    }

    public String getSecret() {
        load();
        return secret;
    }

    public boolean isEnableRsa() {
        load();
        return enableRsa;
    }

    public boolean isEmpty() {
        // Empty when either the user name or the password is null or "", e.g. a stored user name
        // after reset.
        load();
        return TextUtils.isEmpty(username) || TextUtils.isEmpty(password);
    }

    public boolean isValid() {
        return !isEmpty();
    }

    public boolean save(String un, String pwd) {
        username = un;
        password = pwd;
        // Marked loaded before isEmpty, which calls load; otherwise a first load would replace the
        // new values with the stored ones. An empty value writes nothing and returns false.
        loaded = true;
        if (isEmpty()) {
            return false;
        }
        prefs().edit().putString(name + USERNAME_SUFFIX, username)
                .putString(name + PASSWORD_SUFFIX, password).apply();
        return true;
    }

    public void setEnableRsa(boolean enableRsa) {
        // Loading first sets loaded, so a later load cannot overwrite this value with the stored
        // one.
        load();
        this.enableRsa = enableRsa;
        prefs().edit().putBoolean(name + ENABLE_RSA_SUFFIX, enableRsa).apply();
    }

    public void setSecret(String secret) {
        load();
        this.secret = secret;
        prefs().edit().putString(name + SECRET_SUFFIX, secret).apply();
    }

    /** Forgets everything stored under this name. */
    public void clear() {
        username = null;
        password = null;
        secret = null;
        enableRsa = false;
        // Later getters return these cleared fields without reading preferences.
        loaded = true;
        prefs().edit().remove(name + USERNAME_SUFFIX).remove(name + PASSWORD_SUFFIX)
                .remove(name + SECRET_SUFFIX).remove(name + ENABLE_RSA_SUFFIX).apply();
    }

    /** Keeps the user name and forgets the password and secret. */
    public void reset() {
        // Loads first so the user name and RSA flag that stay are the stored ones.
        load();
        password = null;
        secret = null;
        prefs().edit().remove(name + PASSWORD_SUFFIX).remove(name + SECRET_SUFFIX).apply();
    }

    @Override
    public String toString() {
        // The password shows only as "******" when set, or empty otherwise.
        return "Credential{name='" + name + "', userName='" + username + "', pwd='"
                + (TextUtils.isEmpty(password) ? "" : "******") + "'}";
    }
}
