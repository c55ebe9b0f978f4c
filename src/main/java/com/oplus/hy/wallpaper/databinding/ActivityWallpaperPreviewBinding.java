package com.oplus.hy.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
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
 * A view binding for the {@code R.layout.activity_wallpaper_preview.xml} layout
 */
public final class ActivityWallpaperPreviewBinding implements ViewBinding {

  /**
   * The root view of the {@code R.layout.activity_wallpaper_preview.xml} layout
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The button to confirm changes of properties in the activity
   */
  @NonNull
  public final MaterialButton buttonPropertiesConfirm;

  /**
   * The button to reset properties in the activity to default values
   */
  @NonNull
  public final Button buttonResetProperties;

  /**
   * The button to display settings menu in the activity
   */
  @NonNull
  public final FloatingActionButton buttonSettings;

  /**
   * The layout for all layers of the wallpaper
   */
  @NonNull
  public final RelativeLayout layerLayout;

  /**
   * The root layout of the wallpaper preview
   */
  @NonNull
  public final LinearLayout root;

  /**
   * The full-screen wallpaper preview in the activity
   */
  @NonNull
  public final FrameLayout screenPreview;

  /**
   * The settings top bar in the preview layout.
   */
  @NonNull
  public final LinearLayout topBarSettings;

  /**
   * The frame view of the wallpaper
   */
  @NonNull
  public final FrameLayout wallpaper;

  /**
   * A view that overlays the upper side of the wallpaper preview
   */
  @NonNull
  public final FrameLayout wallpaperOverlayTop;

  /**
   * The overlay for wallpaper properties in the preview
   */
  @NonNull
  public final FrameLayout wallpaperProperties;

  /**
   * The settings menu to change wallpaper properties
   */
  @NonNull
  public final LinearLayout wallpaperPropertiesMenu;

  /**
   * A view that overlays the whole wallpaper properties menu
   */
  @NonNull
  public final LinearLayout wallpaperPropertiesOverlay;

