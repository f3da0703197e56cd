/*
 * Contract for supplying the app store keys used to pick an updater.
 */
package app.update;

import android.content.Context;

/**
 *
 * 解析应用内 APP_STORE_KEY
 *
 */
public interface AppStoreKeyProvider {
    String getStoreKey(Context context);

    String getManualStoreKey(Context context);
}
