/*
 * Binds the animated-sticker list item layout, exposing its card, image row, name, size and
 * download texts, title area and four sticker images. The inflate overloads create the row from
 * R.layout.list_item_animated_sticker and pass it to bind. bind fetches ten children in a fixed
 * order and stops at the first one that is absent. The root must be a RelativeLayout because bind
 * casts it before building the holder. All fields are final, so a binding stays tied to the views
 * it was built from.
 */
package com.example.testwallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.testwallpaper.R;

public final class ListItemAnimatedStickerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * This is a child found under the card_view id beneath the root, not rootView itself, even
   * though both are RelativeLayouts.
   */
  @NonNull
  public final RelativeLayout cardView;

  @NonNull
  public final LinearLayout imageContent;

  @NonNull
  public final AppCompatTextView rvStickerName;

  /**
   * The four sticker images are named by position, but the constructor takes them in the order
   * four, one, three, two. Call sites must follow that order and not numeric order, and a swap of
   * two AppCompatImageView arguments would still compile.
   */
  @NonNull
  public final AppCompatImageView stickerFour;

  @NonNull
  public final AppCompatImageView stickerOne;

  @NonNull
  public final AppCompatImageView stickerThree;

  @NonNull
  public final AppCompatImageView stickerTwo;

  @NonNull
  public final RelativeLayout titleView;

  @NonNull
  public final AppCompatTextView txtDounload;

  @NonNull
  public final AppCompatTextView txtSize;

  /**
   * The constructor is private, so instances come only from bind, which passes only views it has
   * already found.
   */
  private ListItemAnimatedStickerBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout cardView, @NonNull LinearLayout imageContent,
      @NonNull AppCompatTextView rvStickerName, @NonNull AppCompatImageView stickerFour,
      @NonNull AppCompatImageView stickerOne, @NonNull AppCompatImageView stickerThree,
      @NonNull AppCompatImageView stickerTwo, @NonNull RelativeLayout titleView,
      @NonNull AppCompatTextView txtDounload, @NonNull AppCompatTextView txtSize) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.imageContent = imageContent;
    this.rvStickerName = rvStickerName;
    this.stickerFour = stickerFour;
    this.stickerOne = stickerOne;
    this.stickerThree = stickerThree;
    this.stickerTwo = stickerTwo;
    this.titleView = titleView;
    this.txtDounload = txtDounload;
    this.txtSize = txtSize;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemAnimatedStickerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the row gets no layout params from a RecyclerView or other container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemAnimatedStickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params, but the row is attached only by the explicit addView.
    // Asking to attach with a null parent fails there.
    View root = inflater.inflate(R.layout.list_item_animated_sticker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemAnimatedStickerBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // The block runs top to bottom, and each failed lookup breaks out past the return with id set
    // to that view's id. For example, if card_view and imageContent are present but
    // rv_sticker_name is absent, id ends as R.id.rv_sticker_name and the seven later lookups are
    // skipped.
    missingId: {
      id = R.id.card_view;
      RelativeLayout cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.imageContent;
      LinearLayout imageContent = ViewBindings.findChildViewById(rootView, id);
      if (imageContent == null) {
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

      id = R.id.titleView;
      RelativeLayout titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.txt_dounload;
      AppCompatTextView txtDounload = ViewBindings.findChildViewById(rootView, id);
      if (txtDounload == null) {
        break missingId;
      }

      id = R.id.txt_size;
      AppCompatTextView txtSize = ViewBindings.findChildViewById(rootView, id);
      if (txtSize == null) {
        break missingId;
      }

      // This cast throws ClassCastException when the passed root is not a RelativeLayout. It runs
      // only after all ten lookups have succeeded.
      return new ListItemAnimatedStickerBinding((RelativeLayout) rootView, cardView, imageContent,
          rvStickerName, stickerFour, stickerOne, stickerThree, stickerTwo, titleView, txtDounload,
          txtSize);
    }
    // getResourceName turns the numeric id into readable text for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