  /**
   * Private, so every instance has passed the missing-view checks in bind().
   */
  private ActivityWallpaperPreviewBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton buttonPropertiesConfirm, @NonNull Button buttonResetProperties,
      @NonNull FloatingActionButton buttonSettings, @NonNull RelativeLayout layerLayout,
      @NonNull LinearLayout root, @NonNull FrameLayout screenPreview,
      @NonNull LinearLayout topBarSettings, @NonNull FrameLayout wallpaper,
      @NonNull FrameLayout wallpaperOverlayTop, @NonNull FrameLayout wallpaperProperties,
      @NonNull LinearLayout wallpaperPropertiesMenu,
      @NonNull LinearLayout wallpaperPropertiesOverlay) {
    this.rootView = rootView;
    this.buttonPropertiesConfirm = buttonPropertiesConfirm;
    this.buttonResetProperties = buttonResetProperties;
    this.buttonSettings = buttonSettings;
    this.layerLayout = layerLayout;
    this.root = root;
    this.screenPreview = screenPreview;
    this.topBarSettings = topBarSettings;
    this.wallpaper = wallpaper;
    this.wallpaperOverlayTop = wallpaperOverlayTop;
    this.wallpaperProperties = wallpaperProperties;
    this.wallpaperPropertiesMenu = wallpaperPropertiesMenu;
    this.wallpaperPropertiesOverlay = wallpaperPropertiesOverlay;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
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
  public static ActivityWallpaperPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The method to inflates the views in {@code R.layout.activity_wallpaper_preview.xml}
   *
   * @param inflater The layout inflater used to inflate the layout
   * @param root     The parent view that the layout would be inflated into
   * @param attachToRoot Whether the inflated layout would be attached to that parent view or not
   * @return The inflated binding
   */
  @NonNull
  public static ActivityWallpaperPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {

    // Inflated without attaching. Attaching is done below when requested, and root still supplies
    // layout params.
    View inflatedView = inflater.inflate(R.layout.activity_wallpaper_preview, root, false);
    if (attachToRoot) {
      // attachToRoot true requires a non-null root, otherwise this call throws.
      root.addView(inflatedView);
    }
    return bind(inflatedView);
  }

  /**
   * The method to bind the views in {@code R.layout.activity_wallpaper_preview.xml}
   *
   * @param rootView The root view of the inflated layout
   * @return The bound {@link com.oplus.hy.wallpaper.databinding.ActivityWallpaperPreviewBinding} instance
   */
  @NonNull
  public static ActivityWallpaperPreviewBinding bind(@NonNull View rootView) {

    // Each required view is looked up in turn, and the first missing one throws with its resource
    // name. Views later in the order are then never checked, so fixing one missing ID can reveal
    // the next.
    MaterialButton buttonPropertiesConfirm = ViewBindings.findChildViewById(rootView, R.id.button_properties_confirm);
    if (buttonPropertiesConfirm == null) {
      String missingId = rootView.getResources().getResourceName(R.id.button_properties_confirm);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    Button buttonResetProperties = ViewBindings.findChildViewById(rootView, R.id.button_reset_properties);
    if (buttonResetProperties == null) {
      String missingId = rootView.getResources().getResourceName(R.id.button_reset_properties);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    FloatingActionButton buttonSettings = ViewBindings.findChildViewById(rootView, R.id.button_settings);
    if (buttonSettings == null) {
      String missingId = rootView.getResources().getResourceName(R.id.button_settings);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    RelativeLayout layerLayout = ViewBindings.findChildViewById(rootView, R.id.layer_layout);
    if (layerLayout == null) {
      String missingId = rootView.getResources().getResourceName(R.id.layer_layout);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root field is the root view itself, not a lookup, so it gets no missing-view check. The
    // cast fails unless the layout's root element is a LinearLayout.
    LinearLayout root = (LinearLayout) rootView;

    FrameLayout screenPreview = ViewBindings.findChildViewById(rootView, R.id.screen_preview);
    if (screenPreview == null) {
      String missingId = rootView.getResources().getResourceName(R.id.screen_preview);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    LinearLayout topBarSettings = ViewBindings.findChildViewById(rootView, R.id.top_bar_settings);
    if (topBarSettings == null) {
      String missingId = rootView.getResources().getResourceName(R.id.top_bar_settings);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    FrameLayout wallpaper = ViewBindings.findChildViewById(rootView, R.id.wallpaper);
    if (wallpaper == null) {
      String missingId = rootView.getResources().getResourceName(R.id.wallpaper);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    FrameLayout wallpaperOverlayTop = ViewBindings.findChildViewById(rootView, R.id.wallpaper_overlay_top);
    if (wallpaperOverlayTop == null) {
      String missingId = rootView.getResources().getResourceName(R.id.wallpaper_overlay_top);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    FrameLayout wallpaperProperties = ViewBindings.findChildViewById(rootView, R.id.wallpaper_properties);
    if (wallpaperProperties == null) {
      String missingId = rootView.getResources().getResourceName(R.id.wallpaper_properties);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    LinearLayout wallpaperPropertiesMenu = ViewBindings.findChildViewById(rootView, R.id.wallpaper_properties_menu);
    if (wallpaperPropertiesMenu == null) {
      String missingId = rootView.getResources().getResourceName(R.id.wallpaper_properties_menu);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    LinearLayout wallpaperPropertiesOverlay = ViewBindings.findChildViewById(rootView, R.id.wallpaper_properties_overlay);
    if (wallpaperPropertiesOverlay == null) {
      String missingId = rootView.getResources().getResourceName(R.id.wallpaper_properties_overlay);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // rootView and root here are the same object. getRoot() and the root field always return the
    // same view.
    return new ActivityWallpaperPreviewBinding((LinearLayout) rootView, buttonPropertiesConfirm,
        buttonResetProperties, buttonSettings, layerLayout, root, screenPreview, topBarSettings,
        wallpaper, wallpaperOverlayTop, wallpaperProperties, wallpaperPropertiesMenu,
        wallpaperPropertiesOverlay);
  }

}
