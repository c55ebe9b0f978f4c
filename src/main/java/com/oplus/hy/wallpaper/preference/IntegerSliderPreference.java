/*
 * Keeps one int in shared preferences and edits it with a SeekBar drawn in the preference row
 * itself, without a dialog. The range comes from the android:min and android:max attributes, or 0
 * and 10 when they are absent. Binding sets up the bar, the labels and one shared listener. User
 * drags go through setNumberInternal, which clamps the value, skips repeats, asks the change
 * listener, stores the value and updates the widget text. setNumber wraps that for calls from code
 * and adds dependency notification and a row refresh.
 */
package com.oplus.hy.wallpaper.preference;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

import com.oplus.hy.wallpaper.R;

public class IntegerSliderPreference extends Preference {

    private static final String TAG = IntegerSliderPreference.class.getSimpleName();
    /**
     * The widget view from the latest bind. updateWidgetText writes to it between binds and does
     * nothing while it is null.
     */
    private TextView widgetTextView;
    private int min = 0;
    private int max = 10;
    private int number = 0;

    public IntegerSliderPreference(@NonNull Context context) {
        super(context);
        this.initializeAttributes(null);
        this.initialize();
    }

    public IntegerSliderPreference(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.initializeAttributes(attrs);
        this.initialize();
    }

    public IntegerSliderPreference(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.initializeAttributes(attrs);
        this.initialize();
    }

    public IntegerSliderPreference(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.initializeAttributes(attrs);
        this.initialize();
    }

    private void initializeAttributes(AttributeSet attrs) {
        // With null attrs, as from the one-argument constructor, the defaults 0 and 10 apply. The
        // TypedArray is recycled once both values are read.
        TypedArray styledAttributes = getContext().obtainStyledAttributes(attrs, R.styleable.IntegerSliderPreference);
        this.min = styledAttributes.getInt(R.styleable.IntegerSliderPreference_android_min, 0);
        this.max = styledAttributes.getInt(R.styleable.IntegerSliderPreference_android_max, 10);
        styledAttributes.recycle();
    }

    private void initialize() {
        // The row layout must hold a SeekBar with id R.id.edit. The value, min and max labels are
        // optional.
        this.setLayoutResource(R.layout.preference_number_slider);
        this.setWidgetLayoutResource(R.layout.preference_widget_text);
    }

    @Override
    public void onBindViewHolder(@NonNull PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);

        this.widgetTextView = holder.itemView.findViewById(R.id.widgetTextView);
        updateWidgetText();

        SeekBar seekBar = holder.itemView.findViewById(R.id.edit);
        if (seekBar == null) {
            // Without a bar the method logs and returns, so the range labels are not set for this
            // bind.
            Log.e(TAG, "SeekBar view is null in onBindViewHolder.");
            return;
        }
        seekBar.setMin(this.min);
        seekBar.setMax(this.max);
        // The bounds go first so the progress is clamped into the new range. Progress set from
        // code reports fromUser false, so the shared listener ignores it.
        seekBar.setProgress(this.number, false);
        seekBar.setOnSeekBarChangeListener(onSeekBarChangeListener);

        TextView valueTextView = holder.itemView.findViewById(R.id.value);
        if (valueTextView != null) {
            // The value label is hidden because the widget text already shows the number.
            valueTextView.setVisibility(View.GONE);
        }

        final TextView minTextView = holder.itemView.findViewById(R.id.min);
        final TextView maxTextView = holder.itemView.findViewById(R.id.max);
        if (minTextView != null) {
            minTextView.setText(Integer.toString(this.min));
        }
        if (maxTextView != null) {
            maxTextView.setText(Integer.toString(this.max));
        }
    }

    @Override
    protected Object onGetDefaultValue(TypedArray a, int index) {
        return a.getInteger(index, 0);
    }

    @Override
    protected void onSetInitialValue(Object defaultValue) {
        int defaultNumber = 0;
        if (defaultValue instanceof Number) {
            defaultNumber = ((Number) defaultValue).intValue();
        }
        int newValue = defaultNumber;
        try {
            newValue = getPersistedInt(defaultNumber);
        } catch (ClassCastException ignored) {
        }
        // This goes through setNumberInternal, which returns early when the clamped value equals
        // the field. A stored value of 0 against the initial field of 0 is therefore neither
        // offered to the listener nor written again.
        setNumber(newValue);
    }

    private void updateWidgetText() {
        if (this.widgetTextView != null) {
            this.widgetTextView.setText(Integer.toString(this.number));
        }
    }

    public int getMin() {
        return this.min;
    }

    public void setMin(int min) {
        // Both branches refresh the row: setNumber calls notifyChanged itself, and the else branch
        // calls it directly so the new bound reaches the bar and labels.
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
        // Read before the store so that dependents are notified only if shouldDisableDependents
        // changes.
        boolean wasBlocking = shouldDisableDependents();

        setNumberInternal(number);

        if (wasBlocking != shouldDisableDependents()) {
            notifyDependencyChange(!wasBlocking);
        }
        notifyChanged();
    }

    private void setNumberInternal(int number) {
        // With range 0..10, setNumber(20) yields 10. If the number is already 10 the method stops,
        // with no listener call and no write.
        int clampedNumber = Math.max(Math.min(number, this.max), this.min);
        if (this.number == clampedNumber) {
            return;
        }
        // A vetoed value leaves the field, the stored value and the widget text unchanged.
        if (callChangeListener(clampedNumber)) {
            this.number = clampedNumber;
            persistInt(clampedNumber);
            updateWidgetText();
        }
    }

    private final SeekBar.OnSeekBarChangeListener onSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Only drags by the user store a value. The drag path calls no notifyChanged, so the
            // row is not rebound during the gesture, and only the widget text is refreshed
            // directly.
            if (fromUser) {
                setNumberInternal(progress);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    };
}
