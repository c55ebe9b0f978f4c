/*
 * Builds a preference category and then builds each child builder into it, so nested settings are
 * grouped under one category.
 */
package com.oplus.hy.wallpaper.preference.builder;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceGroup;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PreferenceCategoryBuilder extends AbstractPreferenceBuilder<Object> implements Serializable {
    private List<PreferenceBuilder> children = new ArrayList<>();

    @NonNull
    @Override
    protected Preference instantiate(PreferenceGroup parent) {
        Context context = parent.getContext();
        return new PreferenceCategory(context);
    }

    @Override
    protected void onPostAddParent(Preference preference) {
        PreferenceGroup preferenceGroup = (PreferenceGroup) preference;
        for (int i = 0; i < children.size(); ++i) {
            PreferenceBuilder childBuilder = children.get(i);
            if (childBuilder != null) {
                childBuilder.build(preferenceGroup);
            }
        }
    }

    public List<PreferenceBuilder> getChildren() {
        return children;
    }

    /**
     * Keeps the given list itself, not a copy.
     */
    public void setChildren(List<PreferenceBuilder> children) {
        this.children = children;
    }
}
