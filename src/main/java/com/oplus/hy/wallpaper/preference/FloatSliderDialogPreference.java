/*
 * Keeps a float setting clamped to [min, max], 0 to 10 unless changed, and edits it with a SeekBar
 * shown in a dialog. The slider moves in integer steps from 0 to resolution, and
 * convertProgressToNumber and convertNumberToProgress map linearly between steps and values. The
 * nested dialog fragment copies resolution, min, max and number on creation and positions the
 * slider. While the user drags, it reports each step's value to the change listener and a value
 * label without storing it. A positive close stores the final value through setNumber; a negative
 * close reports the opening value to the listener again.
 */
package com.oplus.hy.wallpaper.preference;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.preference.DialogPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceDialogFragmentCompat;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceViewHolder;

import com.oplus.hy.wallpaper.R;

/**
 * A DialogPreference that allows the user to select a floating-point number from a slider.
 * The user can see the current value and the valid range.
 */
public class FloatSliderDialogPreference extends DialogPreference
        implements PreferenceFragmentCompat.OnPreferenceDisplayDialogCallback {

    /**
     * Tag used when showing the dialog fragment; it differs from FloatPreference's because the
     * class name differs.
     */
    public static final String DIALOG_FRAGMENT_TAG =
            FloatSliderDialogPreference.class.getCanonicalName() + ".DIALOG";

    /**
     * Number of slider steps across the range; with 1024 over the default 0 to 10, one step is 10
     * / 1024 = 0.009765625.
     */
    private int resolution = 1024;
    private float min = 0f;
    private float max = 10f;
    private float number = 0f;

    public FloatSliderDialogPreference(Context context) {
        super(context);
        initialize();
    }

    public FloatSliderDialogPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    public FloatSliderDialogPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize();
    }

    public FloatSliderDialogPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initialize();
    }

    private void initialize() {
        setWidgetLayoutResource(R.layout.preference_widget_text);
        setDialogLayoutResource(R.layout.preference_menu_slider);
    }

    @Override
    public void onBindViewHolder(@NonNull PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        final View itemView = holder.itemView;
        final TextView widgetTextView = itemView.findViewById(R.id.widgetTextView);
        if (widgetTextView != null) {
            widgetTextView.setText(Float.toString(number));
        }
    }

    @Override
    public boolean onPreferenceDisplayDialog(
            @NonNull PreferenceFragmentCompat caller, @NonNull Preference preference) {
        final FloatSliderPreferenceDialogFragmentCompat fragment =
                FloatSliderPreferenceDialogFragmentCompat.newInstance(preference.getKey());
        fragment.setTargetFragment(caller, 0);
        fragment.show(caller.getParentFragmentManager(), DIALOG_FRAGMENT_TAG);
        return false;
    }

    @Override
    protected Object onGetDefaultValue(TypedArray a, int index) {
        return a.getFloat(index, 0f);
    }

    @Override
    protected void onSetInitialValue(Object defaultValue) {
        // A default that is not a Number, including null, becomes 0.
        final float defaultValueFloat = (defaultValue instanceof Number)
                ? ((Number) defaultValue).floatValue() : 0f;

        float value;
        // A stored value of another type under this key throws ClassCastException. The value then
        // becomes the default, and setNumber clamps it and rewrites it as a float.
        try {
            value = getPersistedFloat(defaultValueFloat);
        } catch (ClassCastException e) {
            value = defaultValueFloat;
        }

        setNumber(value);
    }

    private float convertProgressToNumber(int progress) {
        // Linear map from step to value: with min 0, max 10 and resolution 1024, progress 512
        // gives 0 + 512 * 10 / 1024 = 5.0. progress is promoted to float before the multiply, so
        // the product cannot overflow an int.
        return min + progress * (max - min) / resolution;
    }

    private int convertNumberToProgress(float number) {
        // Inverse map, truncated toward zero by the int cast: 3.0 gives 3 * 1024 / 10 = 307.2, so
        // step 307, which maps back to 2.998046875. Reopening the dialog at 3.0 and confirming
        // therefore stores 2.998046875.
        return (int)((number - min) * resolution / (max - min));
    }

    public int getResolution() {
        return resolution;
    }

    public void setResolution(int resolution) {
        // Only the field changes, with no notifyChanged; the new step count is used once a new
        // dialog fragment copies it in onCreate.
        this.resolution = resolution;
    }

    public float getMin() {
        return min;
    }

    public void setMin(float min) {
        this.min = min;
        // A number still in range is kept, but notifyChanged still runs so the row rebinds; in the
        // other branch setNumber notifies on its own.
        if (getNumber() < min) {
            setNumber(min);
        } else {
            notifyChanged();
        }
    }

    public float getMax() {
        return max;
    }

    public void setMax(float max) {
        this.max = max;
        if (getNumber() > max) {
            setNumber(max);
        } else {
            notifyChanged();
        }
    }

    public float getNumber() {
        return number;
    }

    public void setNumber(float number) {
        // Max is applied first, then min: with 0 to 10, 12 becomes 10 and -1 becomes 0.
        final float newValue = Math.max(Math.min(number, max), min);

        // Dependents are notified only when shouldDisableDependents changes across the write.
        final boolean wasBlocking = shouldDisableDependents();

        this.number = newValue;
        persistFloat(newValue);

        final boolean isBlocking = shouldDisableDependents();
        if (isBlocking != wasBlocking) {
            notifyDependencyChange(isBlocking);
        }

        notifyChanged();
    }

    /**
     * Dialog fragment holding its own copies of the slider settings, written to the instance-state
     * bundle so a recreated dialog keeps them.
     */
    public static class FloatSliderPreferenceDialogFragmentCompat extends PreferenceDialogFragmentCompat {

        private static final String SAVE_STATE_RESOLUTION =
                FloatSliderPreferenceDialogFragmentCompat.class.getSimpleName() + ".resolution";
        private static final String SAVE_STATE_MIN =
                FloatSliderPreferenceDialogFragmentCompat.class.getSimpleName() + ".min";
        private static final String SAVE_STATE_MAX =
                FloatSliderPreferenceDialogFragmentCompat.class.getSimpleName() + ".max";
        private static final String SAVE_STATE_NUMBER =
                FloatSliderPreferenceDialogFragmentCompat.class.getSimpleName() + ".number";

        private SeekBar numberSeekBar;
        private int resolution;
        private float min;
        private float max;
        private float number;

        public static FloatSliderPreferenceDialogFragmentCompat newInstance(String key) {
            final FloatSliderPreferenceDialogFragmentCompat fragment =
                    new FloatSliderPreferenceDialogFragmentCompat();
            final Bundle bundle = new Bundle(1);
            bundle.putString(PreferenceDialogFragmentCompat.ARG_KEY, key);
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Fresh dialogs read the preference; recreated ones use the bundle from
            // onSaveInstanceState, ignoring changes made to the preference in between.
            if (savedInstanceState == null) {
                final FloatSliderDialogPreference preference = getFloatSliderPreference();
                resolution = preference.getResolution();
                min = preference.getMin();
                max = preference.getMax();
                number = preference.getNumber();
            } else {
                resolution = savedInstanceState.getInt(SAVE_STATE_RESOLUTION);
                min = savedInstanceState.getFloat(SAVE_STATE_MIN);
                max = savedInstanceState.getFloat(SAVE_STATE_MAX);
                number = savedInstanceState.getFloat(SAVE_STATE_NUMBER);
            }
        }

        @Override
        public void onSaveInstanceState(@NonNull Bundle outState) {
            super.onSaveInstanceState(outState);
            outState.putInt(SAVE_STATE_RESOLUTION, resolution);
            outState.putFloat(SAVE_STATE_MIN, min);
            outState.putFloat(SAVE_STATE_MAX, max);
            outState.putFloat(SAVE_STATE_NUMBER, number);
        }

        @Override
        protected void onBindDialogView(@NonNull View view) {
            super.onBindDialogView(view);

            final FloatSliderDialogPreference preference = getFloatSliderPreference();

            SeekBar seekBar = view.findViewById(R.id.edit);
            numberSeekBar = seekBar;
            if (seekBar == null) {
                throw new IllegalStateException("Dialog view must contain a SeekBar with id @android:id/edit");
            }
            seekBar.setMin(0);
            // The step count comes from the fragment's copy of resolution, set in onCreate.
            seekBar.setMax(resolution);
            // Converted with the preference's current min, max and resolution rather than the
            // fragment's copies; false turns off the animation.
            seekBar.setProgress(preference.convertNumberToProgress(number), false);
            seekBar.requestFocus();

            final TextView valueTextView = view.findViewById(R.id.value);
            if (valueTextView != null) {
                // Shows the value at opening; the slider listener rewrites it on each step.
                valueTextView.setText(Float.toString(number));
            }
            final TextView minTextView = view.findViewById(R.id.min);
            final TextView maxTextView = view.findViewById(R.id.max);
            if (minTextView != null) {
                minTextView.setText(Float.toString(min));
            }
            if (maxTextView != null) {
                maxTextView.setText(Float.toString(max));
            }

            // Attached after setProgress, so the initial positioning is not reported to the change
            // listener; only later moves reach onProgressChanged.
            seekBar.setOnSeekBarChangeListener(new SeekBarChangeListener(preference, valueTextView));
        }

        /**
         * Passes slider moves to the change listener and the value label for live feedback; it
         * never stores a value.
         */
        private class SeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {

            private final FloatSliderDialogPreference preference;
            private final TextView valueTextView;

            public SeekBarChangeListener(FloatSliderDialogPreference preference, TextView valueTextView) {
                this.preference = preference;
                this.valueTextView = valueTextView;
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Runs for every progress change, user-driven or not, since fromUser is not
                // checked.
                final float number = preference.convertProgressToNumber(progress);
                // The return value is ignored, so a veto stops neither the slider nor the label;
                // the value is only a preview until the dialog closes.
                preference.callChangeListener(number);

                valueTextView.setText(Float.toString(number));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        }

        @Override
        public void onDialogClosed(boolean positiveResult) {
            final FloatSliderDialogPreference preference = getFloatSliderPreference();
            if (positiveResult) {
                // Uses the slider's final step, not the last previewed value, and the listener can
                // still veto it.
                final float newNumber = preference.convertProgressToNumber(numberSeekBar.getProgress());
                if (preference.callChangeListener(newNumber)) {
                    preference.setNumber(newNumber);
                }

            } else {
                // Reports the value held when the dialog opened after any previews sent during the
                // drag; nothing is persisted.
                preference.callChangeListener(number);
            }
        }

        private FloatSliderDialogPreference getFloatSliderPreference() {
            return (FloatSliderDialogPreference) getPreference();
        }
    }
}
