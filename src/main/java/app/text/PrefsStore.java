/*
 * Persists string values in a single MMKV store with the fixed ID STORE_ID, reached through the
 * shared INSTANCE. init initializes MMKV with a context and then opens the store. Each accessor
 * reopens the store by ID if the mmkv field is still null. If it stays null, the accessor logs and
 * returns the default or false, or does nothing. ReportUtils uses it to remember what was last
 * reported under each key.
 */
package app.text;

import android.content.Context;

import com.tencent.mmkv.MMKV;

import app.base.Logger;

public class PrefsStore {
    public static final String TAG = "h";

    public static final String STORE_ID = "xarcombs";
    public MMKV mmkv;

    public static final PrefsStore INSTANCE = new PrefsStore();

    public static PrefsStore getInstance() {
        return INSTANCE;
    }

    /**
     * Expected before the other methods so MMKV has a context; it assigns the shared mmkv field
     * that every accessor uses.
     */
    public void init(Context context) {
        MMKV.initialize(context);
        mmkv = MMKV.mmkvWithID(STORE_ID);
    }


    public void putString(String key, String value) {
        if (mmkv == null) {
            mmkv = MMKV.mmkvWithID(STORE_ID);
        }
        if (mmkv != null) {
            mmkv.encode(key, value);
        } else {
            Logger.log(TAG, "mmkv is null.");
        }
    }

    /**
     * Returns defValue both when the key is absent and when the store could not be opened.
     */
    public String getString(String key, String defValue) {
        if (mmkv == null) {
            mmkv = MMKV.mmkvWithID(STORE_ID);
        }
        if (mmkv != null) {
            return mmkv.decodeString(key, defValue);
        } else {
            Logger.log(TAG, "mmkv is null.");
        }
        return defValue;
    }


    public void remove(String key) {
        if (mmkv == null) {
            mmkv = MMKV.mmkvWithID(STORE_ID);
        }
        if (mmkv != null) {
            mmkv.remove(key);
        } else {
            Logger.log(TAG, "mmkv is null.");
        }
    }

    public void clear() {
        if (mmkv == null) {
            mmkv = MMKV.mmkvWithID(STORE_ID);
        }
        if (mmkv != null) {
            mmkv.clear();
        } else {
            Logger.log(TAG, "mmkv is null.");
        }
    }

    public boolean contains(String key) {
        if (mmkv == null) {
            mmkv = MMKV.mmkvWithID(STORE_ID);
        }
        if (mmkv != null) {
            return mmkv.contains(key);
        } else {
            Logger.log(TAG, "mmkv is null.");
        }
        return false;
    }
}
