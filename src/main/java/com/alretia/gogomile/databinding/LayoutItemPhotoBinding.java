/*
 * Turns the photo item layout into typed fields for its ConstraintLayout root, a date text, a
 * rounded image and a circular progress indicator. Either inflate overload builds the view tree
 * and hands it to bind. bind checks date_text, item_image and progress_bar in order, so a layout
 * missing several of them is reported by the earliest in that sequence, and only a complete set
 * yields a binding.
 */
package com.alretia.gogomile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.alretia.gogomile.R;
import com.makeramen.roundedimageview.RoundedImageView;

/** A view binding class for the layout {@code layout/layout_item_photo}. */
public final class LayoutItemPhotoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /** ID {@code id/date_text}. */
  @NonNull
  public final TextView dateText;

  /** ID {@code id/item_image}. */
  @NonNull
  public final RoundedImageView itemImage;

  /** ID {@code id/progress_bar}. */
  @NonNull
  public final CircularProgressIndicator progressBar;

  /**
   * Private, so every instance has passed the null checks in bind, and each final public field is
   * non-null.
   */
  private LayoutItemPhotoBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final TextView dateText, @NonNull final RoundedImageView itemImage,
      @NonNull final CircularProgressIndicator progressBar) {
    this.rootView = rootView;
    this.dateText = dateText;
    this.itemImage = itemImage;
    this.progressBar = progressBar;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutItemPhotoBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutItemPhotoBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Inflating with attachToRoot false and then calling addView lets the parent supply layout
    // params while attaching happens in one place. With attachToParent true the parent must be
    // non-null.
    final View root = inflater.inflate(R.layout.layout_item_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutItemPhotoBinding bind(@NonNull final View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.date_text;
      final TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.item_image;
      final RoundedImageView itemImage = ViewBindings.findChildViewById(rootView, id);
      if (itemImage == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      final CircularProgressIndicator progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      return new LayoutItemPhotoBinding((ConstraintLayout) rootView, dateText, itemImage,
          progressBar);
    }
    // If progress_bar is missing and the other two are present, id is left at R.id.progress_bar.
    // getResourceName then turns it into the full package:type/entry name for the message.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
