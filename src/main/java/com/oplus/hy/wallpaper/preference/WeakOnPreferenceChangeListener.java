/*
 * Passes preference changes to a listener held only weakly, so the preference does not keep that
 * listener alive. Once the listener has been collected, the wrapper detaches itself.
 */
package com.oplus.hy.wallpaper.preference;

import androidx.preference.Preference;

import java.lang.ref.WeakReference;

public class WeakOnPreferenceChangeListener implements Preference.OnPreferenceChangeListener {

    final WeakReference<Preference.OnPreferenceChangeListener> wrappedReference;

    public WeakOnPreferenceChangeListener(Preference.OnPreferenceChangeListener listener) {
        this.wrappedReference = new WeakReference<>(listener);
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        Preference.OnPreferenceChangeListener listener = wrappedReference.get();
        if (listener != null) {
            return listener.onPreferenceChange(preference, newValue);
        }
        // The listener is gone: detach from the preference and return true, so the change is still
        // accepted and stored.
        preference.setOnPreferenceChangeListener(null);
        return true;
    }

}
