/*
 * Keeps one int in shared preferences and edits it in a dialog with a text field. The preference
 * clamps each value into min..max in setNumber, stores it and shows it as text in the row's
 * widget. The nested dialog fragment copies min, max and the number when it is first created and
 * keeps them across recreation in its saved state. On a positive close it parses the field, clamps
 * the result, asks the change listener and then passes the value to setNumber.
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
import androidx.annotation.Nullable;
import androidx.preference.DialogPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceDialogFragmentCompat;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceViewHolder;

import com.oplus.hy.wallpaper.R;

public class IntegerPreference extends DialogPreference
    implements PreferenceFragmentCompat.OnPreferenceDisplayDialogCallback {

    /**
     * Tag under which the dialog fragment is added to the fragment manager: the canonical class
     * name followed by ".DIALOG".
     */
    public static final String DIALOG_FRAGMENT_TAG =
            IntegerPreference.class.getCanonicalName() + ".DIALOG";

    /**
     * With these defaults the range is the whole int range, so nothing is clamped until setMin or
     * setMax narrows it, and the dialog hides its range labels while both stay at these extremes.
     */
    private int min = Integer.MIN_VALUE;
    private int max = Integer.MAX_VALUE;
    private int number = 0;

    public IntegerPreference(@NonNull Context context) {
        super(context);
        initialize();
    }

    public IntegerPreference(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    public IntegerPreference(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize();
    }

    public IntegerPreference(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initialize();
    }

    /**
     * Shared by all four constructors. The dialog layout must hold an EditText with id R.id.edit,
     * or the dialog throws when it binds.
     */
    private void initialize() {
        setWidgetLayoutResource(R.layout.preference_widget_text);
        setDialogLayoutResource(R.layout.preference_dialog_number);
    }

    @Override
    public void onBindViewHolder(@NonNull PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        // The widget text follows the field, and the notifyChanged in setNumber makes the row bind
        // again so the new number appears.
        TextView widgetTextView = holder.itemView.findViewById(R.id.widgetTextView);
        if (widgetTextView != null) {
            widgetTextView.setText(Integer.toString(this.number));
        }
    }

    @Override
    public boolean onPreferenceDisplayDialog(@NonNull PreferenceFragmentCompat caller, Preference preference) {
        // Creates the fragment with only the preference key. PreferenceDialogFragmentCompat finds
        // its preference by passing that key to the target fragment's findPreference, so the
        // target must be set before show.
        final IntegerPreferenceDialogFragmentCompat dialogFragmentCompat =
                IntegerPreferenceDialogFragmentCompat.newInstance(preference.getKey());
        dialogFragmentCompat.setTargetFragment(caller, 0);
        dialogFragmentCompat.show(caller.getParentFragmentManager(), DIALOG_FRAGMENT_TAG);
        return false;
    }

    @Override
    protected Object onGetDefaultValue(TypedArray a, int index) {
        // Returns a Float, and onSetInitialValue accepts any Number and truncates it with
        // intValue, so an XML default of 2.9 becomes 2.
        return a.getFloat(index, 0);
    }

    @Override
    protected void onSetInitialValue(Object defaultValue) {
        // A null or non-numeric default leaves 0.
        int defaultNumber = 0;
        if (defaultValue instanceof Number) {
            defaultNumber = ((Number) defaultValue).intValue();
        }
        int newValue = defaultNumber;
        // If the stored value under this key is not an int, getPersistedInt throws and the value
        // falls back to the default.
        try {
            newValue = getPersistedInt(defaultNumber);
        } catch (ClassCastException ignored) {
        }
        // The stored or default value goes through setNumber, so it is clamped and written back
        // before the row first shows it.
        setNumber(newValue);
    }

    public int getMin() {
        return this.min;
    }

    public void setMin(int min) {
        // If the current number is below the new minimum, setNumber raises it, stores it and
        // notifies. Otherwise only the bound changes.
        this.min = min;

        if (this.getNumber() < this.min) {
            this.setNumber(this.min);
        }
    }

    public int getMax() {
        return this.max;
    }

    public void setMax(int max) {
        // Mirror of setMin: only a number above the new maximum is lowered and stored.
        this.max = max;

        if (this.getNumber() > this.max) {
            this.setNumber(this.max);
        }
    }

    public int getNumber() {
        return this.number;
    }

    public void setNumber(int number) {
        // With range 0..10, -3 becomes 0 and 15 becomes 10. The minimum is applied last, so if min
        // is above max it wins: with min 5 and max 3, an input of 4 becomes 3 and then 5.
        number = Math.max(Math.min(number, this.max), this.min);
        // Dependents are notified only when the result of shouldDisableDependents differs before
        // and after the store.
        boolean wasBlocking = shouldDisableDependents();
        this.number = number;
        persistInt(number);
        if (wasBlocking != shouldDisableDependents()) {
            notifyDependencyChange(!wasBlocking);
        }
        notifyChanged();
    }

    /**
     * Dialog that edits the number. It works on its own copy of min, max and number and writes
     * back only through the preference's change listener and setNumber.
     */
    public static class IntegerPreferenceDialogFragmentCompat extends PreferenceDialogFragmentCompat {

        /**
         * Bundle keys for the copied fields. They are read back in onCreate after recreation.
         */
        private static final String SAVE_STATE_MIN = "IntegerPreferenceDialogFragmentCompat.min";
        private static final String SAVE_STATE_MAX = "IntegerPreferenceDialogFragmentCompat.max";
        private static final String SAVE_STATE_NUMBER = "IntegerPreferenceDialogFragmentCompat.number";

        private EditText numberEditText;
        private int min;
        private int max;
        /**
         * The number when the dialog opened. It is never updated from the field, and it serves as
         * the fallback when the text does not parse.
         */
        private int number;

        @NonNull
        public static IntegerPreferenceDialogFragmentCompat newInstance(@NonNull String key) {
            final IntegerPreferenceDialogFragmentCompat fragment = new IntegerPreferenceDialogFragmentCompat();
            final Bundle bundle = new Bundle(1);
            bundle.putString(ARG_KEY, key);
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // On first creation the copy comes from the preference. After recreation it comes from
            // the saved bundle, so the range and fallback survive a configuration change.
            if (savedInstanceState == null) {
                IntegerPreference preference = this.getIntegerPreference();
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

            getIntegerPreference();

            this.numberEditText = view.findViewById(R.id.edit);
            if (this.numberEditText == null) {
                throw new IllegalStateException("Dialog view must contain a TextEdit with id @android:id/edit");
            }
            // Shows the number the dialog opened with. The caret goes to the end of the text, so
            // for "42" the selection is at 2.
            this.numberEditText.setText(Integer.toString(this.number));
            this.numberEditText.requestFocus();
            this.numberEditText.setSelection(this.numberEditText.getText().length());

            final TextView minTextView = view.findViewById(R.id.min);
            final TextView maxTextView = view.findViewById(R.id.max);
            // With the default full int range this is false and the labels keep their layout text.
            // Setting only min to 0 makes it true, and then the max label shows 2147483647.
            final boolean hasRange = this.min > Integer.MIN_VALUE || this.max < Integer.MAX_VALUE;

            if (minTextView != null && hasRange) {
                minTextView.setText(Integer.toString(this.min));
            }
            if (maxTextView != null && hasRange) {
                maxTextView.setText(Integer.toString(this.max));
            }
        }

        @Override
        public void onDialogClosed(boolean positiveResult) {
            IntegerPreference preference = getIntegerPreference();
            if (positiveResult) {
                int newNumber;
                try {
                    // Empty text, "abc" or a value beyond int such as "3000000000" throws
                    // NumberFormatException, and the opening number is used instead.
                    newNumber = Integer.parseInt(this.numberEditText.getText().toString());
                } catch (Exception ignored) {
                    newNumber = this.number;
                }
                // Clamped as setNumber does, so the listener sees the value that is stored. With
                // range 0..10, typing 15 passes 10.
                newNumber = Math.max(Math.min(newNumber, this.max), this.min);
                // The listener can veto. A false result leaves the stored value untouched.
                if (preference.callChangeListener(newNumber)) {
                    preference.setNumber(newNumber);
                }
            }
        }

        @NonNull
        private IntegerPreference getIntegerPreference() {
            return (IntegerPreference) this.getPreference();
        }
    }
}
