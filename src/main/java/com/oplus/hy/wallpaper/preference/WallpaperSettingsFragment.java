/*
 * Settings screen for one wallpaper, built from the wallpaper's preference builders and stored in
 * the shared preferences file the wallpaper names. The wallpaper and the persistent flag are saved
 * in the instance state and read back in onCreatePreferences when the system re-creates the
 * fragment. The persistent flag can be set before or after the screen exists: setPersistent
 * applies it at once only when a screen is present, and otherwise onCreatePreferences applies it.
 * A listener set beforehand receives the finished screen.
 */
package com.oplus.hy.wallpaper.preference;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;
import androidx.preference.PreferenceScreen;

import com.oplus.hy.wallpaper.preference.builder.PreferenceBuilder;
import com.oplus.hy.wallpaper.wallpaper.Wallpaper;

import java.util.Iterator;
import java.util.function.Consumer;

public class WallpaperSettingsFragment extends PreferenceFragmentCompat {

    /**
     * Must be non-null when onCreatePreferences runs, whether it comes from the constructor or
     * from the saved state.
     */
    private Wallpaper wallpaper;
    /**
     * True lets the preferences store their values; false stops them from writing.
     */
    private boolean persistent = true;
    private Consumer<PreferenceScreen> onCreatePreferencesListener;

    // Used by the system when it re-creates the fragment; the saved state gives back the
    // wallpaper and whether the preferences are stored.
    public WallpaperSettingsFragment() {
    }

    public WallpaperSettingsFragment(Wallpaper wallpaper) {
        this.wallpaper = wallpaper;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back under the same keys in onCreatePreferences; putSerializable requires Wallpaper
        // to be Serializable.
        outState.putSerializable("wallpaper", wallpaper);
        outState.putBoolean("persistent", persistent);
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        // Saved values take priority over those given to the constructor or the setters.
        if (savedInstanceState != null) {
            wallpaper = (Wallpaper) savedInstanceState.getSerializable("wallpaper");
            persistent = savedInstanceState.getBoolean("persistent");
        }
        Context context = getContext();
        // Set before the screen is created, so its preferences use the wallpaper's file.
        getPreferenceManager().setSharedPreferencesName(wallpaper.getSharedPreferencesName(context));
        PreferenceScreen preferenceScreen = getPreferenceManager().createPreferenceScreen(context);
        for (PreferenceBuilder p : wallpaper.getPreferences()) {
            // Null builders are skipped.
            if (p != null) {
                preferenceScreen.addPreference(p.build(preferenceScreen));
            }
        }
        setPreferenceScreen(preferenceScreen);
        // Runs only after setPreferenceScreen, because updatePersistent walks
        // getPreferenceScreen().
        if (!persistent) {
            updatePersistent();
        }
        // Called last, when every preference is already on the screen.
        if (onCreatePreferencesListener != null) {
            onCreatePreferencesListener.accept(preferenceScreen);
        }
    }

    public Wallpaper getWallpaper() {
        return wallpaper;
    }

    @Override
    public void onDisplayPreferenceDialog(Preference preference) {
        // Preferences that implement OnPreferenceDisplayDialogCallback open their own dialog; the
        // others, such as text, get the default handling.
        if (preference instanceof OnPreferenceDisplayDialogCallback) {
            ((OnPreferenceDisplayDialogCallback) preference).onPreferenceDisplayDialog(this, preference);
        } else {
            super.onDisplayPreferenceDialog(preference);
        }
    }

    public boolean isPersistent() {
        return persistent;
    }

    public void setPersistent(boolean persistent) {
        this.persistent = persistent;
        // Turning persistence back on only records the flag; preferences that are already built
        // keep their current setting.
        if (persistent) {
            return;
        }
        // Before onCreatePreferences there is no screen yet; the stored flag is applied there
        // instead.
        PreferenceManager preferenceManager = getPreferenceManager();
        if (preferenceManager == null) {
            return;
        }
        if (preferenceManager.getPreferenceScreen() == null) {
            return;
        }
        updatePersistent();
    }

    private void updatePersistent() {
        // Applies the flag to each preference the iterator yields from the screen.
        Iterator<Preference> preferenceIterator = Preferences.preferenceIterator(getPreferenceScreen());
        while (preferenceIterator.hasNext()) {
            preferenceIterator.next().setPersistent(persistent);
        }
    }

    public Consumer<PreferenceScreen> getOnCreatePreferencesListener() {
        return onCreatePreferencesListener;
    }

    public void setOnCreatePreferencesListener(Consumer<PreferenceScreen> onCreatePreferencesListener) {
        this.onCreatePreferencesListener = onCreatePreferencesListener;
    }

}
