/*
 * Wraps one private SharedPreferences file, opened by name in the constructor. Reads go straight
 * to it. saveAll puts all PrefEntry pairs into a single editor, choosing the typed put method from
 * each value's runtime class, and commits them in one write.
 */
package com.app.span;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes one SharedPreferences file.
 */
public class PrefsHelper {

    private SharedPreferences prefs;

    public PrefsHelper(Context context, String name) {
        prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * null when the key is absent.
     */
    public String getString(String key) {
        return prefs.getString(key, null);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    /**
     * Stores String, Boolean, Integer, Long and Float values; any other value is stored as its
     * toString().
     */
    public boolean saveAll(PrefEntry... entries) {
        SharedPreferences.Editor editor = prefs.edit();
        for (PrefEntry entry : entries) {
            if (entry.value instanceof Boolean) {
                editor.putBoolean(entry.key, (Boolean) entry.value);
            } else if (entry.value instanceof Integer) {
                editor.putInt(entry.key, (Integer) entry.value);
            } else if (entry.value instanceof Long) {
                editor.putLong(entry.key, (Long) entry.value);
            } else if (entry.value instanceof Float) {
                editor.putFloat(entry.key, (Float) entry.value);
            } else {
                // A null value goes to putString as null; a Double 1.5, for example, falls through
                // to here and is stored as the string "1.5".
                editor.putString(entry.key, entry.value == null ? null : entry.value.toString());
            }
        }
        // commit writes before it returns, and its boolean is passed on, so false means the whole
        // batch failed.
        return editor.commit();
    }

    public boolean remove(String key) {
        return prefs.edit().remove(key).commit();
    }

    public static class PrefEntry {
        public String key;
        public Object value;

        public PrefEntry(String key, Object value) {
            this.key = key;
            this.value = value;
        }
    }
}
