/*
 * Static helpers for preference trees and shared preferences: one wraps a preference in an
 * iterator, the other writes a map of values into a SharedPreferences file in a single edit.
 */
package com.oplus.hy.wallpaper.preference;

import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.preference.Preference;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class Preferences {

    /**
     * Private constructor; only the static members are used.
     */
    private Preferences() {
    }

    @NonNull
    public static Iterator<Preference> preferenceIterator(final Preference preference) {
        return new PreferenceIterator(preference);
    }

    /**
     * Writes each supported value with the matching typed setter and skips the rest, then applies
     * the edit once. Null values and unknown types are dropped, and a Set is written only when
     * every element is a String. Example: {"a"=1, "b"=null, "c"=[1]} stores only "a", as an int.
     */
    public static void persist(SharedPreferences sharedPreferences, Map<String, Object> map) {
        SharedPreferences.Editor editorPreferences = sharedPreferences.edit();
        for (Map.Entry<String, Object> e : map.entrySet()) {
            String key = e.getKey();
            Object value = e.getValue();
            if (value == null) {
                continue;
            }
            if (value instanceof Boolean) {
                editorPreferences.putBoolean(key, (Boolean) value);
            } else if (value instanceof Float) {
                editorPreferences.putFloat(key, (Float) value);
            } else if (value instanceof Integer) {
                editorPreferences.putInt(key, (Integer) value);
            } else if (value instanceof Long) {
                editorPreferences.putLong(key, (Long) value);
            } else if (value instanceof String) {
                editorPreferences.putString(key, (String) value);
            } else if (value instanceof Set) {
                Set set = (Set) value;
                boolean failed = false;
                for (Object o : set) {
                    if (!(o instanceof String)) {
                        failed = true;
                        break;
                    }
                }
                if (!failed) {
                    editorPreferences.putStringSet(key, (Set<String>) value);
                }
            }
        }
        // apply() writes asynchronously; keys that are not in the map keep their stored values.
        editorPreferences.apply();
    }
}
