/*
 * Drives WallpaperListActivity and SettingsActivity under Robolectric against the bundled config.
 * It covers the tabs and their wallpaper pages, the unsupported-device path for an empty config,
 * the terms sheet with its two buttons and two document links, the settings entries before and
 * after recreation, and the forced language. Helpers start an activity, idle the main looper so
 * posted work runs, and read the class name of the next started activity. Acceptance of the terms,
 * kept through Utils, carries from one start to the next within a test.
 */
package com.oplus.hy.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.ApkAssets;
import android.content.res.AssetManager;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.oplus.hy.wallpaper.preference.MainSettingsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class WallpaperListActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private static void idle() {
        // Runs everything queued on the main looper, so tab selection and page binding are
        // finished before any view is read.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static WallpaperListActivity start() {
        WallpaperListActivity activity = Robolectric.buildActivity(WallpaperListActivity.class).setup().get();
        idle();
        return activity;
    }

    private static String startedActivity(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    private static List<String> titlesOnPage(WallpaperListActivity activity, int page) {
        // ViewPager2 keeps its pages in an inner RecyclerView, which is its first child.
        RecyclerView pages = (RecyclerView) ((ViewPager2) activity.findViewById(R.id.view_pager)).getChildAt(0);
        // findViewHolderForAdapterPosition returns null for a page that is not laid out, so only
        // pages currently attached can be read.
        RecyclerView list = pages.findViewHolderForAdapterPosition(page).itemView
                .findViewById(R.id.wallpaper_recycler_view);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.wallpaper_title_text_view);
            ImageView preview = list.getChildAt(i).findViewById(R.id.wallpaper_preview_image_view);
            // Each listed card must have decoded its preview image.
            assertNotNull(preview.getDrawable());
            titles.add(title.getText().toString());
        }
        return titles;
    }

    @Test
    public void listOpensOnTheRayTracingTabWithOneTabPerTag() {
        WallpaperListActivity activity = start();

        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            labels.add(tabs.getTabAt(i).getText().toString());
        }
        assertEquals(List.of("Other", "Physical engine", "Ray tracing"), labels);
        // Position 2 is the ray tracing tab, the one the list opens on.
        assertEquals(2, tabs.getSelectedTabPosition());
        assertEquals(List.of("Aurora", "Crystal"), titlesOnPage(activity, 2));

        tabs.selectTab(tabs.getTabAt(0));
        // Selecting a tab and idling binds page 0 before its titles are read.
        idle();
        assertEquals("untagged wallpapers are filed under other", List.of("Plain"), titlesOnPage(activity, 0));
    }

    @Test
    public void anEmptyConfigOpensTheUnsupportedDeviceScreen() throws Exception {
        // An asset path added last wins, as an update of the config would.
        File apk = File.createTempFile("empty-config", ".apk");
        // Builds a one-entry APK whose config asset is an empty JSON array.
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            zip.putNextEntry(new ZipEntry("assets/config/Wallpapers.json"));
            zip.write("[]".getBytes(StandardCharsets.UTF_8));
        }
        AssetManager assets = context.getAssets();
        // Saved so the finally block can restore the app's own assets for the tests that follow.
        ApkAssets[] original = assets.getApkAssets();
        assets.addAssetPath(apk.getPath());
        try {
            WallpaperListActivity activity = start();
            // With no wallpapers the list finishes and starts UnsupportedDeviceActivity instead.
            assertTrue(activity.isFinishing());
            assertEquals(UnsupportedDeviceActivity.class.getName(), startedActivity(activity));
            assertNull("no terms sheet on this path", ShadowDialog.getLatestDialog());
        } finally {
            assets.setApkAssets(original, true);
        }
    }

    @Test
    public void theTermsSheetShowsUntilAccepted() throws Exception {
        WallpaperListActivity declined = start();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        WebView page = sheet.findViewById(R.id.web_view);
        // The sheet loads agreement.html from the assets into its own WebView.
        assertEquals(ViewDocumentActivity.ASSET_BASE_URL + "docs/agreement.html",
                shadowOf(page).getLastLoadedUrl());

        // The page calls back into the activity through the JavaScript interface named app; here
        // the test calls its two methods directly.
        Object app = shadowOf(page).getJavascriptInterface("app");
        Method openTerms = app.getClass().getMethod("openTermsOfService");
        // setAccessible lets reflection call a public method whose declaring class is not itself
        // public.
        openTerms.setAccessible(true);
        openTerms.invoke(app);
        assertEquals(TermsOfServiceActivity.class.getName(), startedActivity(declined));
        Method openPrivacy = app.getClass().getMethod("openPrivacyPolicy");
        openPrivacy.setAccessible(true);
        openPrivacy.invoke(app);
        assertEquals(PrivacyPolicyActivity.class.getName(), startedActivity(declined));

        // Declining finishes the list and leaves the terms unaccepted.
        sheet.findViewById(R.id.button_negative).performClick();
        assertTrue(declined.isFinishing());
        assertFalse(Utils.isTermsAccepted(context));

        // Because nothing was stored, a new start shows a new sheet; accepting it hides the sheet
        // and records the acceptance.
        start();
        Dialog again = ShadowDialog.getLatestDialog();
        assertTrue(again != sheet && again.isShowing());
        again.findViewById(R.id.button_positive).performClick();
        assertFalse(again.isShowing());
        assertTrue(Utils.isTermsAccepted(context));

        // reset clears the remembered latest dialog, so the null check below means the third start
        // showed no sheet.
        ShadowDialog.reset();
        start();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void theSettingsMenuOpensSettingsWhoseEntriesOpenTheirScreens() {
        WallpaperListActivity list = start();
        RoboMenu menu = new RoboMenu(list);
        // Item 0 of the options menu starts SettingsActivity, and that intent is handed to a new
        // controller.
        list.onCreateOptionsMenu(menu);
        ((RoboMenuItem) menu.getItem(0)).click();

        ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class,
                shadowOf(list).getNextStartedActivity()).setup();
        SettingsActivity settings = controller.get();
        MainSettingsFragment fragment =
                (MainSettingsFragment) settings.getSupportFragmentManager().findFragmentById(R.id.settings);
        // Each of the keys wallpaperIntroduction, termsOfService and privacyPolicy must open its
        // own document screen.
        fragment.findPreference("wallpaperIntroduction").performClick();
        assertEquals(WallpaperIntroductionActivity.class.getName(), startedActivity(settings));
        fragment.findPreference("termsOfService").performClick();
        assertEquals(TermsOfServiceActivity.class.getName(), startedActivity(settings));
        fragment.findPreference("privacyPolicy").performClick();
        assertEquals(PrivacyPolicyActivity.class.getName(), startedActivity(settings));

        // Recreated, as on rotation, the screen comes back with its entries.
        settings = controller.recreate().get();
        // Idling lets the recreated fragment restore its preferences before one of them is looked
        // up.
        idle();
        fragment = (MainSettingsFragment) settings.getSupportFragmentManager().findFragmentById(R.id.settings);
        fragment.findPreference("privacyPolicy").performClick();
        assertEquals(PrivacyPolicyActivity.class.getName(), startedActivity(settings));

        settings.onSupportNavigateUp();
        assertTrue(settings.isFinishing());
    }

    @Test
    public void theSelectedLanguageIsEnforced() {
        Context english = Utils.enforceSelectedLanguageOnly(context);
        // The first locale of the returned context must match the language_tag string.
        assertEquals(Locale.forLanguageTag(context.getString(R.string.language_tag)),
                english.getResources().getConfiguration().getLocales().get(0));
    }
}
