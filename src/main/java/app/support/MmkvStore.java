/*
 * Static wrapper over the default MMKV store that reads and writes typed values by key. The static
 * mmkv field is assigned only in the constructor. getInstance() must therefore run before any
 * static getter, put, remove or clearAll, because mmkv stays null until then. Getters that pass a
 * default return false, 0, an empty string or an empty set when the key is absent.
 */
package app.support;

import android.os.Parcelable;

import com.tencent.mmkv.MMKV;

import java.util.Collections;
import java.util.Set;

public class MmkvStore {

    public static MmkvStore instance;
    public static MMKV mmkv;

    public MmkvStore() {
        mmkv = MMKV.defaultMMKV();
    }

    public static void clearAll() {
        // Clears every key in the default MMKV store, not only the ones written through this
        // class.
        mmkv.clearAll();
    }

    public static Boolean getBoolean(String key) {
        // The result is boxed but never null here; a missing key gives false.
        return mmkv.decodeBool(key, false);
    }

    public static byte[] getBytes(String key) {
        return mmkv.decodeBytes(key);
    }

    public static Double getDouble(String key) {
        return mmkv.decodeDouble(key, 0);
    }

    public static Float getFloat(String key) {
        return mmkv.decodeFloat(key, 0);
    }

    public static Integer getInt(String key) {
        return mmkv.decodeInt(key, 0);
    }

    public static Long getLong(String key) {
        return mmkv.decodeLong(key, 0);
    }

    public static Parcelable getParcelable(String key) {
        return mmkv.decodeParcelable(key, null);
    }

    public static String getString(String key) {
        return mmkv.decodeString(key, "");
    }

    public static Set<String> getStringSet(String key) {
        // A missing key yields Collections.emptySet(), which cannot be modified, so callers must
        // copy it before adding to it.
        return mmkv.decodeStringSet(key, Collections.emptySet());
    }

    /**
     * Picks the encode overload from the value's runtime type, checking String, Integer, Boolean,
     * Float, Long, Double and byte[] in that order. Anything else is stored as its toString()
     * text, so a Short 5 becomes the string 5 and must be read with getString. A null value
     * reaches value.toString() and throws NullPointerException.
     */
    public static void put(String key, Object value) {
        if (value instanceof String) {
            mmkv.encode(key, (String) value);
        } else if(value instanceof Integer) {
            mmkv.encode(key, (Integer) value);
        } else if(value instanceof Boolean) {
            mmkv.encode(key, (Boolean) value);
        } else if(value instanceof Float) {
            mmkv.encode(key, (Float) value);
        } else if(value instanceof Long) {
            mmkv.encode(key, (Long) value);
        } else if(value instanceof Double) {
            mmkv.encode(key, (Double) value);
        } else if(value instanceof byte[]) {
            mmkv.encode(key, (byte[])value);
        } else {
            mmkv.encode(key, value.toString());
        }
    }

    public static void putParcelable(String key, Parcelable value) {
        mmkv.encode(key, value);
    }

    public static void putStringSet(String key, Set<String> value) {
        mmkv.encode(key, value);
    }

    /**
     * The outer check skips locking once the instance exists. The inner check stops two threads
     * that both saw null from each building an instance.
     */
    public static MmkvStore getInstance() {
        if(instance == null) {
            synchronized(MmkvStore.class) {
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

}
