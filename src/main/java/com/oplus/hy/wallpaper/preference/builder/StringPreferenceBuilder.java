/*
 * Builds a text-edit preference from the attributes of an XML layout; its String default is passed
 * on unchanged.
 */
package com.oplus.hy.wallpaper.preference.builder;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Xml;

import androidx.annotation.NonNull;
import androidx.preference.EditTextPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;

import com.oplus.hy.wallpaper.R;

import org.xmlpull.v1.XmlPullParser;

public class StringPreferenceBuilder extends AbstractPreferenceBuilder<String> {

    @NonNull
    @Override
    protected Preference instantiate(PreferenceGroup parent) {
        Context context = parent.getContext();
        XmlPullParser parser = context.getResources().getXml(R.xml.string_preference_layout);
        try {
            // Moves to the first element, so the attribute set reads that element's attributes. On
            // failure the parser is used wherever it stopped.
            parser.next();
            parser.nextTag();
        } catch (Exception e) {
            e.printStackTrace();
        }
        AttributeSet attributeSet = Xml.asAttributeSet(parser);
        return new EditTextPreference(context, attributeSet);
    }

}
