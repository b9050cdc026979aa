/*
 * Binds the list_single_wallpaper_item row, whose CardView root contains an image, a
 * ConstraintLayout container and a progress bar. Each inflate overload loads this layout and
 * passes the new root to bind. bind demands all three children, in a fixed lookup order, plus a
 * CardView root. The first absent child ends binding with a NullPointerException that carries its
 * resource name.
 */
package com.example.testwallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.testwallpaper.R;

public final class ListSingleWallpaperItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final AppCompatImageView listWallpaperImg;

  @NonNull
  public final ConstraintLayout listWallpaperItem;

  @NonNull
  public final ProgressBar listWallpaperProgress;

  /**
   * Every argument comes from a successful lookup in bind, and the private constructor keeps other
   * code from building a holder directly.
   */
  private ListSingleWallpaperItemBinding(@NonNull CardView rootView,
      @NonNull AppCompatImageView listWallpaperImg,
      @NonNull ConstraintLayout listWallpaperItem,
      @NonNull ProgressBar listWallpaperProgress) {
    this.rootView = rootView;
    this.listWallpaperImg = listWallpaperImg;
    this.listWallpaperItem = listWallpaperItem;
    this.listWallpaperProgress = listWallpaperProgress;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListSingleWallpaperItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the row's layout params come only from the layout itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListSingleWallpaperItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false gives the root params suited to that parent without adding it.
    // A true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.list_single_wallpaper_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListSingleWallpaperItemBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Each failed lookup breaks straight to the throw with id naming that view. If
    // list_wallpaper_item is missing, the image lookup has already passed and the progress lookup
    // never runs.
    missingId: {
      id = R.id.list_wallpaper_img;
      AppCompatImageView listWallpaperImg = ViewBindings.findChildViewById(rootView, id);
      if (listWallpaperImg == null) {
        break missingId;
      }

      id = R.id.list_wallpaper_item;
      ConstraintLayout listWallpaperItem = ViewBindings.findChildViewById(rootView, id);
      if (listWallpaperItem == null) {
        break missingId;
      }

      id = R.id.list_wallpaper_progress;
      ProgressBar listWallpaperProgress = ViewBindings.findChildViewById(rootView, id);
      if (listWallpaperProgress == null) {
        break missingId;
      }

      // The root must be a CardView for this cast to succeed after the three lookups.
      return new ListSingleWallpaperItemBinding((CardView) rootView, listWallpaperImg,
          listWallpaperItem, listWallpaperProgress);
    }
    // getResourceName converts the id that failed into its resource name for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
