/*
 * Stores search keywords with the time each was used, and saves and loads the list as a Gson JSON
 * string under one key in a private SharedPreferences file. saveHistory sorts the given list
 * newest first before writing it, and loadHistory returns null when nothing has been stored. Two
 * entries are equal when their non-empty keywords match, whatever their times, and hashCode
 * depends on the keyword alone.
 */
package com.lorvonix.app_crm.search.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SearchHistory implements Comparable{
    private static final String PREFS_NAME = "search_history_file";
    private static final String HISTORY_KEY = "earch_history_key";

    private String keyword;
    private long time;

    @Override
    public int compareTo(@NonNull Object o) {
        // Casts without a check, so comparing with any other type throws ClassCastException.
        return compareByTime((SearchHistory) o);
    }

    public SearchHistory(String keyword, long time) {
        this.keyword = keyword;
        this.time = time;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public static void clearHistory(Context context) {
        // Writes "[]", which loadHistory reads back as an empty list rather than null.
        saveHistory(context, new ArrayList<SearchHistory>());
    }

    public static void saveHistory(Context context, List<SearchHistory> histories) {
        if (histories != null) {
            if (histories.size() > 0) {
                // Sorts the caller's list in place, so the caller gets it back reordered newest
                // first.
                Collections.sort(histories);
            }
            SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = settings.edit();
            editor.putString(HISTORY_KEY, toJson2(histories));
            // apply writes to disk in the background and returns at once.
            editor.apply();
        }
    }

    private static String toJson2(List<SearchHistory> histories) {
        if (histories != null) {
            return new Gson().toJson(histories);
        }
        return null;
    }

    public static List<SearchHistory> loadHistory(Context context) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String json = settings.getString(HISTORY_KEY, null);
        if (!TextUtils.isEmpty(json)) {
            return fromJson2(json);
        }
        return null;
    }

    private static List<SearchHistory> fromJson2(String json) {
        if (!TextUtils.isEmpty(json)) {
            return new Gson().fromJson(json, new TypeToken<List<SearchHistory>>(){}.getType());
        }
        return null;
    }

    // Newer entries sort first
    public int compareByTime(@NonNull SearchHistory searchHistory) {
        if (searchHistory == null) {
            return 0;
        }
        // Example: a time of 100 here against 200 in the other entry gives 1, which places this
        // entry after the other; equal times give 0.
        if (getTime() == searchHistory.getTime()) {
            return 0;
        } else if (getTime() < searchHistory.getTime()) {
            return 1;
        } else {
            return -1;
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (obj != null && obj instanceof SearchHistory) {
            SearchHistory history = (SearchHistory) obj;
            // Equal only when both keywords are non-empty and match; time is not compared.
            if (!TextUtils.isEmpty(keyword) && !TextUtils.isEmpty(history.keyword)) {
                return keyword.equals(history.keyword);
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        int h = 0;
        if (!TextUtils.isEmpty(keyword)) {
            for (int index = 0; index < keyword.length(); index++) {
                // Adds h * 31 + c to h, so each step is h = 32 * h + c; e.g. "ab" gives 97, then
                // 97 * 32 + 98 = 3202. An empty keyword gives 0, and matching keywords always hash
                // alike.
                h += h * 31 + keyword.charAt(index);
            }
        }
        return h;
    }

    public static void fillSampleHistory(Context context) {
        List<SearchHistory> histories = new ArrayList<>();
        // All ten entries take the time of their creation, and these times may coincide; ties
        // compare as 0, and the stable sort in saveHistory keeps tied entries in insertion order.
        histories.add(new SearchHistory("历史1", System.currentTimeMillis()));
        histories.add(new SearchHistory("历史2", System.currentTimeMillis()));
        histories.add(new SearchHistory("历史3", System.currentTimeMillis()));
        histories.add(new SearchHistory("历史4", System.currentTimeMillis()));
        histories.add(new SearchHistory("历史5", System.currentTimeMillis()));
        histories.add(new SearchHistory("历史6", System.currentTimeMillis()));
        histories.add(new SearchHistory("历史7", System.currentTimeMillis()));
        histories.add(new SearchHistory("历史8", System.currentTimeMillis()));
        histories.add(new SearchHistory("历史9", System.currentTimeMillis()));
        histories.add(new SearchHistory("历史10", System.currentTimeMillis()));
        saveHistory(context, histories);
    }
}
