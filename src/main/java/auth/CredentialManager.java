/*
 * Holds the single current Credential and loads it lazily on first use. Loading tries named
 * credentials in a fixed order, phoneCode, phone, then old_rsa, and only when all are empty
 * migrates a username and password from older preference keys into an old_rsa credential.
 * ensureLoaded guards this with double-checked locking on initialized, and clear and reset drop
 * that flag so the next access loads again. authenticate reuses the current credential when the
 * name matches and otherwise replaces it only if the new one saves.
 */
package auth;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.login.UrlCrypto;
import credentials.Credential;

import com.solnorix.utils.AppContext;
import com.solnorix.utils.LogUtil;
import com.solnorix.utils.io.PreferenceUtil;

public class CredentialManager {
    public static final String TAG = "b";
    public static final String SESSION_PREFS = "Session";
    public static final String KEY_USER_NAME = "userName";
    public static final String KEY_PASSWORD = "passWord";
    public static final String KEY_LEGACY_USERNAME = "USERNAME";
    public static final String KEY_LEGACY_PASSWORD = "PASSWORD";
    public static final String KEY_ENABLE_RSA = "isEnableRsa";
    public static final String KEY_PHONE_CODE = "phoneCode";
    public static final String KEY_PHONE = "phone";
    public static final String KEY_OLD_RSA = "old_rsa";

    public Credential credential;
    public volatile boolean initialized = false;

    private void loadCredential() {
        Credential credential = new Credential(KEY_PHONE_CODE);

        // The first non-empty credential wins and the later names are never read.
        if (!credential.isEmpty()) {
            this.credential = credential;
            return;
        }

        credential = new Credential(KEY_PHONE);
        if (!credential.isEmpty()) {
            this.credential = credential;
            return;
        }

        credential = new Credential(KEY_OLD_RSA);
        if (!credential.isEmpty()) {
            this.credential = credential;
            return;
        }

        loadLegacyCredential();
    }

    // Migrates credentials kept under older preference keys into an "old_rsa" credential.
    private void loadLegacyCredential() {
        final PreferenceUtil.PreferencesAction store =
                PreferenceUtil.open(AppContext.getContext(), SESSION_PREFS, Context.MODE_PRIVATE);

        // A userName key in the "Session" preferences selects this oldest format; both keys are
        // removed even when a value is empty, so this branch runs only once.
        if (store.contains(KEY_USER_NAME)) {
            final String userName = store.getString(KEY_USER_NAME, "");
            final String password = store.getString(KEY_PASSWORD, "");

            store.remove(KEY_USER_NAME).remove(KEY_PASSWORD).flush();

            if (!TextUtils.isEmpty(userName) && !TextUtils.isEmpty(password)) {
                LogUtil.d(TAG, String.format("old old credential found [%s]", userName));
                final Credential credential = new Credential(KEY_OLD_RSA);
                // Passwords in this format are encrypted with the RSA public key before saving.
                credential.save(userName, UrlCrypto.encryptAndEncodeUrl(password, LoginUrls.RSA_PUBLIC_KEY));
                this.credential = credential;
            }
        } else {
            final PreferenceUtil.PreferencesAction action = PreferenceUtil.open(AppContext.getContext());
            final String username = action.getString(KEY_LEGACY_USERNAME, "");
            final String password = action.getString(KEY_LEGACY_PASSWORD, "");

            if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(password)) {
                // In this format the keys are removed only when both values are non-empty.
                action.remove(KEY_LEGACY_PASSWORD).remove(KEY_LEGACY_USERNAME).flush();
                LogUtil.d(TAG, String.format("old credential found [%s]", username));

                // The isEnableRsa flag tells whether the stored password is already encrypted;
                // when false, the password is encrypted with the RSA public key before saving.
                final boolean isEncrypted = PreferenceUtil.open(AppContext.getContext(), null)
                        .getBoolean(KEY_ENABLE_RSA, false);
                action.remove(KEY_ENABLE_RSA).flush();

                final Credential credential = new Credential(KEY_OLD_RSA);
                credential.save(
                        username,
                        isEncrypted ? password : UrlCrypto.encryptAndEncodeUrl(password, LoginUrls.RSA_PUBLIC_KEY));

                this.credential = credential;
            }
        }
    }

    private void ensureLoaded() {
        if (!initialized) {
            synchronized (this) {
                if (!initialized) {
                    loadCredential();

                    // Finding nothing still marks the manager initialized, so no further load
                    // happens until clear or reset.
                    if (credential == null) {
                        LogUtil.d(TAG, "no credential found");
                    } else {
                        LogUtil.d(TAG, String.format("%s found", credential.toString()));
                    }

                    initialized = true;
                }
            }
        }
    }

    public void clear() {
        if (this.credential != null) {
            this.credential.clear();
            this.credential = null;
        }

        // The next getter call runs the load sequence again; credential stays null unless stored
        // data is found.
        initialized = false;
    }

    public void reset() {
        if (this.credential != null) {
            this.credential.reset();
        }

        // Unlike clear, the credential object is kept; the reload replaces it only when
        // loadCredential finds stored data, otherwise the reset object remains.
        initialized = false;
    }

    @Nullable
    public Credential getCredential() {
        ensureLoaded();

        return credential;
    }

    public boolean isValid() {
        ensureLoaded();
        return credential != null && credential.isValid();
    }

    public void setEnableRsa(boolean enableRsa) {
        ensureLoaded();

        if (credential != null) {
            credential.setEnableRsa(enableRsa);
        }
    }

    public boolean authenticate(@NonNull String name, @NonNull String username, @NonNull String password) {
        ensureLoaded();

        // Same name: the existing credential is overwritten in place and the save result returned;
        // a failed save keeps the same object.
        if (credential != null && TextUtils.equals(name, credential.getName())) {
            return credential.save(username, password);
        } else {
            // Different name or no credential: the new one becomes current only when its save
            // succeeds, else false is returned and nothing changes.
            final Credential newCredential = new Credential(name);
            final boolean res = newCredential.save(username, password);

            if (res) {
                credential = newCredential;
                return true;
            }
        }

        return false;
    }

    public void setSecret(String secret) {
        ensureLoaded();

        if (credential != null) {
            credential.setSecret(secret);
        }
    }
}
