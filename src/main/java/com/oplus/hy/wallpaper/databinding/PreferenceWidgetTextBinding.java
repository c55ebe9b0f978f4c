package com.oplus.hy.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.oplus.hy.wallpaper.R;

/**
 * This class wraps the content of an xml resource file into a ViewBinding.
 *
 * <p>Source of xml resource file: layout/preference_widget_text.xml.
 * <br/>
 * This class enables to access any component on the referenced xml resource file.
 */
public final class PreferenceWidgetTextBinding implements ViewBinding {
    /**
     * The layout's root is itself the TextView, so there is no container.
     */
    private final TextView rootView;

    /**
     * Always the same object as rootView. Both fields point at the single root TextView.
     */
    public final TextView widgetTextView;

    private PreferenceWidgetTextBinding(@NonNull TextView rootView, @NonNull TextView widgetTextView) {
        this.rootView = rootView;
        this.widgetTextView = widgetTextView;
    }

    /**
     * Gets root view
     * 
     * @return Root layout element.
     */
    @NonNull
    @Override
    public TextView getRoot() {
        return rootView;
    }

    /**
     * Inflates layout with given {@link LayoutInflater}
     *
     * @implNote Uses inflater to inflate xml resource and sets it into the binding object.
     * <p/>
     * This is preferred way to do the inflation when {@link ViewGroup}
     * is not available in the binding context.
     * If a {@link ViewGroup} is available, use method with three parameters - {@link #inflate(LayoutInflater, ViewGroup, boolean)}.
     *
     * @param inflater A layout inflater which is capable of inflating the referenced resource file.
     *
     * @return A completely inflated ViewBinding instance.
     */
    @NonNull
    public static PreferenceWidgetTextBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates layout with given {@link LayoutInflater}, {@link ViewGroup} and the attachToParent flag.
     *
     * @implNote Uses inflater to inflate xml resource and sets it into the binding object.
     * <p/>
     * This is preferred way to do the inflation when {@link ViewGroup} is available in the binding context.
     * If no {@link ViewGroup} is available, use method with one parameter - {@link #inflate(LayoutInflater)}.
     *
     * @param inflater A LayoutInflater which is capable of inflating the referenced resource file.
     * @param parent Optional view to be the parent of the generated hierarchy (if attachToParent is true),
     * or else simply an object that provides a set of LayoutParams values for root of the returned
     * hierarchy (if attachToParent is false.)
     * @param attachToParent Whether the inflated hierarchy should be attached to the root parameter?
     *                       If false, root is only used to create the correct subclass of LayoutParams for the root view in the XML.
     *
     * @return A completely inflated ViewBinding instance.
     */
    @NonNull
    public static PreferenceWidgetTextBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // parent must be non-null when attachToParent is true. Otherwise it only determines the
        // root's LayoutParams.
        View root = inflater.inflate(R.layout.preference_widget_text, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Links UI components to given {@code root} view. This method links views to root but does not inflate views.
     * It can be used by some utility method, but generally {@link #inflate(LayoutInflater, ViewGroup, boolean)} should be used.
     *
     * @param rootView Root view to link UI components to.
     *                 It is usually output of {@link #inflate(LayoutInflater, ViewGroup, boolean)}.
     *
     * @return A ViewBinding instance.
     */
    @NonNull
    public static PreferenceWidgetTextBinding bind(@NonNull View rootView) {
        // A null root is rejected explicitly because no child lookup would otherwise fail on it.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // No child lookup happens. The root is cast directly, so a root that is not a TextView
        // throws ClassCastException.
        TextView widgetTextView = (TextView) rootView;

        return new PreferenceWidgetTextBinding((TextView) rootView, widgetTextView);
    }
}
