/*
 * Binds the fragment_dynamic layout, which holds two AppCompatImageView children, imageDP and
 * imageWallpaper, under a RelativeLayout root. inflate creates the tree and attaches it if asked.
 * bind looks both children up by id and throws NullPointerException naming the first one missing.
 */
package com.example.testwallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.testwallpaper.R;

public final class FragmentDynamicBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final AppCompatImageView imageDP;

  public final AppCompatImageView imageWallpaper;

  private FragmentDynamicBinding(RelativeLayout rootView,
      AppCompatImageView imageDP, AppCompatImageView imageWallpaper) {
    this.rootView = rootView;
    this.imageDP = imageDP;
    this.imageWallpaper = imageWallpaper;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static FragmentDynamicBinding inflate(LayoutInflater inflater) {
    // With a null parent and no attaching, the caller gets a free-standing root and must add it to
    // a container itself.
    return inflate(inflater, null, false);
  }

  public static FragmentDynamicBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_dynamic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentDynamicBinding bind(View rootView) {
    int id;
    // The labeled block lets both null checks share one error path. If imageDP is missing,
    // imageWallpaper is never looked up.
    missingId: {
      id = R.id.imageDP;
      AppCompatImageView imageDP = ViewBindings.findChildViewById(rootView, id);
      if (imageDP == null) {
        break missingId;
      }

      id = R.id.imageWallpaper;
      AppCompatImageView imageWallpaper = ViewBindings.findChildViewById(rootView, id);
      if (imageWallpaper == null) {
        break missingId;
      }

      // Reached only when both lookups succeed.
      return new FragmentDynamicBinding((RelativeLayout) rootView, imageDP, imageWallpaper);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
