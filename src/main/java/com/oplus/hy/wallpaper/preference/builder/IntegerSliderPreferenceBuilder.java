/*
 * Creates the IntegerSliderPreference widget for one preference entry. instantiate builds it with
 * the parent group's context and copies min and max onto it.
 */
package com.oplus.hy.wallpaper.preference.builder;

import androidx.annotation.NonNull;
import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;

import com.oplus.hy.wallpaper.preference.IntegerSliderPreference;

import java.io.Serializable;

/**
 * Builds an IntegerSliderPreference over min to max, 0 to 10 unless set.
 */
public class IntegerSliderPreferenceBuilder extends AbstractPreferenceBuilder<Integer> implements Serializable {

    private int min = 0;
    private int max = 10;

    @NonNull
    @Override
    protected Preference instantiate(PreferenceGroup parent) {
        IntegerSliderPreference preference = new IntegerSliderPreference(parent.getContext());
        // The widget gets both bounds before it is returned, so it never starts without a range.
        preference.setMin(min);
        preference.setMax(max);
        return preference;
    }
}
