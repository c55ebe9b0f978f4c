package com.oplus.hy.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oplus.hy.wallpaper.R;

/**
 * This class wraps the content of an xml resource file into a ViewBinding.
 *
 * <p>Source of xml resource file: layout/preference_menu_slider.xml.
 * <br/>
 * This class enables to access any component on the referenced xml resource file.
 */
public final class PreferenceMenuSliderBinding implements ViewBinding {
    private final LinearLayout rootView;

    /**
     * In this layout R.id.edit is bound as a SeekBar, while the number dialog binds the same ID as
     * an EditText. Each binding must stay matched to its own layout.
     */
    public final SeekBar edit;

    public final TextView max;

    public final TextView min;

    public final TextView value;

    private PreferenceMenuSliderBinding(
            @NonNull LinearLayout rootView, @NonNull SeekBar edit,
            @NonNull TextView max, @NonNull TextView min,
            @NonNull TextView value
    ) {
        this.rootView = rootView;
        this.edit = edit;
        this.max = max;
        this.min = min;
        this.value = value;
    }

    /**
     * Gets root view
     * 
     * @return Root layout element.
     */
    @NonNull
    @Override
    public LinearLayout getRoot() {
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
    public static PreferenceMenuSliderBinding inflate(@NonNull LayoutInflater inflater) {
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
    public static PreferenceMenuSliderBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // Inflation never attaches directly. When attachToParent is true, the root is added to
        // parent afterwards, so parent must then be non-null. When it is false, parent only shapes
        // the root's LayoutParams.
        View root = inflater.inflate(R.layout.preference_menu_slider, parent, false);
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
    public static PreferenceMenuSliderBinding bind(@NonNull View rootView) {
        int id;
        // The four required views are looked up in the order edit, max, min, value. Before each
        // check, id is updated, so the NullPointerException message carries the resource name of
        // the first one missing. Later views are not looked up once one fails.
        missingId: {
            id = R.id.edit;
            SeekBar edit = ViewBindings.findChildViewById(rootView, id);
            if (edit == null) {
                break missingId;
            }
            id = R.id.max;
            TextView max = ViewBindings.findChildViewById(rootView, id);
            if (max == null) {
                break missingId;
            }
            id = R.id.min;
            TextView min = ViewBindings.findChildViewById(rootView, id);
            if (min == null) {
                break missingId;
            }
            id = R.id.value;
            TextView value = ViewBindings.findChildViewById(rootView, id);
            if (value == null) {
                break missingId;
            }
            // The root is cast to LinearLayout, and a different root type throws
            // ClassCastException.
            return new PreferenceMenuSliderBinding((LinearLayout) rootView, edit, max, min, value);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
