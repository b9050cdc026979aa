/*
 * Holds typed references to every view in the activity_dp_details layout, whose root is a
 * RelativeLayout. inflate builds the layout detached, adds it to the parent if asked, and hands
 * the root to bind. bind looks up each child by id, wraps the tb_web_view include in a
 * ToolbarBinding, and throws if any required view is absent.
 */
package com.example.testwallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.example.testwallpaper.R;
import com.google.android.gms.ads.AdView;

public final class ActivityDpDetailsBinding implements ViewBinding {
  /**
   * Root of the inflated layout. bind casts the passed view to RelativeLayout, so binding a view
   * of another type fails with ClassCastException.
   */
  private final RelativeLayout rootView;

  public final AdView adView1;

  public final AppCompatImageView dpDowunload;

  public final AppCompatImageView dpShare;

  public final AppCompatImageView dpwhatsaap;

  public final RelativeLayout linerDP;

  public final RelativeLayout linerwallpaper;

  /**
   * Nested binding for the included toolbar, built from the view with id tb_web_view.
   */
  public final ToolbarBinding tbWebView;

  public final ViewPager viewpager;

  public final AppCompatImageView wallaperDowunload;

  public final AppCompatImageView wallaperSetas;

  public final AppCompatImageView wallaperShare;

  private ActivityDpDetailsBinding(RelativeLayout rootView, AdView adView1,
      AppCompatImageView dpDowunload, AppCompatImageView dpShare,
      AppCompatImageView dpwhatsaap, RelativeLayout linerDP,
      RelativeLayout linerwallpaper, ToolbarBinding tbWebView,
      ViewPager viewpager, AppCompatImageView wallaperDowunload,
      AppCompatImageView wallaperSetas, AppCompatImageView wallaperShare) {
    this.rootView = rootView;
    this.adView1 = adView1;
    this.dpDowunload = dpDowunload;
    this.dpShare = dpShare;
    this.dpwhatsaap = dpwhatsaap;
    this.linerDP = linerDP;
    this.linerwallpaper = linerwallpaper;
    this.tbWebView = tbWebView;
    this.viewpager = viewpager;
    this.wallaperDowunload = wallaperDowunload;
    this.wallaperSetas = wallaperSetas;
    this.wallaperShare = wallaperShare;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static ActivityDpDetailsBinding inflate(LayoutInflater inflater) {
    // A null parent means the layout root gets no layout params derived from a parent and is
    // returned unattached.
    return inflate(inflater, null, false);
  }

  public static ActivityDpDetailsBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false even when attaching, so the value passed to bind is the
    // inflated view itself and not the parent. attachToParent true with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_dp_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityDpDetailsBinding bind(View rootView) {
    // id keeps the last id looked up, so after a break out of the labeled block the error message
    // names exactly the view that was missing.
    int id;
    // Each failed lookup breaks out to the throw below instead of returning. Reaching the end of
    // the block means all eleven children were found.
    missingId: {
      id = R.id.adView1;
      // Lookups search the root's descendants in a fixed order, and the first missing id stops the
      // scan.
      AdView adView1 = ViewBindings.findChildViewById(rootView, id);
      if (adView1 == null) {
        break missingId;
      }

      id = R.id.dpDowunload;
      AppCompatImageView dpDowunload = ViewBindings.findChildViewById(rootView, id);
      if (dpDowunload == null) {
        break missingId;
      }

      id = R.id.dpShare;
      AppCompatImageView dpShare = ViewBindings.findChildViewById(rootView, id);
      if (dpShare == null) {
        break missingId;
      }

      id = R.id.dpwhatsaap;
      AppCompatImageView dpwhatsaap = ViewBindings.findChildViewById(rootView, id);
      if (dpwhatsaap == null) {
        break missingId;
      }

      id = R.id.linerDP;
      RelativeLayout linerDP = ViewBindings.findChildViewById(rootView, id);
      if (linerDP == null) {
        break missingId;
      }

      id = R.id.linerwallpaper;
      RelativeLayout linerwallpaper = ViewBindings.findChildViewById(rootView, id);
      if (linerwallpaper == null) {
        break missingId;
      }

      id = R.id.tb_web_view;
      View tbWebView = ViewBindings.findChildViewById(rootView, id);
      if (tbWebView == null) {
        break missingId;
      }
      // The include is turned into a ToolbarBinding only after its view passes the null check, so
      // a missing toolbar is reported by the id tb_web_view.
      ToolbarBinding binding_tbWebView = ToolbarBinding.bind(tbWebView);

      id = R.id.viewpager;
      ViewPager viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      id = R.id.wallaperDowunload;
      AppCompatImageView wallaperDowunload = ViewBindings.findChildViewById(rootView, id);
      if (wallaperDowunload == null) {
        break missingId;
      }

      id = R.id.wallaperSetas;
      AppCompatImageView wallaperSetas = ViewBindings.findChildViewById(rootView, id);
      if (wallaperSetas == null) {
        break missingId;
      }

      id = R.id.wallaperShare;
      AppCompatImageView wallaperShare = ViewBindings.findChildViewById(rootView, id);
      if (wallaperShare == null) {
        break missingId;
      }

      return new ActivityDpDetailsBinding((RelativeLayout) rootView, adView1, dpDowunload, dpShare,
          dpwhatsaap, linerDP, linerwallpaper, binding_tbWebView, viewpager, wallaperDowunload,
          wallaperSetas, wallaperShare);
    }
    // Example: if viewpager is absent, id still holds R.id.viewpager, and getResourceName gives a
    // package-qualified name ending in id/viewpager, so the exception names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
