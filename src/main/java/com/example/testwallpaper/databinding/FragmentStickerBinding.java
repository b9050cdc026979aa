/*
 * Holds references into the fragment_sticker layout: an ad banner, a progress bar, a sticker
 * RecyclerView and an included toolbar under a RelativeLayout root. inflate always inflates
 * detached, adds the view to a parent if asked, and passes the root to bind. bind resolves each
 * child by id and stops at the first one missing.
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

public final class FragmentStickerBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final AdView adView;

  public final ProgressBar progressbar;

  public final RecyclerView recyclerviewSticker;

  /**
   * Built from the tb_web_view include, the same id used for the toolbar in the other bindings
   * here.
   */
  public final ToolbarBinding tbWebView;

  private FragmentStickerBinding(RelativeLayout rootView, AdView adView,
      ProgressBar progressbar, RecyclerView recyclerviewSticker,
      ToolbarBinding tbWebView) {
    this.rootView = rootView;
    this.adView = adView;
    this.progressbar = progressbar;
    this.recyclerviewSticker = recyclerviewSticker;
    this.tbWebView = tbWebView;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static FragmentStickerBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentStickerBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. attachToParent true needs a non-null parent, or
    // addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_sticker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentStickerBinding bind(View rootView) {
    int id;
    // Checks adView, progressbar, recyclerview_sticker and tb_web_view in that order, keeping the
    // current id for the error message.
    missingId: {
      id = R.id.adView;
      AdView adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      id = R.id.progressbar;
      ProgressBar progressbar = ViewBindings.findChildViewById(rootView, id);
      if (progressbar == null) {
        break missingId;
      }

      id = R.id.recyclerview_sticker;
      RecyclerView recyclerviewSticker = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewSticker == null) {
        break missingId;
      }

      id = R.id.tb_web_view;
      View tbWebView = ViewBindings.findChildViewById(rootView, id);
      if (tbWebView == null) {
        break missingId;
      }
      ToolbarBinding binding_tbWebView = ToolbarBinding.bind(tbWebView);

      return new FragmentStickerBinding((RelativeLayout) rootView, adView, progressbar,
          recyclerviewSticker, binding_tbWebView);
    }
    // The numeric id is turned into its resource name so the message can be read, for example one
    // ending in id/recyclerview_sticker when that view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
