/*
 * Binds the static sticker list item: a card, a name text and four sticker images under a
 * RelativeLayout root. inflate builds the row from R.layout.list_item_sticker and hands it to
 * bind. bind resolves the six children one after another and builds the holder only when all of
 * them are found. Unlike the animated variant, cardView here is a CardView, so the card_view id in
 * this layout must name a CardView.
 */
package com.example.testwallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.testwallpaper.R;

public final class ListItemStickerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * If the child under card_view is not a CardView, the assignment in bind throws
   * ClassCastException instead of reporting a missing view.
   */
  @NonNull
  public final CardView cardView;

  @NonNull
  public final AppCompatTextView rvStickerName;

  @NonNull
  public final AppCompatImageView stickerFour;

  @NonNull
  public final AppCompatImageView stickerOne;

  @NonNull
  public final AppCompatImageView stickerThree;

  @NonNull
  public final AppCompatImageView stickerTwo;

  /**
   * The sticker arguments follow the order four, one, three, two. A swap of two of these
   * same-typed arguments would still compile and would silently mix up the images.
   */
  private ListItemStickerBinding(@NonNull RelativeLayout rootView, @NonNull CardView cardView,
      @NonNull AppCompatTextView rvStickerName, @NonNull AppCompatImageView stickerFour,
      @NonNull AppCompatImageView stickerOne, @NonNull AppCompatImageView stickerThree,
      @NonNull AppCompatImageView stickerTwo) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.rvStickerName = rvStickerName;
    this.stickerFour = stickerFour;
    this.stickerOne = stickerOne;
    this.stickerThree = stickerThree;
    this.stickerTwo = stickerTwo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemStickerBinding inflate(@NonNull LayoutInflater inflater) {
    // The row is inflated without a parent, so no container layout params apply.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemStickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching gives correct layout params. Only the
    // explicit addView below attaches the row.
    View root = inflater.inflate(R.layout.list_item_sticker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemStickerBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // For example, if only sticker_three is absent, the lookups for card_view, rv_sticker_name,
    // sticker_four and sticker_one pass, the fifth lookup breaks, and id is left as
    // R.id.sticker_three.
    missingId: {
      id = R.id.card_view;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.rv_sticker_name;
      AppCompatTextView rvStickerName = ViewBindings.findChildViewById(rootView, id);
      if (rvStickerName == null) {
        break missingId;
      }

      id = R.id.sticker_four;
      AppCompatImageView stickerFour = ViewBindings.findChildViewById(rootView, id);
      if (stickerFour == null) {
        break missingId;
      }

      id = R.id.sticker_one;
      AppCompatImageView stickerOne = ViewBindings.findChildViewById(rootView, id);
      if (stickerOne == null) {
        break missingId;
      }

      id = R.id.sticker_three;
      AppCompatImageView stickerThree = ViewBindings.findChildViewById(rootView, id);
      if (stickerThree == null) {
        break missingId;
      }

      id = R.id.sticker_two;
      AppCompatImageView stickerTwo = ViewBindings.findChildViewById(rootView, id);
      if (stickerTwo == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast, and the cast is checked only after all
      // six children are found.
      return new ListItemStickerBinding((RelativeLayout) rootView, cardView, rvStickerName,
          stickerFour, stickerOne, stickerThree, stickerTwo);
    }
    // The message carries the resource name rather than the raw integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
