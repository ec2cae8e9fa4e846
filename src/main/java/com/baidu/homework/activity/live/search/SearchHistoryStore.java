/*
 * Keeps the whole history as one JSON array string under a single key in a private preferences
 * file. loadHistory parses that string. saveHistory reads the list, reorders and trims it, then
 * writes it back. clearHistory writes an empty array.
 */
package com.baidu.homework.activity.live.search;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.baidu.homework.livecommon.LiveCommonManager;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;

/** The live search page's keywords, newest first, at most MAX_COUNT, kept in the app's preferences. */
public final class SearchHistoryStore {

    static final int MAX_COUNT = 10;
    private static final String PREFS = "live_search_history";
    private static final String KEY = "history";

    private SearchHistoryStore() {
    }

    public static ArrayList<String> loadHistory() {
        ArrayList<String> list = new ArrayList<>();
        SharedPreferences prefs = prefs();
        // Without an application context the store acts empty: reads give an empty list and writes
        // are skipped.
        if (prefs == null) {
            return list;
        }
        try {
            // A missing value parses as an empty array. Stored text that is not a JSON array
            // throws in the constructor and gives an empty list.
            JSONArray array = new JSONArray(prefs.getString(KEY, "[]"));
            for (int i = 0; i < array.length(); i++) {
                list.add(array.getString(i));
            }
        } catch (JSONException ignored) {
        }
        return list;
    }

    /** Puts the keyword first (once); an empty keyword is not kept. */
    public static void saveHistory(String keyword) {
        // Whitespace-only keywords are skipped, but a kept keyword is stored untrimmed, so " a"
        // and "a" are separate entries.
        if (TextUtils.isEmpty(keyword) || TextUtils.isEmpty(keyword.trim())) {
            return;
        }
        ArrayList<String> list = loadHistory();
        // Drops an equal earlier entry so the keyword appears once. The match is exact and
        // case-sensitive.
        list.remove(keyword);
        list.add(0, keyword);
        // Drops the oldest entries from the end: with 10 stored and a new keyword, the 11th is
        // removed.
        while (list.size() > MAX_COUNT) {
            list.remove(list.size() - 1);
        }
        write(list);
    }

    public static void clearHistory() {
        write(new ArrayList<String>());
    }

    private static void write(ArrayList<String> list) {
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            // apply writes to disk in the background, but a load straight after already sees the
            // new value in memory.
            prefs.edit().putString(KEY, new JSONArray(list).toString()).apply();
        }
    }

    private static SharedPreferences prefs() {
        Context context = LiveCommonManager.getApplication();
        return context == null ? null : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
