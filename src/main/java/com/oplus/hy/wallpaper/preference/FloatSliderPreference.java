/*
 * Keeps a float setting clamped to [min, max] and edits it with a SeekBar inside the preference
 * row, with no dialog. Resolution, min and max come from XML attributes at construction, and each
 * bind sets up the slider and range labels. User drags go through setNumberInternal, which clamps
 * the value, asks the change listener, then persists it and refreshes only the widget text.
 * setNumber wraps the same step with dependency notification and a full rebind.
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
import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

import com.oplus.hy.wallpaper.R;

/**
 * A Preference with an inline slider for selecting a floating-point number.
 */
public class FloatSliderPreference extends Preference {

    private static final String TAG = "FloatSliderPreference";

    /**
     * Held from the last bind so updateWidgetText can refresh the value during a drag without
     * rebinding the row.
     */
    private TextView widgetTextView;

    private int resolution = 1024;
    private float min = 0f;
    private float max = 10f;
    private float number = 0f;

    public FloatSliderPreference(Context context) {
        super(context);
        initializeAttributes(null);
        initialize();
    }

    public FloatSliderPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        initializeAttributes(attrs);
        initialize();
    }

    public FloatSliderPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initializeAttributes(attrs);
        initialize();
    }

    public FloatSliderPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initializeAttributes(attrs);
        initialize();
    }

    /**
     * Resolution, min and max are read from the FloatSliderPreference styleable. With attrs null,
     * the defaults 1024, 0 and 10 apply.
     */
    private void initializeAttributes(AttributeSet attrs) {
        final TypedArray a =
                getContext().obtainStyledAttributes(attrs, R.styleable.FloatSliderPreference);
        resolution = a.getInt(R.styleable.FloatSliderPreference_resolution, 1024);
        min = a.getFloat(R.styleable.FloatSliderPreference_android_min, 0f);
        max = a.getFloat(R.styleable.FloatSliderPreference_android_max, 10f);
        a.recycle();
    }

    private void initialize() {
        setLayoutResource(R.layout.preference_number_slider);
        setWidgetLayoutResource(R.layout.preference_widget_text);
    }

    @Override
    public void onBindViewHolder(@NonNull PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);

        final View itemView = holder.itemView;

        this.widgetTextView = itemView.findViewById(R.id.widgetTextView);
        updateWidgetText();

        final SeekBar seekBar = itemView.findViewById(R.id.edit);
        // A layout without the slider logs and stops here, leaving the range labels unset; the
        // widget text above is already updated.
        if (seekBar == null) {
            Log.e(TAG, "SeekBar view is null in onBindViewHolder.");
            return;
        }
        seekBar.setMin(0);
        seekBar.setMax(resolution);
        // Truncating conversion: with 0 to 10 and 1024 steps, 3.0 maps to step 307. On a reused
        // view the listener from an earlier bind sees this call with fromUser false and ignores
        // it.
        seekBar.setProgress(convertNumberToProgress(number), false);
        seekBar.setOnSeekBarChangeListener(onSeekBarChangeListener);
        // Follows the preference's enabled state so a disabled row cannot be dragged.
        seekBar.setEnabled(isEnabled());

        final TextView valueTextView = itemView.findViewById(R.id.value);
        if (valueTextView != null) {
            // Hidden because the widget text already shows the value.
            valueTextView.setVisibility(View.GONE);
        }
        final TextView minTextView = itemView.findViewById(R.id.min);
        final TextView maxTextView = itemView.findViewById(R.id.max);
        if (minTextView != null) {
            minTextView.setText(Float.toString(min));
        }
        if (maxTextView != null) {
            maxTextView.setText(Float.toString(max));
        }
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
        // A stored value of another type under the key throws ClassCastException; the default is
        // used instead and persisted only if setNumberInternal finds it differs from the field and
        // the listener accepts it.
        try {
            value = getPersistedFloat(defaultValueFloat);
        } catch (ClassCastException e) {
            value = defaultValueFloat;
        }

        setNumber(value);
    }

    private float convertProgressToNumber(int progress) {
        // Step 512 of 1024 over 0 to 10 gives 0 + 512 * 10 / 1024 = 5.0.
        return min + progress * (max - min) / resolution;
    }

    private int convertNumberToProgress(float number) {
        return (int)((number - min) * resolution / (max - min));
    }

    private void updateWidgetText() {
        if (widgetTextView != null) {
            widgetTextView.setText(Float.toString(number));
        }
    }

    private final SeekBar.OnSeekBarChangeListener onSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Only user drags change the value; programmatic setProgress calls made during binding
            // are ignored.
            if (fromUser) {
                final float number = convertProgressToNumber(progress);
                // Goes through setNumberInternal rather than setNumber, so no notifyChanged runs
                // and the row, including this SeekBar, is not rebound mid-drag.
                setNumberInternal(number);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    };

    public int getResolution() {
        return resolution;
    }

    public void setResolution(int resolution) {
        // Only the field changes, with no notifyChanged; the slider picks it up at the next bind.
        this.resolution = resolution;
    }

    public float getMin() {
        return min;
    }

    public void setMin(float min) {
        this.min = min;
        // Raising min to 2 with number 1 calls setNumber(2); otherwise only a rebind is needed to
        // show the new label.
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
        boolean wasBlocking = shouldDisableDependents();

        // notifyChanged below runs even when setNumberInternal returns early or the listener
        // vetoes the value.
        setNumberInternal(number);

        boolean isBlocking = shouldDisableDependents();
        if (isBlocking != wasBlocking) {
            notifyDependencyChange(isBlocking);
        }

        notifyChanged();
    }

    private void setNumberInternal(float number) {
        float newValue = Math.max(Math.min(number, max), min);
        // Equal values return before the listener runs; on first setup with the field still 0 and
        // an initial value of 0, nothing is persisted.
        if (this.number == newValue) {
            return;
        }
        // A veto leaves number, the stored value and the widget text unchanged, while a dragged
        // slider still shows its new position.
        if (callChangeListener(newValue)) {
            this.number = newValue;
            persistFloat(newValue);
            updateWidgetText();
        }
    }
}
