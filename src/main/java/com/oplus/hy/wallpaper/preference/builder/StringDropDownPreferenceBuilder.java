/*
 * Creates the drop-down widget for a string preference. instantiate resolves the entries and
 * entryValues references through Utils.toStringArray, using the parent's context, and gives the
 * resulting labels and values to a new StringDropDownPreference.
 */
package com.oplus.hy.wallpaper.preference.builder;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;

import com.oplus.hy.wallpaper.Utils;
import com.oplus.hy.wallpaper.preference.StringDropDownPreference;

import java.io.Serializable;

/**
 * Builds a StringDropDownPreference whose labels and values are "@array/..." references.
 */
public class StringDropDownPreferenceBuilder extends AbstractPreferenceBuilder<String> implements Serializable {

    private String entries = "";
    private String entryValues = "";

    @NonNull
    @Override
    protected Preference instantiate(PreferenceGroup parent) {
        Context context = parent.getContext();
        StringDropDownPreference preference = new StringDropDownPreference(context);
        // Both references are resolved with the context of the group the widget is joining.
        preference.setEntries(Utils.toStringArray(context, entries));
        preference.setEntryValues(Utils.toStringArray(context, entryValues));
        return preference;
    }
}
