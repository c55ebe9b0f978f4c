/*
 * Preference screen that inflates an XML preference resource, optionally into a named
 * SharedPreferences file, and makes three of its entries open activities. The resource id and file
 * name come from a constructor, are saved with the fragment's state and are read back in
 * onCreatePreferences. That lets a fragment recreated through the no-argument constructor recover
 * them.
 */
package com.oplus.hy.wallpaper.preference;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceScreen;

import com.oplus.hy.wallpaper.PrivacyPolicyActivity;
import com.oplus.hy.wallpaper.TermsOfServiceActivity;
import com.oplus.hy.wallpaper.WallpaperIntroductionActivity;

public class MainSettingsFragment extends PreferenceFragmentCompat {

    /**
     * Package-private and unset (0 and null) when the no-argument constructor was used, until the
     * saved state supplies them.
     */
    int preferencesResId;
    String sharedPreferencesName;

    // Used by the system when it re-creates the fragment; the saved state gives back the fields.
    public MainSettingsFragment() {
    }

    public MainSettingsFragment(int preferencesResId) {
        this.preferencesResId = preferencesResId;
    }

    public MainSettingsFragment(int preferencesResId, String sharedPreferencesName) {
        this.preferencesResId = preferencesResId;
        this.sharedPreferencesName = sharedPreferencesName;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys must match the ones read in onCreatePreferences.
        outState.putInt("preferencesResId", this.preferencesResId);
        outState.putString("sharedPreferencesName", this.sharedPreferencesName);
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        // On first creation the bundle is null and the constructor's values stay. After recreation
        // the saved values replace them, and a missing key gives 0 or null.
        if (savedInstanceState != null) {
            this.preferencesResId = savedInstanceState.getInt("preferencesResId");
            this.sharedPreferencesName = savedInstanceState.getString("sharedPreferencesName");
        }

        // Must happen before inflation so the preferences read and persist to the named file. A
        // null name leaves the manager's default file.
        if (this.sharedPreferencesName != null) {
            getPreferenceManager().setSharedPreferencesName(this.sharedPreferencesName);
        }

        setPreferencesFromResource(this.preferencesResId, rootKey);

        PreferenceScreen preferenceScreen = getPreferenceScreen();

        // The resource must hold preferences with the keys "wallpaperIntroduction",
        // "termsOfService" and "privacyPolicy", because findPreference returns null for an absent
        // key and the chained call then fails. Each listener returns true to mark the click as
        // handled.
        preferenceScreen.findPreference("wallpaperIntroduction")
                .setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                    @Override
                    public boolean onPreferenceClick(@NonNull Preference preference) {
                        // An explicit intent to an activity in this app, built from the fragment's
                        // current context.
                        Intent appIntent = new Intent(getContext(), WallpaperIntroductionActivity.class);
                        startActivity(appIntent);
                        return true;
                    }
                });

        preferenceScreen.findPreference("termsOfService")
                .setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                    @Override
                    public boolean onPreferenceClick(@NonNull Preference preference) {
                        Intent appIntent = new Intent(getContext(), TermsOfServiceActivity.class);
                        startActivity(appIntent);
                        return true;
                    }
                });

        preferenceScreen.findPreference("privacyPolicy")
                .setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                    @Override
                    public boolean onPreferenceClick(@NonNull Preference preference) {
                        Intent appIntent = new Intent(getContext(), PrivacyPolicyActivity.class);
                        startActivity(appIntent);
                        return true;
                    }
                });
    }
}
