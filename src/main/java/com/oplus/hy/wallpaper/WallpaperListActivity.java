/*
 * Builds a tabbed wallpaper browser. onCreate loads the wallpaper list from a JSON asset, files
 * each wallpaper under every tag it carries (or under "other" when it has none), and hands off to
 * the unsupported-device screen when no group has entries. The sorted tag keys are copied into
 * tags, and a tab's position is its index in that list, both for its title and for picking the ray
 * tracing tab. Tab titles come from string resources named "tag_" plus the tag, falling back to
 * the raw tag text.
 */
package com.oplus.hy.wallpaper;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.oplus.hy.wallpaper.preference.builder.PreferenceBuilder;
import com.oplus.hy.wallpaper.preference.builder.PreferenceBuilderDeserializer;
import com.oplus.hy.wallpaper.view.wallpaper.WallpaperListAdapter;
import com.oplus.hy.wallpaper.wallpaper.Wallpaper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;
import java.util.function.Consumer;
import java.util.function.Function;

@SuppressWarnings({"FieldMayBeFinal", "FieldCanBeLocal"})
public class WallpaperListActivity extends AppCompatActivity {

    private static final String TAG = "WallpaperListActivity";

    private static final String SELECTED_WALLPAPER_PREF_KEY = "selectedWallpaper";

    private static final String PHYSICAL_ENGINE_TAG = "physical_engine";

    private static final String RAY_TRACING_TAG = "ray_tracing";

    private TabLayout tabLayout;

    private ViewPager2 viewPager;

    TabLayoutMediator tabLayoutMediator;

    // The TreeMap keeps tags in sorted key order. A wallpaper with several tags sits in several of
    // these lists at once.
    private final TreeMap<String, List<Wallpaper>> tagToWallpaper = new TreeMap<>();

    // Filled once from the map's keys at the end of initializeWallpapers. onConfigureTab and
    // selectRayTracingTab both treat an index here as a tab position.
    private final ArrayList<String> tags = new ArrayList<>();

    List<Wallpaper> wallpapers;

    boolean wallpaperChanged = false;

    private final Consumer<Wallpaper> wallpaperChangeListener = new Consumer<Wallpaper>() {
        @Override
        public void accept(Wallpaper wallpaper) {
            // The toast is posted to the UI thread, so accept may be called from a background
            // thread.
            WallpaperListActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(
                            WallpaperListActivity.this,
                            R.string.dialog_message_wallpaper_selected,
                            Toast.LENGTH_SHORT
                    ).show();
                }
            });
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initializeWallpapers();
        // initializeWallpapers has to run first, because this check, the adapter and the tab
        // titles all read the grouped map. An empty or failed load ends up here.
        if (!hasSupportedWallpapers()) {
            // The method returns before setContentView, so tabLayout and viewPager stay null on
            // this path.
            finish();
            Intent intent = new Intent(this, UnsupportedDeviceActivity.class);
            startActivity(intent);
            return;
        }
        setTitle(R.string.title_activity_wallpaper_list);
        setContentView(R.layout.activity_wallpaper_list);
        tabLayout = findViewById(R.id.tab_layout);
        viewPager = findViewById(R.id.view_pager);

        // Set up the ViewPager2 with the adapter
        WallpaperListAdapter adapter = new WallpaperListAdapter(tagToWallpaper);
        viewPager.setAdapter(adapter);

        // Attach the TabLayout and ViewPager2 using TabLayoutMediator
        tabLayoutMediator = new TabLayoutMediator(tabLayout, viewPager, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
                String tag = tags.get(position);
                String tagResName = "tag_" + tag;
                // getIdentifier returns 0 when no such resource exists. For example, tag
                // "ray_tracing" looks up the string named "tag_ray_tracing".
                int tagResId = getResources().getIdentifier(tagResName, "string", getPackageName());
                String tabName;
                if (tagResId == 0) {
                    // This tag does not have a matching resource
                    Log.d(TAG, "Tag " + tag + " does not have a matching string.");
                    tabName = tag;
                } else {
                    // This tag has a matching resource
                    tabName = getResources().getString(tagResId);
                }
                tab.setText(tabName);
            }
        });
        // attach creates the tabs, so selecting a tab has to come after it.
        tabLayoutMediator.attach();
        selectRayTracingTab();
        Utils.requireAcceptTerms(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_wallpaper_list, menu);
        return true;
    }


    public void onSettingsMenuItemAction(MenuItem item) {
        Intent intent = new Intent(this, SettingsActivity.class);
        startActivity(intent);
    }

    // Returns true as soon as any tag's list has an entry. Every list is created together with its
    // first wallpaper, so any key in the map is enough.
    private boolean hasSupportedWallpapers() {
        for (List<Wallpaper> each : tagToWallpaper.values()) {
            if (each.size() > 0) {
                return true;
            }
        }
        return false;
    }

    private void addWallpaperToTag(String tag, Wallpaper wallpaper) {
        // The first use of a tag creates its list. Later calls append to the same list.
        tagToWallpaper.computeIfAbsent(
                tag,
                new Function<String, List<Wallpaper>>() {
                    @Override
                    public List<Wallpaper> apply(String key) {
                        return new ArrayList<>();
                    }
                }
        ).add(wallpaper);
    }

    // Reads the asset in 8 KB chunks, decodes the bytes as UTF-8 and parses them as a wallpaper
    // array. PreferenceBuilder values go through the registered custom deserializer. A missing or
    // unreadable file, or any runtime parse error, yields an empty list instead of an exception.
    public static List<Wallpaper> loadWallpapers(Context context) {
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.registerTypeAdapter(PreferenceBuilder.class, new PreferenceBuilderDeserializer());
        Gson gson = gsonBuilder.create();

        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int bytesRead;
        try (InputStream inputStream = context.getAssets().open("config/Wallpapers.json")) {
            while ((bytesRead = inputStream.read(buffer)) != -1) {
                byteArrayOutputStream.write(buffer, 0, bytesRead);
            }
        } catch (IOException e) {
            // 文件末找到
            e.printStackTrace();
            return new ArrayList<>(); // 返回空
        }
        try {
            ArrayList<Wallpaper> wallpapers = gson.fromJson(
                    byteArrayOutputStream.toString("UTF-8"),
                    new TypeToken<ArrayList<Wallpaper>>() { }.getType()
            );
            return wallpapers;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    private void initializeWallpapers() {
        wallpapers = loadWallpapers(this);
        for (Wallpaper each : wallpapers) {
            // Wallpapers without tags are grouped under "other", so they still get a tab.
            if (each.getTags().isEmpty()) {
                addWallpaperToTag("other", each);
                continue;
            }
            for (String tag : each.getTags()) {
                addWallpaperToTag(tag, each);
            }
        }

        // Runs after all grouping so the list holds every key exactly once, in the map's sorted
        // order.
        tags.addAll(tagToWallpaper.keySet());
    }

    private void selectRayTracingTab() {
        // indexOf gives -1 when no wallpaper has this tag. The tab layout then keeps its default
        // selection.
        int tabId = tags.indexOf(RAY_TRACING_TAG);
        if (tabId != -1) {
            TabLayout.Tab tab = tabLayout.getTabAt(tabId);
            tabLayout.selectTab(tab);
        }
    }

}
