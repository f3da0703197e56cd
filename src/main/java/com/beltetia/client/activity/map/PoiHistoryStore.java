/*
 * Reads and writes the whole history as one Gson JSON string under a single preference key;
 * callers edit the returned list and store it back with setHistory.
 */
package com.beltetia.client.activity.map;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solnorix.utils.AppContext;
import com.solnorix.utils.io.PreferenceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The POI search history, kept as JSON in the app's preferences; an empty list when none.
 */
public final class PoiHistoryStore {

    private static final String KEY = "poi_search_history";

    private PoiHistoryStore() {
    }

    public static List<PoiResult> getHistory() {
        String json = PreferenceUtil.open(AppContext.getContext()).getString(KEY, "");
        List<PoiResult> list = null;
        // An absent key and unparsable JSON both end in the empty list returned below; parse
        // failures are swallowed.
        try {
            list = new Gson().fromJson(json, new TypeToken<List<PoiResult>>() {
            }.getType());
        } catch (RuntimeException ignored) {
        }
        return list == null ? new ArrayList<PoiResult>() : list;
    }

    public static void setHistory(List<PoiResult> history) {
        // Overwrites the stored history with the whole list given.
        PreferenceUtil.open(AppContext.getContext()).putString(KEY, new Gson().toJson(history));
    }
}
