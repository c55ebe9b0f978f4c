/*
 * Keeps one int in shared preferences and edits it in a dialog with a SeekBar. The preference
 * works like the text-field variant but has a default range of 0..10, and setMin and setMax always
 * refresh the row. The nested fragment copies min, max and the number, sets up the bar and its
 * labels, and while the bar moves it offers each position to the change listener and shows it in a
 * value label. A positive close stores the bar's position through setNumber. A negative close
 * offers the opening number again and stores that.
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
import androidx.annotation.Nullable;
import androidx.preference.DialogPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceDialogFragmentCompat;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceViewHolder;

import com.oplus.hy.wallpaper.R;

public class IntegerSliderDialogPreference extends DialogPreference
    implements PreferenceFragmentCompat.OnPreferenceDisplayDialogCallback {

    /**
     * Tag under which the dialog fragment is added to the fragment manager.
     */
    public static final String DIALOG_FRAGMENT_TAG =
            IntegerSliderDialogPreference.class.getCanonicalName() + ".DIALOG";

    /**
     * Default range 0..10. Only setMin and setMax change it.
     */
    private int min = 0;
    private int max = 10;
    private int number = 0;

    public IntegerSliderDialogPreference(@NonNull Context context) {
        super(context);
        this.initialize();
    }

    public IntegerSliderDialogPreference(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.initialize();
    }

    public IntegerSliderDialogPreference(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.initialize();
    }

    public IntegerSliderDialogPreference(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.initialize();
    }

    /**
     * The dialog layout must hold a SeekBar with id R.id.edit. The value, min and max labels are
     * optional when the dialog binds.
     */
    private void initialize() {
        this.setWidgetLayoutResource(R.layout.preference_widget_text);
        this.setDialogLayoutResource(R.layout.preference_menu_slider);
    }

    @Override
    public void onBindViewHolder(@NonNull PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        // Shows the stored number. The notifyChanged in setNumber, setMin and setMax rebinds the
        // row to refresh it.
        TextView widgetTextView = holder.itemView.findViewById(R.id.widgetTextView);
        if (widgetTextView != null) {
            widgetTextView.setText(Integer.toString(this.number));
        }
    }

    @Override
    public boolean onPreferenceDisplayDialog(@NonNull PreferenceFragmentCompat caller, Preference preference) {
        // The fragment gets only the key and finds this preference through the caller set as its
        // target, so setTargetFragment has to precede show.
        IntegerSliderPreferenceDialogFragmentCompat dialogFragmentCompat =
                IntegerSliderPreferenceDialogFragmentCompat.newInstance(preference.getKey());
        dialogFragmentCompat.setTargetFragment(caller, 0);
        dialogFragmentCompat.show(caller.getParentFragmentManager(), DIALOG_FRAGMENT_TAG);
        return false;
    }

    @Override
    protected Object onGetDefaultValue(TypedArray a, int index) {
        // An integer XML default, and 0 when the attribute cannot be read as one.
        return a.getInteger(index, 0);
    }

    @Override
    protected void onSetInitialValue(Object defaultValue) {
        int defaultNumber = 0;
        if (defaultValue instanceof Number) {
            defaultNumber = ((Number) defaultValue).intValue();
        }
        int newValue = defaultNumber;
        // A value of another type stored under the key throws ClassCastException, and then the
        // default is kept.
        try {
            newValue = getPersistedInt(defaultNumber);
        } catch (ClassCastException ignored) {
        }
        setNumber(newValue);
    }

    public int getMin() {
        return this.min;
    }

    public void setMin(int min) {
        // Both branches refresh the row: setNumber calls notifyChanged itself, and the else branch
        // calls it directly so the new bound is shown.
        this.min = min;

        if (this.getNumber() < this.min) {
            this.setNumber(this.min);
        } else {
            this.notifyChanged();
        }
    }

    public int getMax() {
        return this.max;
    }

    public void setMax(int max) {
        // Same as setMin: a number above the new maximum is lowered and stored, and otherwise the
        // row is just refreshed.
        this.max = max;

        if (this.getNumber() > this.max) {
            this.setNumber(this.max);
        } else {
            this.notifyChanged();
        }
    }

    public int getNumber() {
        return this.number;
    }

    public void setNumber(int number) {
        // With the default 0..10 range, 12 is stored as 10 and -1 as 0.
        number = Math.max(Math.min(number, this.max), this.min);
        boolean wasBlocking = shouldDisableDependents();
        this.number = number;
        persistInt(number);
        if (wasBlocking != shouldDisableDependents()) {
            notifyDependencyChange(!wasBlocking);
        }
        notifyChanged();
    }

    public static class IntegerSliderPreferenceDialogFragmentCompat extends PreferenceDialogFragmentCompat {

        /**
         * Bundle keys built from the fragment's simple class name, followed by the field name.
         */
        private static final String SAVE_STATE_MIN = IntegerSliderPreferenceDialogFragmentCompat.class.getSimpleName() + ".min";
        private static final String SAVE_STATE_MAX = IntegerSliderPreferenceDialogFragmentCompat.class.getSimpleName() + ".max";
        private static final String SAVE_STATE_NUMBER = IntegerSliderPreferenceDialogFragmentCompat.class.getSimpleName() + ".number";

        private SeekBar numberSeekBar;
        private int min;
        private int max;
        /**
         * The number when the dialog opened. A cancelled dialog restores this value.
         */
        private int number;

        @NonNull
        public static IntegerSliderPreferenceDialogFragmentCompat newInstance(@NonNull String key) {
            final IntegerSliderPreferenceDialogFragmentCompat fragment = new IntegerSliderPreferenceDialogFragmentCompat();
            final Bundle bundle = new Bundle(1);
            bundle.putString(ARG_KEY, key);
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // First creation copies from the preference. Recreation restores the copy from the
            // bundle written in onSaveInstanceState.
            if (savedInstanceState == null) {
                IntegerSliderDialogPreference preference = this.getIntegerSliderPreference();
                this.min = preference.getMin();
                this.max = preference.getMax();
                this.number = preference.getNumber();
            } else {
                this.min = savedInstanceState.getInt(SAVE_STATE_MIN);
                this.max = savedInstanceState.getInt(SAVE_STATE_MAX);
                this.number = savedInstanceState.getInt(SAVE_STATE_NUMBER);
            }
        }

        @Override
        public void onSaveInstanceState(@NonNull Bundle outState) {
            super.onSaveInstanceState(outState);
            outState.putInt(SAVE_STATE_MIN, this.min);
            outState.putInt(SAVE_STATE_MAX, this.max);
            outState.putInt(SAVE_STATE_NUMBER, this.number);
        }

        @Override
        protected void onBindDialogView(@NonNull View view) {
            super.onBindDialogView(view);
            this.numberSeekBar = view.findViewById(R.id.edit);
            if (this.numberSeekBar == null) {
                throw new IllegalStateException("Dialog view must contain a SeekBar with id @android:id/edit");
            }
            // The bounds are set before the progress because SeekBar clamps setProgress to its
            // current range. Passing false skips the animation.
            this.numberSeekBar.setMin(this.min);
            this.numberSeekBar.setMax(this.max);
            this.numberSeekBar.setProgress(this.number, false);
            this.numberSeekBar.requestFocus();

            // The optional value label starts at the opening number, and the listener updates it
            // as the bar moves.
            final TextView valueTextView = view.findViewById(R.id.value);
            if (valueTextView != null) {
                valueTextView.setText(Integer.toString(this.number));
            }

            final TextView minTextView = view.findViewById(R.id.min);
            final TextView maxTextView = view.findViewById(R.id.max);
            if (minTextView != null) {
                minTextView.setText(Integer.toString(this.min));
            }
            if (maxTextView != null) {
                maxTextView.setText(Integer.toString(this.max));
            }

            IntegerSliderDialogPreference preference = getIntegerSliderPreference();
            // The listener is attached after setProgress, so the initial position does not send a
            // preview to the change listener.
            this.numberSeekBar.setOnSeekBarChangeListener(new SeekBarChangeListener(preference, valueTextView));
        }

        @Override
        public void onDialogClosed(boolean positiveResult) {
            IntegerSliderDialogPreference preference = getIntegerSliderPreference();
            if (positiveResult) {
                // The bar's position is already within min..max. The listener may still veto, and
                // then nothing is stored.
                final int number = this.numberSeekBar.getProgress();
                if (preference.callChangeListener(number)) {
                    preference.setNumber(number);
                }
            } else {
                // The drag previews may have shown other values to the listener, so cancelling
                // offers the opening number again and stores it. If the listener rejects it, the
                // preference keeps its current value.
                if (preference.callChangeListener(this.number)) {
                    preference.setNumber(this.number);
                }
            }
        }

        @NonNull
        private IntegerSliderDialogPreference getIntegerSliderPreference() {
            return (IntegerSliderDialogPreference) this.getPreference();
        }

        /**
         * Inner class bound to the dialog. It holds the preference whose change listener receives
         * the previews and the label that shows the position.
         */
        private class SeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {

            private final IntegerSliderDialogPreference preference;
            private final TextView valueTextView;

            public SeekBarChangeListener(@NonNull IntegerSliderDialogPreference preference, TextView valueTextView) {
                this.preference = preference;
                this.valueTextView = valueTextView;
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Every progress change is offered to the change listener as a preview. Its result
                // is ignored, and nothing is stored until the dialog closes.
                this.preference.callChangeListener(progress);
                // Runs on every progress change, including changes made from code, so the label
                // always matches the bar.
                this.valueTextView.setText(Integer.toString(progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        }
    }
}
