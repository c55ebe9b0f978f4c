package com.oplus.hy.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oplus.hy.wallpaper.R;

/**
 * A view binding for the {@code R.layout.activity_settings.xml} layout
 */
public final class ActivitySettingsBinding implements ViewBinding {

  /**
   * The root view of the {@code R.layout.activity_settings.xml} layout
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The layout that contains the settings options in the activity
   */
  @NonNull
  public final FrameLayout settings;

  /**
   * Private, so the only way to build one is bind(), after the settings container has been found.
   */
  private ActivitySettingsBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout settings) {
    this.rootView = rootView;
    this.settings = settings;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * The method to calls
   * {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   * with {@code root} = {@code null}, {@code attachToRoot} = {@code false}
   *
   * @param inflater The layout inflater used to inflate the layout
   * @return The inflated binding
   */
  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The method to inflates the views in {@code R.layout.activity_settings.xml}
   *
   * @param inflater The layout inflater used to inflate the layout
   * @param root     The parent view that the layout would be inflated into
   * @param attachToRoot Whether the inflated layout would be attached to that parent view or not
   * @return The inflated binding
   */
  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {

    // The inflater is not told to attach. When requested, the view is added below, and root still
    // supplies layout params.
    View inflatedView = inflater.inflate(R.layout.activity_settings, root, false);
    if (attachToRoot) {
      // A null root with attachToRoot true throws here, so callers that attach must pass a parent.
      root.addView(inflatedView);
    }
    return bind(inflatedView);
  }

  /**
   * The method to bind the views in {@code R.layout.activity_settings.xml}
   *
   * @param rootView The root view of the inflated layout
   * @return The bound {@link com.oplus.hy.wallpaper.databinding.ActivitySettingsBinding} instance
   */
  @NonNull
  public static ActivitySettingsBinding bind(@NonNull View rootView) {

    // This fails at bind time, naming the missing ID, when the layout has no settings view.
    FrameLayout settings = ViewBindings.findChildViewById(rootView, R.id.settings);
    if (settings == null) {
      String missingId = rootView.getResources().getResourceName(R.id.settings);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The cast requires the layout's root element to be a RelativeLayout.
    return new ActivitySettingsBinding((RelativeLayout) rootView, settings);
  }

}
