package com.oplus.hy.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.oplus.hy.wallpaper.R;

/**
 * A view binding for the {@code R.layout.activity_wallpaper_preview_default.xml} layout
 */
public final class ActivityWallpaperPreviewDefaultBinding
    implements ViewBinding {

  /**
   * The root view of the {@code R.layout.activity_wallpaper_preview_default.xml} layout
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The button to go back to the previous activity in the activity
   */
  @NonNull
  public final FloatingActionButton buttonBack;

  /**
   * The button to set selected wallpaper in the activity
   */
  @NonNull
  public final MaterialButton buttonSetWallpaper;

  /**
   * The layout for buttons in the activity
   */
  @NonNull
  public final LinearLayout menuButtonContainer;

  /**
   * The top bar of the activity
   */
  @NonNull
  public final LinearLayout topBar;

  /**
   * Private, so instances exist only after bind() has checked all four views.
   */
  private ActivityWallpaperPreviewDefaultBinding(@NonNull RelativeLayout rootView,
      @NonNull FloatingActionButton buttonBack, @NonNull MaterialButton buttonSetWallpaper,
      @NonNull LinearLayout menuButtonContainer, @NonNull LinearLayout topBar) {
    this.rootView = rootView;
    this.buttonBack = buttonBack;
    this.buttonSetWallpaper = buttonSetWallpaper;
    this.menuButtonContainer = menuButtonContainer;
    this.topBar = topBar;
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
  public static ActivityWallpaperPreviewDefaultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The method to inflates the views in {@code R.layout.activity_wallpaper_preview_default.xml}
   *
   * @param inflater The layout inflater used to inflate the layout
   * @param root     The parent view that the layout would be inflated into
   * @param attachToRoot Whether the inflated layout would be attached to that parent view or not
   * @return The inflated binding
   */
  @NonNull
  public static ActivityWallpaperPreviewDefaultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {

    // Inflated without attaching. Attaching is done below when requested, and root still supplies
    // layout params.
    View inflatedView = inflater.inflate(R.layout.activity_wallpaper_preview_default, root, false);
    if (attachToRoot) {
      // A null root with attachToRoot true throws here.
      root.addView(inflatedView);
    }
    return bind(inflatedView);
  }

  /**
   * The method to bind the views in {@code R.layout.activity_wallpaper_preview_default.xml}
   *
   * @param rootView The root view of the inflated layout
   * @return The bound {@link com.oplus.hy.wallpaper.databinding.ActivityWallpaperPreviewDefaultBinding} instance
   */
  @NonNull
  public static ActivityWallpaperPreviewDefaultBinding bind(@NonNull View rootView) {

    // Views are checked in this order: button_back, button_set_wallpaper, menu_button_container,
    // top_bar. The first missing one is reported by its resource name, and the rest are not
    // checked.
    FloatingActionButton buttonBack = ViewBindings.findChildViewById(rootView, R.id.button_back);
    if (buttonBack == null) {
      String missingId = rootView.getResources().getResourceName(R.id.button_back);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    MaterialButton buttonSetWallpaper = ViewBindings.findChildViewById(rootView, R.id.button_set_wallpaper);
    if (buttonSetWallpaper == null) {
      String missingId = rootView.getResources().getResourceName(R.id.button_set_wallpaper);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    LinearLayout menuButtonContainer = ViewBindings.findChildViewById(rootView, R.id.menu_button_container);
    if (menuButtonContainer == null) {
      String missingId = rootView.getResources().getResourceName(R.id.menu_button_container);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    LinearLayout topBar = ViewBindings.findChildViewById(rootView, R.id.top_bar);
    if (topBar == null) {
      String missingId = rootView.getResources().getResourceName(R.id.top_bar);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The layout's root element must be a RelativeLayout, or this cast throws.
    return new ActivityWallpaperPreviewDefaultBinding((RelativeLayout) rootView, buttonBack,
        buttonSetWallpaper, menuButtonContainer, topBar);
  }

}
