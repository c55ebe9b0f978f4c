package com.oplus.hy.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.oplus.hy.wallpaper.R;

import java.util.Objects;

/**
 * A view binding for the {@code R.layout.activity_unsupported_device.xml} layout
 */
public final class ActivityUnsupportedDeviceBinding
    implements ViewBinding {

  /**
   * The root view of the {@code R.layout.activity_unsupported_device.xml} layout
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This layout exposes no child views, so only the root is kept.
   */
  private ActivityUnsupportedDeviceBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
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
  public static ActivityUnsupportedDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The method to inflates the views in {@code R.layout.activity_unsupported_device.xml}
   *
   * @param inflater The layout inflater used to inflate the layout
   * @param root     The parent view that the layout would be inflated into
   * @param attachToRoot Whether the inflated layout would be attached to that parent view or not
   * @return The inflated binding
   */
  @NonNull
  public static ActivityUnsupportedDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {

    // Attaching is done below rather than by the inflater. Passing root only supplies layout
    // params.
    View inflatedView = inflater.inflate(R.layout.activity_unsupported_device, root, false);
    if (attachToRoot) {
      // attachToRoot true needs a non-null root, otherwise this call throws.
      root.addView(inflatedView);
    }
    return bind(inflatedView);
  }

  /**
   * The method to bind the views in {@code R.layout.activity_unsupported_device.xml}
   *
   * @param rootView The root view of the inflated layout
   * @return The bound {@link com.oplus.hy.wallpaper.databinding.ActivityUnsupportedDeviceBinding} instance
   */
  @NonNull
  public static ActivityUnsupportedDeviceBinding bind(@NonNull View rootView) {
    // This is the only check in this bind(). A null root fails with the message "rootView", and no
    // child IDs are looked up.
    Objects.requireNonNull(rootView, "rootView");

    // The layout's root element must be a ConstraintLayout, or this cast throws.
    return new ActivityUnsupportedDeviceBinding((ConstraintLayout) rootView);
  }

}
