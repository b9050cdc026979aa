/*
 * Binds the toolbar layout, whose Toolbar root holds a back image, a notifications container and
 * share and title texts. It can be used on its own through inflate, or, as
 * FragmentWallpaperBinding does, bind can be called directly on an included toolbar view. bind
 * resolves the four children in order and casts the root to Toolbar, so a view passed from an
 * include must itself be the Toolbar.
 */
package com.example.testwallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.testwallpaper.R;

public final class ToolbarBinding implements ViewBinding {
  @NonNull
  private final Toolbar rootView;

  @NonNull
  public final AppCompatImageView imgBack;

  @NonNull
  public final ConstraintLayout tbNotifications;

  @NonNull
  public final AppCompatTextView txtShare;

  @NonNull
  public final AppCompatTextView txtTitle;

  /**
   * The private constructor keeps creation inside bind, which supplies only views it has found.
   */
  private ToolbarBinding(@NonNull Toolbar rootView, @NonNull AppCompatImageView imgBack,
      @NonNull ConstraintLayout tbNotifications, @NonNull AppCompatTextView txtShare,
      @NonNull AppCompatTextView txtTitle) {
    this.rootView = rootView;
    this.imgBack = imgBack;
    this.tbNotifications = tbNotifications;
    this.txtShare = txtShare;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public Toolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the toolbar gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent only shapes layout params here. The addView step attaches the toolbar and needs a
    // non-null parent when asked to.
    View root = inflater.inflate(R.layout.toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // The lookups run in the order img_back, tb_notifications, txt_share, txt_title. If txt_share
    // is missing, the first two pass, id becomes R.id.txt_share, and txt_title is never checked.
    missingId: {
      id = R.id.img_back;
      AppCompatImageView imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.tb_notifications;
      ConstraintLayout tbNotifications = ViewBindings.findChildViewById(rootView, id);
      if (tbNotifications == null) {
        break missingId;
      }

      id = R.id.txt_share;
      AppCompatTextView txtShare = ViewBindings.findChildViewById(rootView, id);
      if (txtShare == null) {
        break missingId;
      }

      id = R.id.txt_title;
      AppCompatTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the root is not a Toolbar, which matters when a
      // caller passes a view from another layout.
      return new ToolbarBinding((Toolbar) rootView, imgBack, tbNotifications, txtShare, txtTitle);
    }
    // When bind is reached through FragmentWallpaperBinding, this message reports the toolbar's
    // missing child, not the fragment's.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
