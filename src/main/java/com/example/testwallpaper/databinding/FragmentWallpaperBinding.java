/*
 * Inflates or wraps the wallpaper screen layout and holds typed references to its ad banner,
 * progress bar, wallpaper list and embedded toolbar. Both inflate overloads end in bind. bind
 * looks up each required child under the root and wraps the toolbar subtree in a ToolbarBinding.
 * It builds the holder only when all four children are present, and a missing child aborts with an
 * exception that names its resource id.
 */
package com.example.testwallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.testwallpaper.R;
import com.google.android.gms.ads.AdView;

public final class FragmentWallpaperBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AdView adView3;

  @NonNull
  public final ProgressBar progressbar;

  @NonNull
  public final RecyclerView recyclerviewWallpaper;

  /**
   * Holds the toolbar's own subtree as a nested holder, so the toolbar's inner views are reached
   * through this field.
   */
  @NonNull
  public final ToolbarBinding tbWebView;

  private FragmentWallpaperBinding(@NonNull RelativeLayout rootView, @NonNull AdView adView3,
      @NonNull ProgressBar progressbar, @NonNull RecyclerView recyclerviewWallpaper,
      @NonNull ToolbarBinding tbWebView) {
    this.rootView = rootView;
    this.adView3 = adView3;
    this.progressbar = progressbar;
    this.recyclerviewWallpaper = recyclerviewWallpaper;
    this.tbWebView = tbWebView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWallpaperBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from a container, so callers that need
    // them should use the three-argument form.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWallpaperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so layout params are built for it, and attaching is left to the
    // next step. A true attachToParent with a null parent therefore fails at addView.
    View root = inflater.inflate(R.layout.fragment_wallpaper, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWallpaperBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.adView3;
      AdView adView3 = ViewBindings.findChildViewById(rootView, id);
      if (adView3 == null) {
        break missingId;
      }

      id = R.id.progressbar;
      ProgressBar progressbar = ViewBindings.findChildViewById(rootView, id);
      if (progressbar == null) {
        break missingId;
      }

      id = R.id.recyclerview_wallpaper;
      RecyclerView recyclerviewWallpaper = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewWallpaper == null) {
        break missingId;
      }

      id = R.id.tb_web_view;
      View tbWebView = ViewBindings.findChildViewById(rootView, id);
      if (tbWebView == null) {
        break missingId;
      }
      // The lookup above only proves that the toolbar view exists. This call also checks the
      // toolbar's four inner views and throws if one of them is missing.
      ToolbarBinding binding_tbWebView = ToolbarBinding.bind(tbWebView);

      return new FragmentWallpaperBinding((RelativeLayout) rootView, adView3, progressbar,
          recyclerviewWallpaper, binding_tbWebView);
    }
    // Here id still holds the last id tried, so the message names the exact view that failed. If
    // only the progress bar is absent, it names the progressbar entry in the package:type/entry
    // form that getResourceName returns.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
