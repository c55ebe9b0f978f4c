/*
 * Builds a color picker preference from one of two XML attribute sets, chosen by the alpha flag.
 * Its default is stored as an int color parsed from a string.
 */
package com.oplus.hy.wallpaper.preference.builder;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Xml;

import androidx.annotation.NonNull;
import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;

import com.jaredrummler.android.colorpicker.ColorPreferenceCompat;
import com.oplus.hy.wallpaper.R;

import org.xmlpull.v1.XmlPullParser;

public class ColorPreferenceBuilder extends AbstractPreferenceBuilder<String> {

    /**
     * True by default, which picks color_preference_layout; false picks
     * color_opaque_preference_layout.
     */
    boolean alpha = true;

    @NonNull
    @Override
    protected Preference instantiate(PreferenceGroup parent) {
        Context context = parent.getContext();
        int layout = alpha ? R.xml.color_preference_layout : R.xml.color_opaque_preference_layout;
        XmlPullParser parser = context.getResources().getXml(layout);
        try {
            // Moves past the document start to the first element, so the attribute set below reads
            // that element's attributes. On failure the trace is printed and the parser is used
            // wherever it stopped.
            parser.next();
            parser.nextTag();
        } catch (Exception e) {
            e.printStackTrace();
        }
        AttributeSet attributeSet = Xml.asAttributeSet(parser);
        return new ColorPreferenceCompat(context, attributeSet);
    }

    @Override
    protected Object convertDefaultValue() {
        // Stored as an int color; for example "#FF0000" gives 0xFFFF0000. A missing or malformed
        // color gives no default.
        try {
            return Color.parseColor(getDefaultValue());
        } catch (NullPointerException | IllegalArgumentException e) {
            return null;
        }
    }

    public boolean isAlpha() {
        return alpha;
    }

    public void setAlpha(boolean alpha) {
        this.alpha = alpha;
    }
}
