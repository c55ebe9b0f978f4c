/*
 * Mirrors preference values into an observable map and passes the map's changes on to a native
 * peer that is created with it. Values come in through two paths, and both end in put or remove.
 * bind(SharedPreferences) copies the current contents and then follows later edits.
 * bind(Preference) catches edits in a preference tree before they are stored. Each put or remove
 * raises the map-changed callback registered in the constructor, which picks a typed native call
 * from the value's class. The native handle in object lives from construction until finalize
 * destroys it.
 */
package com.oplus.hy.wallpaper.preference;

import android.content.SharedPreferences;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableArrayMap;
import androidx.databinding.ObservableMap;
import androidx.preference.Preference;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class PreferenceMap extends ObservableArrayMap<String, Object> implements SharedPreferences.OnSharedPreferenceChangeListener, Preference.OnPreferenceChangeListener {

    /**
     * Releases the native peer for the given handle; finalize calls it.
     */
    private native void destroy(long preferenceMapPointer);

    /**
     * Typed bridge from a boxed value to one of the native fire methods, looked up in
     * classToFireChange by the value's exact class.
     */
    private interface FireChange<T> {
        void accept(long preferenceMapPointer, String key, T value);
    }

    /**
     * Returns the map's native handle, or 0 when the map is null, so native code gets 0 for "no
     * map".
     */
    public static long getNative(@Nullable PreferenceMap preferenceMap) {
        long result = 0;
        if (preferenceMap != null) {
            result = preferenceMap.object;
        }
        return result;
    }

    /**
     * Looked up by exact runtime class, so only Boolean, String, Integer and Float values reach
     * native code; other types, such as Long or a string set, are logged and skipped.
     */
    private final Map<Class, FireChange> classToFireChange = new HashMap<>();
    /**
     * Created by create() when the object is built, before the constructor body runs; getNative
     * and every fire call pass it back.
     */
    private long object = create();

    public PreferenceMap() {
        classToFireChange.put(Boolean.class, new FireChange<Boolean>() {
            @Override
            public void accept(long preferenceMapPointer, String key, Boolean value) {
                fireBooleanChange(preferenceMapPointer, key, value);
            }
        });
        classToFireChange.put(String.class, new FireChange<String>() {
            @Override
            public void accept(long preferenceMapPointer, String key, String value) {
                fireStringChange(preferenceMapPointer, key, value);
            }
        });
        classToFireChange.put(Integer.class, new FireChange<Integer>() {
            @Override
            public void accept(long preferenceMapPointer, String key, Integer value) {
                fireIntegerChange(preferenceMapPointer, key, value);
            }
        });
        classToFireChange.put(Float.class, new FireChange<Float>() {
            @Override
            public void accept(long preferenceMapPointer, String key, Float value) {
                fireFloatChange(preferenceMapPointer, key, value);
            }
        });
        // Registered only after the table is filled, so every change fired from here on finds its
        // handler.
        addOnMapChangedCallback(new NativeOnMapChangedCallback());
    }

    /**
     * Copies the current values first and registers afterwards. Each copied entry already goes
     * through the map callback to native code, and later edits arrive in
     * onSharedPreferenceChanged.
     */
    public void bind(SharedPreferences sharedPreferences) {
        Map<String, ?> preferencesMap = sharedPreferences.getAll();
        putAll(preferencesMap);
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
    }

    /**
     * Makes this map the change listener of each preference the iterator yields, replacing any
     * listener it had, so edits reach the map before they are stored.
     */
    public void bind(Preference preference) {
        Iterator<Preference> preferenceIterator = Preferences.preferenceIterator(preference);
        while (preferenceIterator.hasNext()) {
            Preference pref = preferenceIterator.next();
            pref.setOnPreferenceChangeListener(this);
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        Map<String, ?> preferencesMap = sharedPreferences.getAll();
        // A key missing from getAll() was removed or cleared, so its entry is dropped too. A
        // clear may be reported with a null key, which drops each entry getAll() no longer holds.
        if (key == null) {
            for (String mapKey : new ArrayList<>(keySet())) {
                if (!preferencesMap.containsKey(mapKey)) {
                    remove(mapKey);
                }
            }
        } else if (preferencesMap.containsKey(key)) {
            // Re-reads the value from getAll(), so the stored value is put rather than one held
            // elsewhere.
            put(key, preferencesMap.get(key));
        } else {
            remove(key);
        }
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        // Returning true lets the preference accept and store the new value; the map already holds
        // it by then.
        put(preference.getKey(), newValue);
        return true;
    }

    @Override
    protected void finalize() throws Throwable {
        // Frees the native peer when the garbage collector finalizes the map.
        destroy(object);
    }

    private native long create();

    /**
     * A null value is reported as a removal; any other value is dispatched by its exact class, and
     * an unlisted class only logs a warning. Example: put("speed", 2.5f) boxes to Float and calls
     * fireFloatChange.
     */
    private void fireChange(@NonNull String key, @Nullable Object value) {
        if (value == null) {
            fireRemoveChange(object, key);
        }else {
            Class clazz = value.getClass();
            FireChange fireChange = classToFireChange.get(clazz);
            if (fireChange != null) {
                fireChange.accept(object, key, value);
            } else {
                Log.w("naboo", "Class " + clazz.getCanonicalName() + " not supported by SharedPreferencesManager.");
            }
        }
    }

    private native void fireBooleanChange(long preferenceMapPointer, String key, boolean value);
    private native void fireFloatChange(long preferenceMapPointer, String key, float value);
    private native void fireIntegerChange(long preferenceMapPointer, String key, int value);
    private native void fireRemoveChange(long preferenceMapPointer, String key);
    private native void fireStringChange(long preferenceMapPointer, String key, String value);

    /**
     * Runs after a change to the map. A key still present sends its current value, and a null
     * value becomes a removal in fireChange; a key that is gone sends a removal.
     */
    private class NativeOnMapChangedCallback extends OnMapChangedCallback<ObservableArrayMap<String, Object>, String, Object> {

        @Override
        public void onMapChanged(ObservableArrayMap<String, Object> sender, String key) {
            if (sender.containsKey(key)) {
                Object value = sender.get(key);
                fireChange(key, value);
            } else {
                fireRemoveChange(object, key);
            }
        }
    }
}
