/*
 * Shows one wallpaper, which arrives as a Serializable extra, on a VKSurfaceView; the activity
 * passes the surface and lifecycle callbacks on to that view. The overlay buttons either close the
 * screen or give the wallpaper id to NabooWallpaperService and open the system live wallpaper
 * picker for that service. The settings menu edits values held in a PreferenceMap that is rebuilt
 * each time the settings screen is created. Confirm writes those values to the wallpaper's own
 * SharedPreferences file, and reset clears that file and rebuilds the screen.
 */
package com.oplus.hy.wallpaper;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.PreferenceScreen;

import com.oplus.hy.wallpaper.databinding.ActivityWallpaperPreviewBinding;
import com.oplus.hy.wallpaper.databinding.ActivityWallpaperPreviewDefaultBinding;
import com.oplus.hy.wallpaper.lib.NabooWallpaperService;
import com.oplus.hy.wallpaper.lib.VKSurfaceView;
import com.oplus.hy.wallpaper.preference.PreferenceMap;
import com.oplus.hy.wallpaper.preference.Preferences;
import com.oplus.hy.wallpaper.preference.WallpaperSettingsFragment;
import com.oplus.hy.wallpaper.wallpaper.Wallpaper;

import java.util.function.Consumer;

/**
 * Renders one wallpaper full screen, with its settings menu and the button that sets it as the live
 * wallpaper.
 */
public class WallpaperPreviewActivity extends AppCompatActivity {

    /**
     * Intent key for the Wallpaper object. WallpaperListAdapter puts it when it opens this screen,
     * and onCreate reads it back as its first step, so the screen needs this extra to start.
     */
    public static final String EXTRA_WALLPAPER = "wallpaper";

    private ActivityWallpaperPreviewBinding binding;
    private Wallpaper wallpaper;
    private VKSurfaceView vkSurfaceView;
    /**
     * Null until showSettings has built a settings screen; the confirm handler persists whatever
     * this holds.
     */
    private PreferenceMap preferenceMap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wallpaper = (Wallpaper) getIntent().getSerializableExtra(EXTRA_WALLPAPER);

        binding = ActivityWallpaperPreviewBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // The true flag attaches the overlay to wallpaperOverlayTop, so the back and set buttons
        // sit over the rendered wallpaper.
        ActivityWallpaperPreviewDefaultBinding overlay = ActivityWallpaperPreviewDefaultBinding
                .inflate(getLayoutInflater(), binding.wallpaperOverlayTop, true);

        // The renderer gets the wallpaper id, and each callback below passes its surface event
        // straight on to it.
        vkSurfaceView = new VKSurfaceView(this, wallpaper.getId());
        vkSurfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(@NonNull SurfaceHolder holder) {
                vkSurfaceView.surfaceCreated(holder);
            }

            @Override
            public void surfaceChanged(@NonNull SurfaceHolder holder, int format, int width, int height) {
                vkSurfaceView.surfaceChanged(holder, format, width, height);
            }

            @Override
            public void surfaceDestroyed(@NonNull SurfaceHolder holder) {
                vkSurfaceView.surfaceDestroyed(holder);
            }
        });
        binding.wallpaper.addView(vkSurfaceView);

        overlay.buttonBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        overlay.buttonSetWallpaper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setWallpaper();
            }
        });
        binding.buttonSettings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSettings();
            }
        });
        binding.buttonPropertiesConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Writes the edited values into the same file that getWallpaperSharedPreferences
                // names, then hides the menu.
                Preferences.persist(getWallpaperSharedPreferences(), preferenceMap);
                binding.wallpaperPropertiesMenu.setVisibility(View.GONE);
            }
        });
        binding.buttonResetProperties.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // commit writes synchronously, so the settings screen rebuilt next reads the
                // cleared file and not the old values.
                getWallpaperSharedPreferences().edit().clear().commit();
                showSettings();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        vkSurfaceView.onResume();
    }

    @Override
    protected void onPause() {
        // The renderer pauses before super.onPause, the reverse of the order in onResume.
        vkSurfaceView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Releases the renderer's context as the activity goes away.
        vkSurfaceView.destroyContext();
        super.onDestroy();
    }

    private SharedPreferences getWallpaperSharedPreferences() {
        // The file name is the package name, an underscore and the wallpaper id, so each wallpaper
        // keeps its settings apart from the others.
        return getSharedPreferences(wallpaper.getSharedPreferencesName(this), MODE_PRIVATE);
    }

    private void setWallpaper() {
        StatisticsUtils.getInstance(this).statsClickHyWallpaper();
        // Stores the id through NabooWallpaperService first, then asks the system to show its live
        // wallpaper picker for that service's component.
        NabooWallpaperService.setPreviewWallpaperId(this, wallpaper.getId());
        Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
        intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                new ComponentName(this, NabooWallpaperService.class));
        startActivity(intent);
    }

    // Shows the menu with a new settings screen built from the stored values; the edits reach the
    // renderer through a PreferenceMap and are stored only on confirm.
    private void showSettings() {
        WallpaperSettingsFragment fragment = new WallpaperSettingsFragment(wallpaper);
        fragment.setPersistent(false);
        fragment.setOnCreatePreferencesListener(new Consumer<PreferenceScreen>() {
            @Override
            public void accept(PreferenceScreen preferenceScreen) {
                // Each created screen gets a new map, bound to the stored values first and then to
                // the screen's preferences.
                preferenceMap = new PreferenceMap();
                preferenceMap.bind(getWallpaperSharedPreferences());
                preferenceMap.bind(preferenceScreen);
            }
        });
        // commitNow applies the replacement before it returns, so the fragment is in place before
        // the menu becomes visible.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.wallpaper_properties, fragment)
                .commitNow();
        binding.wallpaperPropertiesMenu.setVisibility(View.VISIBLE);
    }
}
