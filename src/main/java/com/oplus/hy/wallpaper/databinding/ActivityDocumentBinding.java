package com.oplus.hy.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oplus.hy.wallpaper.R;

/**
 * A view binding for the {@code R.layout.activity_document.xml} layout
 */
public final class ActivityDocumentBinding implements ViewBinding {

  /**
   * The root view of the {@code R.layout.activity_document.xml} layout
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The web view in the document activity layout
   */
  @NonNull
  public final WebView webView;

  /**
   * Private, so instances come only from bind(), which has already checked that web_view exists.
   */
  private ActivityDocumentBinding(@NonNull RelativeLayout rootView, @NonNull WebView webView) {
    this.rootView = rootView;
    this.webView = webView;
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
  public static ActivityDocumentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The method to inflates the views in {@code R.layout.activity_document.xml}
   *
   * @param inflater The layout inflater used to inflate the layout
   * @param root     The parent view that the layout would be inflated into
   * @param attachToRoot Whether the inflated layout would be attached to that parent view or not
   * @return The inflated binding
   */
  @NonNull
  public static ActivityDocumentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {

    // The inflater always gets attachToRoot false, so adding the view is left to the step below.
    // Passing root still lets the inflater apply that parent's layout params.
    View inflatedView = inflater.inflate(R.layout.activity_document, root, false);
    if (attachToRoot) {
      // attachToRoot true requires a non-null root.
      root.addView(inflatedView);
    }
    return bind(inflatedView);
  }

  /**
   * The method to bind the views in {@code R.layout.activity_document.xml}
   *
   * @param rootView The root view of the inflated layout
   * @return The bound {@link com.oplus.hy.wallpaper.databinding.ActivityDocumentBinding} instance
   */
  @NonNull
  public static ActivityDocumentBinding bind(@NonNull View rootView) {

    // A layout without web_view fails here, with the ID's resource name in the message, instead of
    // failing at first use.
    WebView webView = ViewBindings.findChildViewById(rootView, R.id.web_view);
    if (webView == null) {
      String missingId = rootView.getResources().getResourceName(R.id.web_view);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The layout's root element must be a RelativeLayout, or this cast throws ClassCastException.
    return new ActivityDocumentBinding((RelativeLayout) rootView, webView);
  }

}
