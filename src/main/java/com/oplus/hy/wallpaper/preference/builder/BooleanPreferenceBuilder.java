/*
 * Builds a switch preference for a Boolean setting; the Boolean default is passed on unchanged,
 * since convertDefaultValue is not overridden.
 */
package com.oplus.hy.wallpaper.preference.builder;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;
import androidx.preference.SwitchPreference;

import java.io.Serializable;

public class BooleanPreferenceBuilder extends AbstractPreferenceBuilder<Boolean> implements Serializable {

    @NonNull
    @Override
    protected Preference instantiate(PreferenceGroup parent) {
        Context context = parent.getContext();
        return new SwitchPreference(context);
    }

}
