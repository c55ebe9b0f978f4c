package com.oplus.hy.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oplus.hy.wallpaper.R;

/**
 * A view binding for the {@code R.layout.dialog_agreement.xml} layout
 */
public final class DialogAgreementBinding
    implements ViewBinding {

  /**
   * The root frame layout
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * The button to reject in the dialog
   */
  @NonNull
  public final Button buttonNegative;

  /**
   * The button to agree in the dialog
   */
  @NonNull
  public final Button buttonPositive;

  /**
   * The web view in the dialog
   */
  @NonNull
  public final WebView webView;

  /**
   * Private, so instances come only from bind(), after all three views were found.
   */
  private DialogAgreementBinding(@NonNull FrameLayout rootView,
      @NonNull Button buttonNegative, @NonNull Button buttonPositive, @NonNull WebView webView) {
    this.rootView = rootView;
    this.buttonNegative = buttonNegative;
    this.buttonPositive = buttonPositive;
    this.webView = webView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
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
  public static DialogAgreementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The method to inflates the views in {@code R.layout.dialog_agreement.xml}
   *
   * @param inflater The layout inflater used to inflate the layout
   * @param root     The parent view that the layout would be inflated into
   * @param attachToRoot Whether the inflated layout would be attached to that parent view or not
   * @return The inflated binding
   */
  @NonNull
  public static DialogAgreementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflated without attaching. Attaching happens below only when requested, and a non-null root
    // is then required.
    View inflatedView = inflater.inflate(R.layout.dialog_agreement, root, false);
    if (attachToRoot) {
      root.addView(inflatedView);
    }
    return bind(inflatedView);
  }

  /**
   * The method to bind the views in {@code R.layout.dialog_agreement.xml}
   *
   * @param rootView The root view of the inflated layout
   * @return The bound {@link com.oplus.hy.wallpaper.databinding.DialogAgreementBinding} instance
   */
  @NonNull
  public static DialogAgreementBinding bind(@NonNull View rootView) {
    // Holds the ID currently being looked up, so the shared error below can name whichever view
    // was missing.
    int id;
    // Any failed lookup breaks out of this block to the single throw. Reaching the end of the
    // block means all views were found, and the method returns inside it.
    missingId:
    {
      id = R.id.button_negative;
      Button buttonNegative = ViewBindings.findChildViewById(rootView, id);
      if (buttonNegative == null) {
        break missingId;
      }

      id = R.id.button_positive;
      Button buttonPositive = ViewBindings.findChildViewById(rootView, id);
      if (buttonPositive == null) {
        break missingId;
      }

      id = R.id.web_view;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The layout's root element must be a FrameLayout, or this cast throws.
      return new DialogAgreementBinding((FrameLayout) rootView, buttonNegative, buttonPositive,
          webView);
    }
    // Reached only through a break, when id is the first missing view in the order negative,
    // positive, web view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
