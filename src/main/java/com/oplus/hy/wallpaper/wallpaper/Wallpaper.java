package com.oplus.hy.wallpaper.wallpaper;

import android.content.Context;

import com.oplus.hy.wallpaper.preference.builder.PreferenceBuilder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One entry of assets/config/Wallpapers.json, filled in by Gson. Serializable so that it can travel
 * in an Intent.
 */
public class Wallpaper implements Serializable {
    private String id = "";
    // May be a "@string/..." reference, resolved with Utils.toResourceString.
    private String title = "";
    // Path of the preview image in the assets.
    private String preview = "";
    private List<String> tags = new ArrayList<>();
    private List<PreferenceBuilder> preferences = new ArrayList<>();

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getPreview() {
        return preview;
    }

    public List<String> getTags() {
        return tags;
    }

    public List<PreferenceBuilder> getPreferences() {
        return preferences;
    }

    /**
     * The wallpaper's own preferences file, e.g. package a.b and id c use "a.b_c".
     */
    public String getSharedPreferencesName(Context context) {
        return context.getPackageName() + "_" + id;
    }
}
