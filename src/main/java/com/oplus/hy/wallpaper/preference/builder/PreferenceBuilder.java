/*
 * Turns one stored setting description into a preference for a given group.
 */
package com.oplus.hy.wallpaper.preference.builder;

import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;

public interface PreferenceBuilder {

    Preference build(PreferenceGroup parent);

}
