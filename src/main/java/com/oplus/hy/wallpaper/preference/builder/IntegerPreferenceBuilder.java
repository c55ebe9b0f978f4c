/*
 * Creates the IntegerPreference widget for one preference entry. instantiate builds it with the
 * parent group's context and copies min and max onto it.
 */
package com.oplus.hy.wallpaper.preference.builder;

import androidx.annotation.NonNull;
import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;

import com.oplus.hy.wallpaper.preference.IntegerPreference;

import java.io.Serializable;

/**
 * Builds an IntegerPreference over min to max, the whole int range unless set.
 */
public class IntegerPreferenceBuilder extends AbstractPreferenceBuilder<Integer> implements Serializable {

    /**
     * With these defaults every int value, negative or positive, lies inside the range handed to
     * the widget.
     */
    private int min = Integer.MIN_VALUE;
    private int max = Integer.MAX_VALUE;

    @NonNull
    @Override
    protected Preference instantiate(PreferenceGroup parent) {
        IntegerPreference preference = new IntegerPreference(parent.getContext());
        preference.setMin(min);
        preference.setMax(max);
        return preference;
    }
}
