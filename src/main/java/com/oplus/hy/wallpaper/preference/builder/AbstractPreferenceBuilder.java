/*
 * Base for builders that turn deserialized settings into preferences. build creates the concrete
 * preference through instantiate, then fills in key, title, summary and default value. It adds the
 * preference to the parent and then calls onPostAddParent, which subclasses override to add
 * content that needs the preference already in place. Subclasses override convertDefaultValue when
 * the stored type differs from T.
 */
package com.oplus.hy.wallpaper.preference.builder;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;

import com.oplus.hy.wallpaper.Utils;

import java.io.Serializable;

public abstract class AbstractPreferenceBuilder<T> implements PreferenceBuilder, Serializable {
    /**
     * Empty strings, not null, when nothing sets them.
     */
    private String key = "";
    private String title = "";
    private String summary = "";

    private T defaultValue;

    @Override
    public Preference build(PreferenceGroup parent) {
        Preference preference = instantiate(parent);
        Context context = parent.getContext();
        preference.setKey(Utils.toResourceString(context, key));
        preference.setTitle(Utils.toResourceString(context, title));
        preference.setSummary(Utils.toResourceString(context, summary));
        // Set before the add below, so the value is in place when the parent takes the preference
        // in.
        preference.setDefaultValue(convertDefaultValue());
        parent.addPreference(preference);
        onPostAddParent(preference);
        return preference;
    }

    @NonNull
    protected abstract Preference instantiate(PreferenceGroup parent);

    protected Object convertDefaultValue() {
        return getDefaultValue();
    }

    protected void onPostAddParent(Preference preference) {

    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public T getDefaultValue() {
        return defaultValue;
    }

    public void setDefaultValue(T defaultValue) {
        this.defaultValue = defaultValue;
    }
}
