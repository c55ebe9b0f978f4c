/*
 * Builds the app settings screen. onCreate sets the title and layout, and turns on the Up arrow
 * when there is an action bar. It then puts the fragment built from R.xml.main_settings into the
 * R.id.settings container, and Up then acts as Back.
 */
package com.oplus.hy.wallpaper;

import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.oplus.hy.wallpaper.preference.MainSettingsFragment;

/**
 * Hosts MainSettingsFragment, whose entries open the introduction, terms and privacy screens.
 */
public class SettingsActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle(R.string.title_activity_settings);
        setContentView(R.layout.activity_settings);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // This runs on every create, so a recreated activity gets a new fragment in place of any
        // restored one.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.settings, new MainSettingsFragment(R.xml.main_settings))
                .commit();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
