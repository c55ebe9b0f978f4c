/*
 * Keeps a float setting that is clamped into an optional [min, max] range, persisted under the
 * preference key and shown as text in the row's widget area. Editing happens in the nested dialog
 * fragment. onPreferenceDisplayDialog creates it with the preference key. The fragment copies min,
 * max and number when first created, or reads them back from saved state, and fills an EditText.
 * On a positive close it parses and clamps the text, then offers the value to the change listener
 * before calling setNumber. setMin, setMax and onSetInitialValue store values through setNumber,
 * which persists the value and triggers a rebind.
 */
package com.oplus.hy.wallpaper.preference;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.preference.DialogPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceDialogFragmentCompat;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceViewHolder;

import com.oplus.hy.wallpaper.R;

public class FloatPreference extends DialogPreference
        implements PreferenceFragmentCompat.OnPreferenceDisplayDialogCallback {

    /**
     * Tag passed to show so the dialog fragment can be found in the parent fragment manager; built
     * from the class name, so it differs from FloatSliderDialogPreference's tag.
     */
    public static final String DIALOG_FRAGMENT_TAG =
            FloatPreference.class.getCanonicalName() + ".DIALOG";

    /**
     * Both bounds start infinite, so until setMin or setMax is called the clamp in setNumber lets
     * every finite value through.
     */
    private float min = Float.NEGATIVE_INFINITY;
    private float max = Float.POSITIVE_INFINITY;
    /**
     * Last stored value; onBindViewHolder prints it and the dialog fragment copies it when
     * created.
     */
    private float number = 0f;

    public FloatPreference(Context context) {
        super(context);
        initialize();
    }

    public FloatPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    public FloatPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize();
    }

    public FloatPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initialize();
    }

    /**
     * Called from every constructor after super, so the row widget and dialog layout are set
     * whichever constructor the inflater picks.
     */
    private void initialize() {
        setWidgetLayoutResource(R.layout.preference_widget_text);
        setDialogLayoutResource(R.layout.preference_dialog_number);
    }

    @Override
    public void onBindViewHolder(@NonNull PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);

        final View itemView = holder.itemView;
        // If the widget layout lacks this view, the row simply shows no value.
        final TextView widgetTextView = itemView.findViewById(R.id.widgetTextView);
        if (widgetTextView != null) {
            widgetTextView.setText(Float.toString(number));
        }
    }

    @Override
    public boolean onPreferenceDisplayDialog(
            @NonNull PreferenceFragmentCompat caller, @NonNull Preference preference) {
        // newInstance passes only the key; the fragment finds the preference through the target
        // fragment, which is set before show so it is in place when the fragment's onCreate looks
        // the preference up.
        final FloatPreferenceDialogFragmentCompat fragment =
                FloatPreferenceDialogFragmentCompat.newInstance(preference.getKey());
        fragment.setTargetFragment(caller, 0);
        fragment.show(caller.getParentFragmentManager(), DIALOG_FRAGMENT_TAG);
        return false;
    }

    @Override
    protected Object onGetDefaultValue(TypedArray a, int index) {
        // Reads the XML default as a float; the boxed Float is what onSetInitialValue later
        // receives.
        return a.getFloat(index, 0f);
    }

    @Override
    protected void onSetInitialValue(Object defaultValue) {
        // A default that is not a Number, including null when none was declared, becomes 0.
        final float defaultValueFloat = (defaultValue instanceof Number)
                ? ((Number) defaultValue).floatValue() : 0f;

        float value;
        // If the key already holds a value of another type, getPersistedFloat throws
        // ClassCastException. The value then becomes the default, and setNumber overwrites the
        // stored entry with a float.
        try {
            value = getPersistedFloat(defaultValueFloat);
        } catch (ClassCastException e) {
            value = defaultValueFloat;
        }

        setNumber(value);
    }

    public float getMin() {
        return min;
    }

    public void setMin(float min) {
        // The bound is stored before the check so setNumber clamps against it: number 1 with
        // setMin(2) gives Math.max(Math.min(1, max), 2) = 2. A number already in range is left
        // alone and nothing is notified.
        this.min = min;
        if (getNumber() < min) {
            setNumber(min);
        }
    }

    public float getMax() {
        return max;
    }

    public void setMax(float max) {
        this.max = max;
        if (getNumber() > max) {
            setNumber(max);
        }
    }

    public float getNumber() {
        return number;
    }

    public void setNumber(float number) {
        // Applies max first, then min: with min 2 and max 5, 8 becomes 5 and 1 becomes 2. If min
        // exceeds max, every non-NaN input yields min.
        final float newValue = Math.max(Math.min(number, max), min);

        // shouldDisableDependents is read before and after the write so dependents hear only when
        // the blocking state actually flips.
        final boolean wasBlocking = shouldDisableDependents();

        this.number = newValue;
        persistFloat(newValue);

        final boolean isBlocking = shouldDisableDependents();
        if (isBlocking != wasBlocking) {
            notifyDependencyChange(isBlocking);
        }

        // Triggers a rebind, which runs onBindViewHolder and refreshes the widget text.
        notifyChanged();
    }

    /**
     * Dialog that edits the number as text, working on its own copies of min, max and number so
     * they survive recreation through the saved-state bundle.
     */
    public static class FloatPreferenceDialogFragmentCompat extends PreferenceDialogFragmentCompat {

        private static final String SAVE_STATE_MIN =
                "FloatPreferenceDialogFragmentCompat.min";
        private static final String SAVE_STATE_MAX =
                "FloatPreferenceDialogFragmentCompat.max";
        private static final String SAVE_STATE_NUMBER =
                "FloatPreferenceDialogFragmentCompat.number";

        private EditText numberEditText;
        private float min;
        private float max;
        private float number;

        public static FloatPreferenceDialogFragmentCompat newInstance(String key) {
            FloatPreferenceDialogFragmentCompat fragment = new FloatPreferenceDialogFragmentCompat();
            // PreferenceDialogFragmentCompat reads ARG_KEY to find the preference this dialog
            // edits.
            Bundle bundle = new Bundle(1);
            bundle.putString(PreferenceDialogFragmentCompat.ARG_KEY, key);
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // A null bundle means a fresh dialog, so values come from the preference; after
            // recreation they come from onSaveInstanceState, and changes made to the preference in
            // between are not picked up.
            if (savedInstanceState == null) {
                final FloatPreference preference = getFloatPreference();
                min = preference.getMin();
                max = preference.getMax();
                number = preference.getNumber();
            } else {
                min = savedInstanceState.getFloat(SAVE_STATE_MIN);
                max = savedInstanceState.getFloat(SAVE_STATE_MAX);
                number = savedInstanceState.getFloat(SAVE_STATE_NUMBER);
            }
        }

        @Override
        public void onSaveInstanceState(@NonNull Bundle outState) {
            super.onSaveInstanceState(outState);
            outState.putFloat(SAVE_STATE_MIN, min);
            outState.putFloat(SAVE_STATE_MAX, max);
            outState.putFloat(SAVE_STATE_NUMBER, number);
        }

        @Override
        protected void onBindDialogView(@NonNull View view) {
            super.onBindDialogView(view);

            final FloatPreference preference = getFloatPreference();

            EditText editText = view.findViewById(R.id.edit);
            // Kept for onDialogClosed, which reads the typed text from it.
            numberEditText = editText;
            if (editText == null) {
                throw new IllegalStateException("Dialog view must contain a TextEdit with id @android:id/edit");
            }
            editText.setText(Float.toString(number));
            editText.requestFocus();
            // Puts the cursor after the last character so typing extends the shown value.
            editText.setSelection(editText.getText().length());

            final TextView minTextView = view.findViewById(R.id.min);
            final TextView maxTextView = view.findViewById(R.id.max);

            // Labels are filled only when at least one bound is finite; with both infinite they
            // keep the layout's text. With only min set, e.g. 0, the max label reads "Infinity".
            final boolean hasRange = min > Float.NEGATIVE_INFINITY || max < Float.POSITIVE_INFINITY;
            if (minTextView != null && hasRange) {
                minTextView.setText(Float.toString(min));
            }
            if (maxTextView != null && hasRange) {
                maxTextView.setText(Float.toString(max));
            }
        }

        @Override
        public void onDialogClosed(boolean positiveResult) {
            final FloatPreference preference = getFloatPreference();
            // A negative close leaves the preference untouched.
            if (positiveResult) {
                float parsedFloat;
                try {
                    // Empty or non-numeric text makes parseFloat throw, and the value shown when
                    // the dialog opened is kept.
                    parsedFloat = Float.parseFloat(numberEditText.getText().toString());
                } catch (Exception e) {
                    parsedFloat = number;
                }
                // Clamped as setNumber does, so the listener sees the value that is stored. With
                // max 5, typing 8 offers 5.
                parsedFloat = Math.max(Math.min(parsedFloat, max), min);
                // Only when the listener returns true is the value stored; setNumber then clamps
                // again against the preference's own bounds.
                if (preference.callChangeListener(parsedFloat)) {
                    preference.setNumber(parsedFloat);
                }
            }
        }

        private FloatPreference getFloatPreference() {
            return (FloatPreference) getPreference();
        }
    }
}
