/*
 * Holds report payloads in a map under a generated raw key, so the same key can be put many times
 * without overwriting an earlier entry. Removal goes by each payload's raw key. Every method locks
 * the instance, so the calls that removeAll makes to remove run under the lock it already holds.
 */
package com.solnorix.ulreporter.cache;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.cache.Cache;
import keys.PayloadKey;

/**
 * Report records kept in memory only (lost when the process ends), in the order they were put;
 * like the disk cache, every put adds an entry under "key_n", and values are JSON objects.
 */
public class MemoryCache implements Cache<PayloadKey> {

    private final Map<String, PayloadKey> entries = new LinkedHashMap<>();
    /**
     * Suffix for the next raw key; it only grows, so a removed raw key never comes back, e.g.
     * three puts of "err" give err_0, err_1 and err_2.
     */
    private long next;

    @Override
    public synchronized boolean remove(PayloadKey item) {
        return item != null && entries.remove(item.rawKey) != null;
    }

    @Override
    public synchronized List<PayloadKey> removeAll(List<PayloadKey> list) {
        List<PayloadKey> remain = new ArrayList<>();
        for (PayloadKey item : list) {
            if (!remove(item)) {
                remain.add(item);
            }
        }
        // Null instead of an empty list means every item was found and removed; otherwise the list
        // holds the items that were not found.
        return remain.isEmpty() ? null : remain;
    }

    @Override
    public synchronized List<PayloadKey> getAll() {
        return new ArrayList<>(entries.values());
    }

    @Override
    public synchronized boolean put(String key, String value) {
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
            return false;
        }
        try {
            String rawKey = key + "_" + (next++);
            // A value that is not a JSON object throws here and the put returns false; the counter
            // has already advanced, which only leaves a gap in the suffixes.
            entries.put(rawKey, new PayloadKey(rawKey, new JSONObject(value)));
            return true;
        } catch (JSONException e) {
            return false;
        }
    }

    @Override
    public synchronized long size() {
        long size = 0;
        for (PayloadKey item : entries.values()) {
            // The total length in characters of each payload's JSON text, not a byte count or a
            // count of entries.
            size += item.payload.toString().length();
        }
        return size;
    }
}
