/*
 * Builds a float slider preference and copies resolution, min and max onto it before it is added
 * to the parent; the default value is passed on as a Float.
 */
package com.oplus.hy.wallpaper.preference.builder;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;

import com.oplus.hy.wallpaper.preference.FloatSliderPreference;

import java.io.Serializable;

public class FloatSliderPreferenceBuilder extends AbstractPreferenceBuilder<Float> implements Serializable {

    /**
     * Defaults that hold unless the setters or deserialization change them: resolution 1024 over a
     * range of 0 to 10.
     */
    private int resolution = 1024;
    private float min = 0;
    private float max = 10;

    @NonNull
    @Override
    protected Preference instantiate(PreferenceGroup parent) {
        Context context = parent.getContext();
        // Configured here, before build sets its key and default and adds it to the parent.
        FloatSliderPreference preference = new FloatSliderPreference(context);
        preference.setResolution(resolution);
        preference.setMin(min);
        preference.setMax(max);
        return preference;
    }

    public int getResolution() {
        return resolution;
    }

    public void setResolution(int resolution) {
        this.resolution = resolution;
    }

    public float getMin() {
        return min;
    }

    public void setMin(float min) {
        this.min = min;
    }

    public float getMax() {
        return max;
    }

    public void setMax(float max) {
        this.max = max;
    }
}
