/*
 * A drop-down preference that also shows the label of its selected entry in a text widget next to
 * the title. Each constructor sets that widget layout. Each bind looks the stored value up among
 * the entry values and shows the entry at the same index, or empty text when nothing matches.
 */
package com.oplus.hy.wallpaper.preference;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.preference.DropDownPreference;
import androidx.preference.PreferenceViewHolder;

import com.oplus.hy.wallpaper.R;

import java.util.Arrays;
import java.util.List;

public class StringDropDownPreference
        extends DropDownPreference {

    public StringDropDownPreference(Context context) {
        super(context);
        initialize();
    }

    public StringDropDownPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    public StringDropDownPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize();
    }

    public StringDropDownPreference(Context context, AttributeSet attrs,
                                    int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initialize();
    }

    /**
     * Shared by all constructors, so every way of creating the preference gets the text widget.
     */
    private void initialize() {
        setWidgetLayoutResource(R.layout.preference_widget_text);
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);

        boolean found = false;
        // Null when the bound layout lacks this view; then nothing is shown.
        TextView textView = holder.itemView.findViewById(R.id.widgetTextView);
        if (textView != null) {
            String value = getValue();
            CharSequence[] entries = getEntries();
            CharSequence[] entryValues = getEntryValues();
            if (entries != null && entryValues != null) {
                List<CharSequence> charSequenceList = Arrays.asList(entryValues);
                // indexOf compares the stored String with each entry value using equals. Example:
                // entryValues ["a","b"], entries ["Alpha","Beta"] and value "b" give index 1 and
                // the text "Beta".
                int index = charSequenceList.indexOf(value);
                // Also guards against entries being shorter than entryValues.
                if (index > -1 && index < entries.length) {
                    textView.setText(entries[index]);
                    found = true;
                }
            }
            if (!found) {
                // Clears any text left from an earlier bind of the same view.
                textView.setText("");
            }
        }
    }
}
