/*
 * Tests the app's own preference editors inside a real settings fragment: typed number dialogs,
 * slider dialogs, the colour builder and the drop-down row. settingsOf builds a preview straight
 * from an entry of the list's loaded config, opens its settings and returns the fragment.
 * openDialog clicks a preference and finds the dialog through the DialogFragment added under the
 * given tag in the settings' parent fragment manager, and type fills and confirms such a dialog.
 */
package com.oplus.hy.wallpaper.preference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.preference.Preference;
import androidx.preference.PreferenceGroupAdapter;
import androidx.preference.PreferenceViewHolder;
import androidx.recyclerview.widget.RecyclerView;

import com.oplus.hy.wallpaper.R;
import com.oplus.hy.wallpaper.WallpaperListActivity;
import com.oplus.hy.wallpaper.WallpaperPreviewActivity;
import com.oplus.hy.wallpaper.preference.builder.ColorPreferenceBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PreferenceEditorsTest {

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The settings of the preview of the config's wallpaper at index, as its settings button opens them. */
    private static WallpaperSettingsFragment settingsOf(int index) {
        // The intent carries the config entry itself, so the preview is built without a list
        // activity.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WallpaperPreviewActivity.class)
                .putExtra(WallpaperPreviewActivity.EXTRA_WALLPAPER,
                        WallpaperListActivity.loadWallpapers(RuntimeEnvironment.getApplication()).get(index));
        WallpaperPreviewActivity preview = Robolectric.buildActivity(WallpaperPreviewActivity.class, intent).setup().get();
        preview.findViewById(R.id.button_settings).performClick();
        idle();
        return (WallpaperSettingsFragment) preview.getSupportFragmentManager()
                .findFragmentById(R.id.wallpaper_properties);
    }

    private static AlertDialog openDialog(WallpaperSettingsFragment settings, Preference preference, String tag) {
        preference.performClick();
        idle();
        // The tag must be the one the preference class uses when it adds its dialog; a wrong tag
        // finds nothing and the getDialog call throws.
        return (AlertDialog) ((DialogFragment) settings.getParentFragmentManager().findFragmentByTag(tag)).getDialog();
    }

    private static void type(WallpaperSettingsFragment settings, Preference preference, String tag, String text) {
        AlertDialog dialog = openDialog(settings, preference, tag);
        ((EditText) dialog.findViewById(R.id.edit)).setText(text);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void numberDialogsClampAndKeepTheOpeningValueOnBadText() {
        WallpaperSettingsFragment settings = settingsOf(0);
        FloatPreference fieldOfView = settings.findPreference("fieldOfView");
        // 500 is above the field of view limit and is clamped to 120.
        type(settings, fieldOfView, FloatPreference.DIALOG_FRAGMENT_TAG, "500");
        assertEquals(120f, fieldOfView.getNumber(), 0f);
        // "1,5" doesn't parse, so the value held when the dialog opened, 120, stays.
        type(settings, fieldOfView, FloatPreference.DIALOG_FRAGMENT_TAG, "1,5");
        assertEquals(120f, fieldOfView.getNumber(), 0f);

        IntegerPreference frameRate = settings.findPreference("frameRate");
        // 7 is raised to the frame rate minimum of 15; empty text then leaves 15 as it was.
        type(settings, frameRate, IntegerPreference.DIALOG_FRAGMENT_TAG, "7");
        assertEquals(15, frameRate.getNumber());
        type(settings, frameRate, IntegerPreference.DIALOG_FRAGMENT_TAG, "");
        assertEquals(15, frameRate.getNumber());
    }

    @Test
    public void sliderDialogsHandEachMoveToTheListenerAndCancelHandsBackTheOpeningValue() {
        WallpaperSettingsFragment settings = settingsOf(0);
        final List<Object> offered = new ArrayList<>();
        // Built in code and added to the screen; the listener returns the result of List.add,
        // always true, so every offered value is accepted.
        IntegerSliderDialogPreference integer = new IntegerSliderDialogPreference(settings.getContext());
        FloatSliderDialogPreference decimal = new FloatSliderDialogPreference(settings.getContext());
        integer.setKey("integerDialog");
        decimal.setKey("floatDialog");
        for (Preference preference : new Preference[]{integer, decimal}) {
            settings.getPreferenceScreen().addPreference(preference);
            preference.setOnPreferenceChangeListener((changed, value) -> offered.add(value));
        }
        integer.setNumber(3);
        decimal.setNumber(2.5f);

        AlertDialog dialog = openDialog(settings, integer, IntegerSliderDialogPreference.DIALOG_FRAGMENT_TAG);
        SeekBar slider = dialog.findViewById(R.id.edit);
        // Each move is offered to the listener at once, before OK; cancel offers the opening value
        // 3 again and the number stays 3.
        shadowOf(slider).getOnSeekBarChangeListener().onProgressChanged(slider, 9, true);
        assertEquals(9, offered.get(offered.size() - 1));
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(3, offered.get(offered.size() - 1));
        assertEquals(3, integer.getNumber());

        dialog = openDialog(settings, decimal, FloatSliderDialogPreference.DIALOG_FRAGMENT_TAG);
        slider = dialog.findViewById(R.id.edit);
        // Progress 1024 on the float slider is offered as 10f; cancel hands back 2.5.
        shadowOf(slider).getOnSeekBarChangeListener().onProgressChanged(slider, 1024, true);
        assertEquals(10f, offered.get(offered.size() - 1));
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(2.5f, offered.get(offered.size() - 1));
        assertEquals(2.5f, decimal.getNumber(), 0f);
    }

    @Test
    public void aColourWithoutAValidDefaultStillGetsItsRow() {
        WallpaperSettingsFragment settings = settingsOf(0);
        // Covers no default and #12, which is too short to be a colour; the keys become tintnull
        // and tint#12 by string concatenation.
        for (String defaultValue : new String[]{null, "#12"}) {
            ColorPreferenceBuilder builder = new ColorPreferenceBuilder();
            builder.setKey("tint" + defaultValue);
            builder.setDefaultValue(defaultValue);
            builder.build(settings.getPreferenceScreen());
            assertNotNull(settings.findPreference("tint" + defaultValue));
        }
    }

    @Test
    public void theDropDownRowShowsTheLabelOfItsValueOrNothing() {
        WallpaperSettingsFragment settings = settingsOf(1);
        StringDropDownPreference quality = settings.findPreference("quality");
        RecyclerView rows = settings.getListView();
        int position = ((PreferenceGroupAdapter) rows.getAdapter()).getPreferenceAdapterPosition(quality);
        PreferenceViewHolder row = (PreferenceViewHolder) rows.findViewHolderForAdapterPosition(position);
        // widgetTextView is where the row shows the label of the current value, Medium for this
        // wallpaper.
        TextView label = row.itemView.findViewById(R.id.widgetTextView);
        assertEquals("Medium", label.getText().toString());

        // A stored value that the entries no longer list, such as one of an older config.
        quality.setValue("ultra");
        // Binding the same holder again refreshes the label, which is now empty because ultra has
        // no entry.
        quality.onBindViewHolder(row);
        assertEquals("", label.getText().toString());
    }
}
