/*
 * Gives typed access to the activity_sticker_details layout, whose root is a ConstraintLayout.
 * Control runs from inflate to bind: the layout is inflated without attaching, added to the parent
 * if asked, and then bind looks up six children by id. bind wraps the tb_web_view include in a
 * ToolbarBinding. If any lookup returns null, bind throws an exception naming that id.
 */
package com.example.testwallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.testwallpaper.R;
import com.google.android.gms.ads.AdView;

public final class ActivityStickerDetailsBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout, unlike the RelativeLayout roots of the other bindings here, and
   * getRoot returns it with that type.
   */
  private final ConstraintLayout rootView;

  public final AdView adView;

  public final AppCompatTextView addToWhatsapp;

  public final RelativeLayout bottemView;

  public final AppCompatImageView imgicon;

  public final RecyclerView recyclerView;

  /**
   * The toolbar include is wrapped in its own binding, so its inner views are reached through this
   * field.
   */
  public final ToolbarBinding tbWebView;

  private ActivityStickerDetailsBinding(ConstraintLayout rootView,
      AdView adView, AppCompatTextView addToWhatsapp,
      RelativeLayout bottemView, AppCompatImageView imgicon,
      RecyclerView recyclerView, ToolbarBinding tbWebView) {
    this.rootView = rootView;
    this.adView = adView;
    this.addToWhatsapp = addToWhatsapp;
    this.bottemView = bottemView;
    this.imgicon = imgicon;
    this.recyclerView = recyclerView;
    this.tbWebView = tbWebView;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ActivityStickerDetailsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityStickerDetailsBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent is passed only to supply layout params. Attaching is done afterwards by addView,
    // so the value passed to bind is always the inflated root.
    View root = inflater.inflate(R.layout.activity_sticker_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityStickerDetailsBinding bind(View rootView) {
    int id;
    // Six lookups run in order: adView, add_to_whatsapp, bottemView, imgicon, recyclerView and
    // tb_web_view. The first null breaks to the throw with id still set to that view's id.
    missingId: {
      id = R.id.adView;
      AdView adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      id = R.id.add_to_whatsapp;
      AppCompatTextView addToWhatsapp = ViewBindings.findChildViewById(rootView, id);
      if (addToWhatsapp == null) {
        break missingId;
      }

      id = R.id.bottemView;
      RelativeLayout bottemView = ViewBindings.findChildViewById(rootView, id);
      if (bottemView == null) {
        break missingId;
      }

      id = R.id.imgicon;
      AppCompatImageView imgicon = ViewBindings.findChildViewById(rootView, id);
      if (imgicon == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tb_web_view;
      View tbWebView = ViewBindings.findChildViewById(rootView, id);
      if (tbWebView == null) {
        break missingId;
      }
      // Converted only after the null check, so a missing include is reported by its own id.
      ToolbarBinding binding_tbWebView = ToolbarBinding.bind(tbWebView);

      return new ActivityStickerDetailsBinding((ConstraintLayout) rootView, adView, addToWhatsapp,
          bottemView, imgicon, recyclerView, binding_tbWebView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
