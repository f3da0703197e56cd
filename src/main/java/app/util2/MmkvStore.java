/*
 * Static facade over the default MMKV instance. put picks the typed encode overload from the
 * value's runtime class, and each getter decodes one type with a fixed fallback. The MMKV handle
 * is a static field assigned only in the constructor, so getInstance must have run before any
 * static read or write, or they fail on a null handle.
 */
package app.util2;

import android.os.Parcelable;

import com.tencent.mmkv.MMKV;

import java.util.Collections;
import java.util.Set;

public class MmkvStore {
    public static MMKV mmkv;
    /**
     * Created lazily, with the null check repeated inside a lock on the class so only one instance
     * is built.
     */
    public static MmkvStore instance;

    public MmkvStore() {
        mmkv = MMKV.defaultMMKV();
    }

    public static MmkvStore getInstance() {
        if (instance == null) {
            synchronized (MmkvStore.class) {
                if (instance == null) {
                    instance = new MmkvStore();
                }
            }
        }
        return instance;
    }

    public static void remove(String key) {
        mmkv.removeValueForKey(key);
    }

    public static void clearAll() {
        mmkv.clearAll();
    }

    public static void put(String key, Object value) {
        if (value instanceof String) {
            mmkv.encode(key, (String) value);
        } else if (value instanceof Integer) {
            mmkv.encode(key, (int) value);
        } else if (value instanceof Boolean) {
            mmkv.encode(key, (boolean) value);
        } else if (value instanceof Float) {
            mmkv.encode(key, (float) value);
        } else if (value instanceof Long) {
            mmkv.encode(key, (long) value);
        } else if (value instanceof Double) {
            mmkv.encode(key, (double) value);
        } else if (value instanceof byte[]) {
            mmkv.encode(key, (byte[]) value);
        } else {
            // Any other type is stored as its toString() text and can be read back only through
            // getString; a null value throws NullPointerException here.
            mmkv.encode(key, value.toString());
        }
    }

    public static String getString(String key) {
        // Missing keys give "", 0, false, 0f, 0L or 0.0 from these getters, so a stored zero and
        // an absent key look the same.
        return mmkv.decodeString(key, "");
    }

    public static Integer getInt(String key) {
        return mmkv.decodeInt(key, 0);
    }

    public static Boolean getBoolean(String key) {
        return mmkv.decodeBool(key, false);
    }

    public static Float getFloat(String key) {
        return mmkv.decodeFloat(key, 0f);
    }

    public static Long getLong(String key) {
        return mmkv.decodeLong(key, 0L);
    }

    public static Double getDouble(String key) {
        return mmkv.decodeDouble(key, 0.0);
    }

    public static byte[] getBytes(String key) {
        return mmkv.decodeBytes(key);
    }

    public static Set<String> getStringSet(String key) {
        // A missing key yields an immutable empty set.
        return mmkv.decodeStringSet(key, Collections.<String>emptySet());
    }

    public static void putStringSet(String key, Set<String> stringSet) {
        mmkv.encode(key, stringSet);
    }

    public static void putParcelable(String key, Parcelable parcelable) {
        mmkv.encode(key, parcelable);
    }

    public static Parcelable getParcelable(String key) {
        return mmkv.decodeParcelable(key, null);
    }
}
