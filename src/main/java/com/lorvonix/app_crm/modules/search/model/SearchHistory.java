/*
 * Stores past search keywords with their times as one Gson JSON string in a private
 * SharedPreferences file. saveHistory sorts the list newest first by compareTo before writing, and
 * loadHistory parses it back. clearHistory and saveDefaultHistory both go through saveHistory. Two
 * entries are equal when their keywords match, whatever their timestamps, so list lookups treat a
 * repeated keyword as the same entry.
 */
package com.lorvonix.app_crm.modules.search.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SearchHistory implements Comparable<SearchHistory> {
    public final static String HISTORY_FILE_NAME = "search_history_file";
    public final static String HISTORY_KEY = "earch_history_key";

    public String keyword;
    public long timestamp;

    public SearchHistory(String keyword, long timestamp) {
        this.keyword = keyword;
        this.timestamp = timestamp;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public static void clearHistory(Context context) {
        saveHistory(context, new ArrayList<SearchHistory>());
    }

    /**
     * Returns null for a null list; otherwise a JSON array of objects with keyword and timestamp.
     */
    public static String toJson2(List<SearchHistory> history) {
        if (history != null) {
            Gson gson = new Gson();
            return gson.toJson(history);
        }
        return null;
    }

    /**
     * The ten entries can share one millisecond, so they compare equal and the stable
     * Collections.sort keeps them in insertion order.
     */
    public static void saveDefaultHistory(Context context) {
        List<SearchHistory> list = new ArrayList<>();
        list.add(new SearchHistory("历史1", System.currentTimeMillis()));
        list.add(new SearchHistory("历史2", System.currentTimeMillis()));
        list.add(new SearchHistory("历史3", System.currentTimeMillis()));
        list.add(new SearchHistory("历史4", System.currentTimeMillis()));
        list.add(new SearchHistory("历史5", System.currentTimeMillis()));
        list.add(new SearchHistory("历史6", System.currentTimeMillis()));
        list.add(new SearchHistory("历史7", System.currentTimeMillis()));
        list.add(new SearchHistory("历史8", System.currentTimeMillis()));
        list.add(new SearchHistory("历史9", System.currentTimeMillis()));
        list.add(new SearchHistory("历史10", System.currentTimeMillis()));

        saveHistory(context, list);
    }


    public static List<SearchHistory> loadHistory(Context context) {
        List<SearchHistory> list = null;
        SharedPreferences sharedPreferences = context.getSharedPreferences(HISTORY_FILE_NAME, Context.MODE_PRIVATE);
        // Returns null, not an empty list, when nothing has been stored or the stored string is
        // empty; callers must check.
        String history = sharedPreferences.getString(HISTORY_KEY, null);
        if (!TextUtils.isEmpty(history)) {
            Gson gson = new Gson();
            Type type = new TypeToken<List<SearchHistory>>() {
            }.getType();
            list = gson.fromJson(history, type);
        }
        return list;
    }

    public static void saveHistory(Context context, List<SearchHistory> history) {
        if (history == null) {
            return;
        }
        if (history.size() > 0) {
            // Sorts the caller's list in place, so it is reordered newest first after the call.
            Collections.sort(history);
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences(HISTORY_FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(HISTORY_KEY, toJson2(history));
        // apply writes to disk in the background, while the in-memory value is visible to
        // loadHistory at once.
        editor.apply();
    }


    @Override
    public int compareTo(@NonNull SearchHistory searchHistory) {
        if (searchHistory == null) {
            return 0;
        }
        // Reversed order: the later timestamp sorts first, e.g. 200 against 100 returns -1,
        // putting 200 before 100.
        if (getTimestamp() == searchHistory.getTimestamp()) {
            return 0;
        }
        if (getTimestamp() < searchHistory.getTimestamp()) {
            return 1;
        }
        return -1;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null || !(obj instanceof SearchHistory))
            return false;

        SearchHistory other = (SearchHistory) obj;
        // An empty or null keyword never equals anything, not even the same object, so such
        // entries are never matched as duplicates.
        if (TextUtils.isEmpty(this.keyword) || TextUtils.isEmpty(other.keyword)) {
            return false;
        }

        if (this.keyword.equals(other.keyword)) {
            return true;
        }

        return false;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        if (!TextUtils.isEmpty(keyword)) {
            for (int i = 0; i < keyword.length(); i++)
                hash += hash * 31 + keyword.charAt(i);
        }
        return hash;
    }
}
