/*
 * Passes shared preference changes to a listener held only weakly, so registering this wrapper
 * does not keep that listener alive.
 */
package com.oplus.hy.wallpaper.preference;

import android.content.SharedPreferences;

import java.lang.ref.WeakReference;

public class WeakOnSharedPreferenceChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {

    final WeakReference<SharedPreferences.OnSharedPreferenceChangeListener> wrappedReference;

    public WeakOnSharedPreferenceChangeListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
        this.wrappedReference = new WeakReference<>(listener);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        SharedPreferences.OnSharedPreferenceChangeListener listener = wrappedReference.get();
        if (listener != null) {
            listener.onSharedPreferenceChanged(sharedPreferences, key);
        } else {
            // The listener is gone: unregister on the first change that arrives afterwards. Until
            // a change arrives, the wrapper stays registered.
            sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
        }
    }

}
