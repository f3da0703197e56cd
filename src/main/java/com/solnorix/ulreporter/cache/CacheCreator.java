/*
 * Maps a type code to a Cache. DEFAULT builds one MemoryCache for TYPE_FIRST and one UniversalReportCache for
 * TYPE_SECOND when the class loads, returns those same instances on every call, and returns
 * Cache.EMPTY for any other code.
 */
package com.solnorix.ulreporter.cache;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import app.cache.Cache;
import app.cache.UniversalReportCache;

public abstract class CacheCreator {

    public static final CacheCreator DEFAULT = new CacheCreator() {
        public final Cache typeOneCache = new MemoryCache();
        public final Cache typeTwoCache = new UniversalReportCache();

        @Override
        public Cache getCache(@Type int type) {
            switch (type) {
                case TYPE_FIRST:
                    return typeOneCache;
                case TYPE_SECOND:
                    return typeTwoCache;
                default:
                    return Cache.EMPTY;
            }
        }
    };

    public static final short TYPE_FIRST = 1;
    public static final short TYPE_SECOND = 2;

    /**
     * Source retention only: the annotation marks which ints are meant and does not restrict
     * values at run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {
    }

    public abstract Cache getCache(@Type int type);
}
