/*
 * Defines a generic store that holds string entries and hands them back as typed items, with EMPTY
 * as a shared instance that keeps nothing.
 */
package app.cache;

import androidx.annotation.Nullable;

import java.util.List;

public interface Cache<T> {

    /**
     * EMPTY stores nothing: remove and put return false, getAll and removeAll return null, and
     * size returns 0.
     */
    Cache EMPTY = new Cache<Object>() {

        @Override
        public boolean remove(Object o) {
            return false;
        }

        @Override
        public List<Object> removeAll(List<Object> list) {
            return null;
        }

        @Override
        public List<Object> getAll() {
            return null;
        }

        @Override
        public boolean put(String key, String value) {
            return false;
        }

        @Override
        public long size() {
            return 0;
        }
    };

    boolean remove(T t);

    List<T> removeAll(List<T> list);

    @Nullable
    List<T> getAll();

    boolean put(String key, String value);

    long size();
}
