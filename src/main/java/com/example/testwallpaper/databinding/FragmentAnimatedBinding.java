/*
 * Wraps the fragment_animated layout: an ad banner, a progress bar, a RecyclerView and an included
 * toolbar under a RelativeLayout root. inflate builds the view tree, attaches it if asked, and
 * passes the root to bind. bind finds each child by id and throws if any is absent.
 */
package com.example.testwallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.testwallpaper.R;
import com.google.android.gms.ads.AdView;

public final class FragmentAnimatedBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final AdView adView1;

  public final ProgressBar progressbarAni;

  public final RecyclerView recyclerviewAnimated;

  public final ToolbarBinding tbWebView;

  private FragmentAnimatedBinding(RelativeLayout rootView, AdView adView1,
      ProgressBar progressbarAni, RecyclerView recyclerviewAnimated,
      ToolbarBinding tbWebView) {
    this.rootView = rootView;
    this.adView1 = adView1;
    this.progressbarAni = progressbarAni;
    this.recyclerviewAnimated = recyclerviewAnimated;
    this.tbWebView = tbWebView;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static FragmentAnimatedBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentAnimatedBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and then calling addView keeps the inflated root as the
    // value passed to bind. A null parent with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.fragment_animated, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentAnimatedBinding bind(View rootView) {
    int id;
    // Four lookups run in a fixed order, and id always holds the one being checked, so the failure
    // message points to it.
    missingId: {
      id = R.id.adView1;
      AdView adView1 = ViewBindings.findChildViewById(rootView, id);
      if (adView1 == null) {
        break missingId;
      }

      id = R.id.progressbar_ani;
      ProgressBar progressbarAni = ViewBindings.findChildViewById(rootView, id);
      if (progressbarAni == null) {
        break missingId;
      }

      id = R.id.recyclerview_animated;
      RecyclerView recyclerviewAnimated = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewAnimated == null) {
        break missingId;
      }

      id = R.id.tb_web_view;
      View tbWebView = ViewBindings.findChildViewById(rootView, id);
      if (tbWebView == null) {
        break missingId;
      }
      // The include's view is bound into its own ToolbarBinding before this binding is
      // constructed.
      ToolbarBinding binding_tbWebView = ToolbarBinding.bind(tbWebView);

      return new FragmentAnimatedBinding((RelativeLayout) rootView, adView1, progressbarAni,
          recyclerviewAnimated, binding_tbWebView);
    }
    // Example: a layout without progressbar_ani stops right after adView1 is found and reports a
    // resource name ending in id/progressbar_ani.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
