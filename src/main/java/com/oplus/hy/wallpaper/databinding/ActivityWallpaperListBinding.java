package com.oplus.hy.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.oplus.hy.wallpaper.R;

/**
 * A view binding for the {@link com.oplus.hy.wallpaper.WallpaperListActivity} layout
 */
public final class ActivityWallpaperListBinding implements ViewBinding {

  /**
   * The root view of the {@link com.oplus.hy.wallpaper.WallpaperListActivity} layout
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The tab layout that contains the tabs to switch between lists of wallpapers
   */
  @NonNull
  public final TabLayout tabLayout;

  /**
   * The pager whose pages the tab layout switches between.
   */
  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Private, so instances exist only after bind() has found both views.
   */
  private ActivityWallpaperListBinding(@NonNull LinearLayout rootView,
      @NonNull TabLayout tabLayout, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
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
  public static ActivityWallpaperListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The method to inflates the views in {@code R.layout.activity_wallpaper_list.xml}
   *
   * @param inflater The layout inflater used to inflate the layout
   * @param root     The parent view that the layout would be inflated into
   * @param attachToRoot Whether the inflated layout would be attached to that parent view or not
   * @return The inflated binding
   */
  @NonNull
  public static ActivityWallpaperListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {

    // Inflated without attaching. Attaching happens below only when asked, and root still supplies
    // layout params.
    View inflatedView = inflater.inflate(R.layout.activity_wallpaper_list, root, false);
    if (attachToRoot) {
      // A null root combined with attachToRoot true throws here.
      root.addView(inflatedView);
    }
    return bind(inflatedView);
  }

  /**
   * The method to bind the views in {@code R.layout.activity_wallpaper_list.xml}
   *
   * @param rootView The root view of the inflated layout
   * @return The bound {@link com.oplus.hy.wallpaper.databinding.ActivityWallpaperListBinding} instance
   */
  @NonNull
  public static ActivityWallpaperListBinding bind(@NonNull View rootView) {

    // Views are checked in order, and the first missing one is the one reported. If both are
    // absent, only tab_layout is named.
    TabLayout tabLayout = ViewBindings.findChildViewById(rootView, R.id.tab_layout);
    if (tabLayout == null) {
      String missingId = rootView.getResources().getResourceName(R.id.tab_layout);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, R.id.view_pager);
    if (viewPager == null) {
      String missingId = rootView.getResources().getResourceName(R.id.view_pager);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The layout's root element must be a LinearLayout, or this cast throws.
    return new ActivityWallpaperListBinding((LinearLayout) rootView, tabLayout, viewPager);
  }

}
