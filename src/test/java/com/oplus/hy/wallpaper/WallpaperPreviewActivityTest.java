/*
 * Drives the wallpaper preview under Robolectric as a user reaches it: the list activity is set
 * up, a wallpaper on its third tab is tapped, and the preview is built from the intent that tap
 * started. The tests check that the renderer gets the tapped id and surface size, and that setting
 * the wallpaper records the preview id and opens the system live wallpaper chooser. They also
 * check that edited settings reach the wallpaper's shared preferences only on confirm, and that
 * reset restores the defaults.
 */
package com.oplus.hy.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.DialogInterface;
import android.graphics.PixelFormat;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.EditTextPreference;
import androidx.preference.PreferenceDialogFragmentCompat;
import androidx.preference.PreferenceGroupAdapter;
import androidx.preference.SwitchPreference;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.oplus.hy.wallpaper.lib.NabooWallpaperService;
import com.oplus.hy.wallpaper.lib.VKSurfaceView;
import com.oplus.hy.wallpaper.preference.IntegerSliderPreference;
import com.oplus.hy.wallpaper.preference.PreferenceMap;
import com.oplus.hy.wallpaper.preference.WallpaperSettingsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class WallpaperPreviewActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Runs the tasks queued on the main looper up to the current fake time, so work posted by
     * clicks or lifecycle steps has happened before results are read.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a wallpaper of the list's ray tracing tab and starts the screen it asks for. */
    private static ActivityController<WallpaperPreviewActivity> tapRayTracing(int index) {
        // After setup has resumed the list, the idle lets posted layout finish so its pages exist
        // before they are searched.
        WallpaperListActivity list = Robolectric.buildActivity(WallpaperListActivity.class).setup().get();
        idle();
        // ViewPager2 keeps its pages in an internal RecyclerView, its first child, so the third
        // page, adapter position 2, is found there; if that page isn't laid out, the holder is
        // null and the chained call throws.
        RecyclerView pages = (RecyclerView) ((ViewPager2) list.findViewById(R.id.view_pager)).getChildAt(0);
        RecyclerView page = pages.findViewHolderForAdapterPosition(2).itemView
                .findViewById(R.id.wallpaper_recycler_view);
        // getChildAt counts laid-out rows, so index matches the adapter position only while the
        // list is at its top.
        page.getChildAt(index).findViewById(R.id.wallpaper_preview).performClick();
        // Robolectric records the started intent instead of launching it, so the preview is built
        // from it by hand; getNextStartedActivity also removes it from the queue.
        return Robolectric.buildActivity(WallpaperPreviewActivity.class,
                shadowOf(list).getNextStartedActivity()).setup();
    }

    private static WallpaperSettingsFragment openSettings(WallpaperPreviewActivity preview) {
        preview.findViewById(R.id.button_settings).performClick();
        // Lets a fragment commit posted by the click run before the properties container is
        // searched.
        idle();
        return (WallpaperSettingsFragment) preview.getSupportFragmentManager()
                .findFragmentById(R.id.wallpaper_properties);
    }

    @Test
    public void thePreviewRendersTheWallpaperAndSetsIt() {
        ActivityController<WallpaperPreviewActivity> controller = tapRayTracing(0);
        WallpaperPreviewActivity preview = controller.get();
        VKSurfaceView renderer = (VKSurfaceView) ((FrameLayout) preview.findViewById(R.id.wallpaper)).getChildAt(0);
        assertEquals("aurora", ReflectionHelpers.getField(renderer, "wallpaperId"));
        // Robolectric's fake holder never reports a surface by itself, so the test calls
        // surfaceCreated on each registered callback and then sends a 1080 by 2400 change, which
        // the renderer should keep as its width.
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(renderer).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        holder.emitSurfaceChanged(PixelFormat.RGBA_8888, 1080, 2400);
        assertEquals(1080, (int) ReflectionHelpers.getField(renderer, "mWidth"));

        // The click should record the previewed id with the service, start the chooser aimed at
        // the service's component and log its event under OplusTrack.
        preview.findViewById(R.id.button_set_wallpaper).performClick();
        assertEquals("aurora", NabooWallpaperService.getPreviewWallpaperId(context));
        Intent chooser = shadowOf(preview).getNextStartedActivity();
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, chooser.getAction());
        assertEquals(new ComponentName(context, NabooWallpaperService.class),
                chooser.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
        assertTrue(ShadowLog.getLogsForTag("OplusTrack").stream()
                .anyMatch(log -> log.msg.contains("click_set_hy_wallpaper")));

        preview.findViewById(R.id.button_back).performClick();
        assertTrue(preview.isFinishing());
        // Back only finishes the activity, so the controller drives the rest of the lifecycle;
        // after destroy the renderer's native handle must be 0.
        controller.pause().stop().destroy();
        assertEquals(0L, (long) ReflectionHelpers.getField(renderer, "jniHandle"));
    }

    @Test
    public void settingsAreKeptOnConfirmAndResetToTheirDefaults() {
        ActivityController<WallpaperPreviewActivity> controller = tapRayTracing(0);
        WallpaperPreviewActivity preview = controller.get();
        View menu = preview.findViewById(R.id.wallpaper_properties_menu);
        assertEquals(View.GONE, menu.getVisibility());
        WallpaperSettingsFragment settings = openSettings(preview);
        assertEquals(View.VISIBLE, menu.getVisibility());
        // Not persistent, so moves in the settings change the preview without writing the
        // wallpaper's file.
        assertFalse(settings.isPersistent());

        IntegerSliderPreference bounces = settings.findPreference("bounces");
        RecyclerView rows = settings.getListView();
        int position = ((PreferenceGroupAdapter) rows.getAdapter()).getPreferenceAdapterPosition(bounces);
        SeekBar slider = rows.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.edit);
        // Calls the slider's listener directly with fromUser true, as a drag to 7 would.
        shadowOf(slider).getOnSeekBarChangeListener().onProgressChanged(slider, 7, true);
        ((SwitchPreference) settings.findPreference("reflections")).performClick();
        // Each wallpaper has its own file named from the package and its id; it already holds the
        // default 4, as getInt gives the fallback 0 only for an absent key.
        SharedPreferences stored = context.getSharedPreferences("com.oplus.hy.wallpaper_aurora", Context.MODE_PRIVATE);
        assertEquals("not stored while previewing", 4, stored.getInt("bounces", 0));

        preview.findViewById(R.id.button_properties_confirm).performClick();
        assertEquals(View.GONE, menu.getVisibility());
        assertEquals(7, stored.getInt("bounces", 0));
        assertFalse(stored.getBoolean("reflections", true));

        settings = openSettings(preview);
        assertEquals(7, ((IntegerSliderPreference) settings.findPreference("bounces")).getNumber());
        assertFalse(((SwitchPreference) settings.findPreference("reflections")).isChecked());

        // Reset is followed by an idle and a new lookup, as the container may hold a new fragment,
        // and the defaults, 4 bounces and reflections on, return.
        preview.findViewById(R.id.button_reset_properties).performClick();
        idle();
        settings = (WallpaperSettingsFragment) preview.getSupportFragmentManager()
                .findFragmentById(R.id.wallpaper_properties);
        assertEquals(4, ((IntegerSliderPreference) settings.findPreference("bounces")).getNumber());
        assertTrue(((SwitchPreference) settings.findPreference("reflections")).isChecked());

        // Recreated, as on rotation, with the settings open: they open again.
        preview = controller.recreate().get();
        idle();
        settings = openSettings(preview);
        assertEquals(4, ((IntegerSliderPreference) settings.findPreference("bounces")).getNumber());
    }

    @Test
    public void aTextSettingIsEditedInItsDialog() {
        WallpaperPreviewActivity preview = tapRayTracing(1).get();
        WallpaperSettingsFragment settings = openSettings(preview);
        EditTextPreference caption = settings.findPreference("caption");
        caption.performClick();
        idle();
        // The stock text dialog is a DialogFragment in the parent fragment manager under the
        // preference library's tag; its field has id android.R.id.edit.
        AlertDialog dialog = (AlertDialog) ((PreferenceDialogFragmentCompat) settings.getParentFragmentManager()
                .findFragmentByTag("androidx.preference.PreferenceFragment.DIALOG")).getDialog();
        EditText text = dialog.findViewById(android.R.id.edit);
        assertEquals("Crystal", text.getText().toString());
        text.setText("Frost");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // After OK the preference and the preview's preference map hold the new text, while the
        // wallpaper's file gets it only on the confirm below.
        assertEquals("Frost", caption.getText());
        assertEquals("Frost", ((PreferenceMap) ReflectionHelpers.getField(preview, "preferenceMap")).get("caption"));

        preview.findViewById(R.id.button_properties_confirm).performClick();
        assertEquals("Frost", context.getSharedPreferences("com.oplus.hy.wallpaper_crystal", Context.MODE_PRIVATE)
                .getString("caption", null));
    }
}
