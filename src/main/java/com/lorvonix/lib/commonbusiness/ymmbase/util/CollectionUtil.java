/*
 * Null-tolerant emptiness checks for collections, maps and arrays. Null counts as empty, and each
 * isNotEmpty is the plain negation of the matching isEmpty.
 */
package com.lorvonix.lib.commonbusiness.ymmbase.util;

import java.util.Collection;
import java.util.Map;

public final class CollectionUtil {
    private CollectionUtil() {
    }

    public static boolean isEmpty(Collection<?> c) {
        return c == null || c.isEmpty();
    }

    public static boolean isEmpty(Map<?, ?> m) {
        return m == null || m.isEmpty();
    }

    /**
     * Only the length counts, so an array holding nothing but null elements is not empty.
     */
    public static <T> boolean isEmpty(T[] a) {
        return a == null || a.length == 0;
    }

    public static boolean isNotEmpty(Collection<?> c) {
        return !isEmpty(c);
    }

    public static boolean isNotEmpty(Map<?, ?> m) {
        return !isEmpty(m);
    }

    public static <T> boolean isNotEmpty(T[] a) {
        return !isEmpty(a);
    }
}
