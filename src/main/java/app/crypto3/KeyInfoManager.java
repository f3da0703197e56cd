/*
 * Keeps the current crypto key info in memory and persists it, encrypted with DESUtils, in a
 * preference file. The single instance registers itself on construction as the rollback listener
 * of SecondKeyRollbackStrategy, and a rollback resets the cache to the default and clears storage.
 * getKeyInfo serves the cache when it is valid and otherwise reloads from preferences. saveKeyInfo
 * updates both the cache and the stored entry. All three methods that touch the cache and the file
 * hold the static LOCK.
 */
package app.crypto3;

import android.text.TextUtils;

import com.solnorix.encrypt.DESUtils;
import com.solnorix.encrypt.SecondKeyRollbackStrategy;
import com.solnorix.utils.AppContext;
import com.solnorix.utils.AppEnvironment;
import com.solnorix.utils.LogUtil;
import com.solnorix.utils.base.StringUtil;
import com.solnorix.utils.io.PreferenceUtil;

import json.JsonUtils2;

public class KeyInfoManager implements SecondKeyRollbackStrategy.RollbackListener {
    public static final String TAG = "SecondKeyInfoManager";
    public static final String PREF_NAME = "hcb_crypto_key_info";
    public static final String KEY_LATEST = "latest";
    public static final String KEY_GROUP_ID = "group_id";
    public static final String KEY_ENV = "env";

    public static final KeyInfoManager INSTANCE = new KeyInfoManager();

    public static final Object LOCK = new Object();

    /**
     * Null until first loaded. getKeyInfo treats any value that fails CryptoKeyInfo.isValid as a
     * miss and reloads.
     */
    public CryptoKeyInfo cachedKeyInfo;

    public KeyInfoManager() {
        SecondKeyRollbackStrategy.getInstance().setListener(this);
    }

    public static KeyInfoManager getInstance() {
        return INSTANCE;
    }

    @Override
    public void onRollback() {
        synchronized (LOCK) {
            cachedKeyInfo = CryptoKeyInfo.copyOf(CryptoKeyInfo.DEFAULT_KEY_INFO);
            PreferenceUtil.open(AppContext.getContext(), PREF_NAME).clear();
        }
    }

    public CryptoKeyInfo getKeyInfo() {
        synchronized (LOCK) {
            if (CryptoKeyInfo.isValid(cachedKeyInfo)) {
                return cachedKeyInfo;
            }

            try {
                PreferenceUtil.PreferencesAction action = PreferenceUtil.open(AppContext.getContext(), PREF_NAME);
                String storageGroupId = action.getString(KEY_GROUP_ID);
                String storageEnv = action.getString(KEY_ENV);
                AppEnvironment.Environment environment = AppEnvironment.getEnvironment();
                String curEnv = environment == null ? "unknown" : environment.name();
                LogUtil.d(TAG, "storageGroupId:%s ?= curGroupId:%s | storageEnv:%s ?= curEnv:%s", storageGroupId, "456", storageEnv, curEnv);
                // A stored entry is reused only if it was written with the same group id literal
                // and the same environment name; with no environment both sides use "unknown".
                if ("456".equals(storageGroupId) && TextUtils.equals(storageEnv, curEnv)) {
                    String encryptedJson = action.getString(KEY_LATEST);
                    if (StringUtil.isNotEmpty(encryptedJson)) {
                        // Any exception thrown while decrypting or parsing lands in the catch
                        // below. That path logs it, leaves the stored entry in place and falls
                        // through to the default.
                        String json = DESUtils.decrypt(encryptedJson, DESUtils.getKey(AppContext.getContext()));
                        LogUtil.d(TAG, "native cache loaded");
                        CryptoKeyInfo info = JsonUtils2.getInstance().fromJson(json, CryptoKeyInfo.class);
                        if (CryptoKeyInfo.isValid(info)) {
                            return cachedKeyInfo = CryptoKeyInfo.copyOf(info);
                        }
                    }
                }

                // Reached when the group id or environment differ, the entry is empty, or the
                // parsed info is invalid. The stale entry is wiped so it is not tried again.
                action.clear();
            } catch (Exception e) {
                LogUtil.e(TAG, e);
            }

            // Caching the default means later calls return it from the fast path without reading
            // preferences again, provided it passes isValid.
            return cachedKeyInfo = CryptoKeyInfo.copyOf(CryptoKeyInfo.DEFAULT_KEY_INFO);
        }
    }

    public void saveKeyInfo(CryptoKeyInfo info) {
        synchronized (LOCK) {
            // Invalid info is ignored entirely, so neither the cache nor the stored entry changes.
            if (!CryptoKeyInfo.isValid(info)) {
                return;
            }

            // The cache is set before serialising, so it holds the new info even when encryption
            // yields nothing or throws and nothing gets written.
            cachedKeyInfo = CryptoKeyInfo.copyOf(info);

            try {
                String json = JsonUtils2.getInstance().toJsonType(info, CryptoKeyInfo.class);
                LogUtil.d(TAG, "update key info");
                if (StringUtil.isNotEmpty(json)) {
                    json = DESUtils.encrypt(json, DESUtils.getKey(AppContext.getContext()));
                    if (StringUtil.isNotEmpty(json)) {
                        AppEnvironment.Environment environment = AppEnvironment.getEnvironment();
                        String curEnv = environment == null ? "unknown" : environment.name();
                        // Writes the same group id literal and environment name that getKeyInfo
                        // compares, with "unknown" when no environment is set. The entry is
                        // therefore reloaded only under the same environment.
                        PreferenceUtil.open(AppContext.getContext(), PREF_NAME)
                                .putString(KEY_LATEST, json)
                                .putString(KEY_GROUP_ID, "456")
                                .putString(KEY_ENV, curEnv);
                    }
                }
            } catch (Exception e) {
                LogUtil.e(TAG, e);
            }
        }
    }
}
