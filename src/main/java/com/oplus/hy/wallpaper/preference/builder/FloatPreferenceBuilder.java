/*
 * Creates the FloatPreference widget for one preference entry. instantiate builds it with the
 * parent group's context and copies min and max onto it.
 */
package com.oplus.hy.wallpaper.preference.builder;

import androidx.annotation.NonNull;
import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;

import com.oplus.hy.wallpaper.preference.FloatPreference;

import java.io.Serializable;

/**
 * Builds a FloatPreference over min to max, unbounded unless set.
 */
public class FloatPreferenceBuilder extends AbstractPreferenceBuilder<Float> implements Serializable {

    /**
     * The infinite defaults are passed to the widget unchanged, so every finite float lies between
     * them.
     */
    private float min = Float.NEGATIVE_INFINITY;
    private float max = Float.POSITIVE_INFINITY;

    @NonNull
    @Override
    protected Preference instantiate(PreferenceGroup parent) {
        FloatPreference preference = new FloatPreference(parent.getContext());
        preference.setMin(min);
        preference.setMax(max);
        return preference;
    }
}
