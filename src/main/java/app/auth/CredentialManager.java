/*
 * Finds and keeps the current login credential, and loads it lazily on first use. ensureLoaded
 * runs findCredential once under double-checked locking. findCredential tries holders keyed by
 * phoneCode, phone and old_rsa in that order, and otherwise migrates credentials from older
 * preference storage into an old_rsa holder. clearCredential and logout reset the initialized
 * flag, so the next accessor searches storage again. authenticate either saves into the current
 * holder or switches to a new holder for the given prefix.
 */
package app.auth;

import android.text.TextUtils;

import com.solnorix.utils.AppContext;
import com.solnorix.utils.LogUtil;
import com.solnorix.utils.io.PreferenceUtil;

import app.credential.CredentialHolder;
import login.RsaUrlEncoder;

public class CredentialManager {
    public static final String TAG = "b";
    public static final String KEY_LEGACY_USERNAME = "USERNAME";
    public static final String KEY_LEGACY_PASSWORD = "PASSWORD";
    public static final String KEY_ENABLE_RSA = "isEnableRsa";
    public static final String SESSION_PREFS = "Session";
    public static final String KEY_USER_NAME = "userName";
    public static final String KEY_PASSWORD = "passWord";
    public static final String KEY_PHONE_CODE = "phoneCode";
    public static final String KEY_PHONE = "phone";
    public static final String KEY_OLD_RSA = "old_rsa";

    /**
     * findCredential assigns this only on a hit, so a reload that finds nothing keeps the previous
     * holder.
     */
    public CredentialHolder credential;

    /**
     * Volatile so the unlocked first check in ensureLoaded sees a value written inside the lock by
     * another thread.
     */
    public volatile boolean initialized = false;

    /**
     * The lookup order sets priority: a non-empty phoneCode holder wins over phone, phone wins
     * over old_rsa, and migration runs only when all three are empty.
     */
    private void findCredential() {
        CredentialHolder phoneCodeCredential = new CredentialHolder(KEY_PHONE_CODE);
        if (!phoneCodeCredential.isCredentialEmpty()) {
            credential = phoneCodeCredential;
            return;
        }
        CredentialHolder phoneCredential = new CredentialHolder(KEY_PHONE);
        if (!phoneCredential.isCredentialEmpty()) {
            credential = phoneCredential;
            return;
        }
        CredentialHolder oldRsaCredential = new CredentialHolder(KEY_OLD_RSA);
        if (!oldRsaCredential.isCredentialEmpty()) {
            credential = oldRsaCredential;
            return;
        }
        migrateLegacyCredential();
    }

    private void ensureLoaded() {
        if (!initialized) {
            synchronized (this) {
                if (!initialized) {
                    findCredential();
                    if (credential == null) {
                        LogUtil.d(TAG, "no credential found");
                    } else {
                        LogUtil.d(TAG, String.format("%s found", credential.toString()));
                    }
                    // Set even when nothing was found, so a missing credential is not searched for
                    // again until the flag is reset.
                    initialized = true;
                }
            }
        }
    }

    /**
     * 迁移旧版本保存的凭证：Session 中的 userName/passWord，
     * 或默认配置中的 USERNAME/PASSWORD（isEnableRsa 表示密码是否已经过 RSA 加密）。
     */
    private void migrateLegacyCredential() {
        PreferenceUtil.PreferencesAction sessionPreferencesAction =
                PreferenceUtil.open(AppContext.getContext(), SESSION_PREFS, 0);
        if (sessionPreferencesAction.contains(KEY_USER_NAME)) {
            String username = sessionPreferencesAction.getString(KEY_USER_NAME, "");
            String password = sessionPreferencesAction.getString(KEY_PASSWORD, "");
            // The keys are removed before the emptiness check, so a userName stored with an empty
            // password is discarded. A usable password is RSA-encrypted with ApiPaths.publicKey
            // before it is saved.
            sessionPreferencesAction.remove(KEY_USER_NAME)
                    .remove(KEY_PASSWORD)
                    .flush();
            if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(password)) {
                LogUtil.d(TAG, String.format("old old credential found [%s]", username));
                CredentialHolder oldRsaCredential = new CredentialHolder(KEY_OLD_RSA);
                oldRsaCredential.save(username, RsaUrlEncoder.encryptUrlParam(password, ApiPaths.publicKey));
                credential = oldRsaCredential;
            }
        } else {
            PreferenceUtil.PreferencesAction preferencesAction =
                    PreferenceUtil.open(AppContext.getContext());
            String username = preferencesAction.getString(KEY_LEGACY_USERNAME, "");
            String password = preferencesAction.getString(KEY_LEGACY_PASSWORD, "");
            // In this branch the keys are removed only when both values are non-empty.
            if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(password)) {
                preferencesAction.remove(KEY_LEGACY_PASSWORD)
                        .remove(KEY_LEGACY_USERNAME)
                        .flush();
                LogUtil.d(TAG, String.format("old credential found [%s]", username));
                // The flag decides whether the password is saved as read or encrypted first.
                boolean isEnableRsa = PreferenceUtil.open(AppContext.getContext(), null).getBoolean(KEY_ENABLE_RSA, false);
                preferencesAction.remove(KEY_ENABLE_RSA).flush();
                CredentialHolder oldRsaCredential = new CredentialHolder(KEY_OLD_RSA);
                oldRsaCredential.save(username, isEnableRsa ? password : RsaUrlEncoder.encryptUrlParam(password, ApiPaths.publicKey));
                credential = oldRsaCredential;
            }
        }
    }

    /**
     * Wipes the holder through clear2 and drops it, so the next accessor loads afresh from
     * storage.
     */
    public void clearCredential() {
        if (credential != null) {
            credential.clear2();
            credential = null;
        }
        initialized = false;
    }

    /**
     * Clears only the password and keeps the holder. The next accessor reruns findCredential,
     * which may then pick a different prefix that has data.
     */
    public void logout() {
        if (credential != null) {
            credential.clearPassword();
        }
        initialized = false;
    }

    public CredentialHolder getCredential() {
        ensureLoaded();
        return credential;
    }

    public boolean isCredentialValid() {
        ensureLoaded();
        // Reads the same isOtpToken flag that setRememberMe writes.
        return credential != null && credential.isOtpToken();
    }

    public void setRememberMe(boolean remember) {
        ensureLoaded();
        if (credential != null) {
            credential.setOtpToken(remember);
        }
    }

    public boolean authenticate(String prefix, String token, String username) {
        ensureLoaded();
        // TextUtils.equals treats two nulls as equal. On a mismatch the new holder replaces the
        // current one only if its save succeeds, so a failed save keeps the old credential.
        if (credential != null && TextUtils.equals(prefix, credential.getPrefix())) {
            return credential.save(token, username);
        } else {
            CredentialHolder newCredential = new CredentialHolder(prefix);
            if (newCredential.save(token, username)) {
                credential = newCredential;
                return true;
            }
        }
        return false;
    }

    public void updateToken(String token) {
        ensureLoaded();
        if (credential != null) {
            credential.setLoginName(token);
        }
    }
}
