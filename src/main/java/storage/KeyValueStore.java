package storage;

import android.content.SharedPreferences;

import java.io.Serializable;

import app.phone.ObjectCache;

/**
 * The app's key-value store: objects by key (memory and disk) and the default preferences.
 * ObjectCache holds the values, so what is saved here reads back through ObjectCache and the
 * other way round.
 */
public class KeyValueStore {

    public static SharedPreferences getPreferences() {
        return ObjectCache.getDefaultPreference();
    }

    public static <T> T get(String key) {
        return ObjectCache.get(key);
    }

    public static void remove(String key) {
        ObjectCache.remove(key);
    }

    public static Editor edit() {
        return new Editor();
    }

    /** Saves one value; false when there is no key. */
    public boolean save(String key, Serializable value) {
        if (key == null) {
            return false;
        }
        edit().key(key).value(value).save();
        return true;
    }

    public static class Editor {
        private String key;
        private Serializable value;

        public Editor key(String key) {
            this.key = key;
            return this;
        }

        public Editor value(Serializable value) {
            this.value = value;
            return this;
        }

        public void save() {
            ObjectCache.builder().setKey(key).setValue(value).commit();
        }
    }
}
