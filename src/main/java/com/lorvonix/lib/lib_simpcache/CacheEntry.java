package com.lorvonix.lib.lib_simpcache;

/** A cached text and when it was saved. */
public class CacheEntry {
    public final String key;
    public final String data;
    public final long time;

    public CacheEntry(String key, String data, long time) {
        this.key = key;
        this.data = data;
        this.time = time;
    }
}
