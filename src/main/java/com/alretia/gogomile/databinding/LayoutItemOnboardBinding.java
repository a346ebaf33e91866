/*
 * Exposes the onboarding item layout's ConstraintLayout root, a rounded image and two text views
 * as typed fields. Instances come only from bind, reached directly or through either inflate
 * overload. bind resolves item_detail, item_image and item_title in that order and either builds
 * the binding with all three or throws naming the first id it could not find.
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

import com.alretia.gogomile.R;
import com.makeramen.roundedimageview.RoundedImageView;

/** A view binding class for the layout {@code layout/layout_item_onboard}. */
public final class LayoutItemOnboardBinding implements ViewBinding {
  /**
   * Returned by getRoot with its concrete type, so callers need no cast to use it as a
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /** ID {@code id/item_detail}. */
  @NonNull
  public final TextView itemDetail;

  /** ID {@code id/item_image}. */
  @NonNull
  public final RoundedImageView itemImage;

  /** ID {@code id/item_title}. */
  @NonNull
  public final TextView itemTitle;

  private LayoutItemOnboardBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final TextView itemDetail, @NonNull final RoundedImageView itemImage,
      @NonNull final TextView itemTitle) {
    this.rootView = rootView;
    this.itemDetail = itemDetail;
    this.itemImage = itemImage;
    this.itemTitle = itemTitle;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the root gets no parent layout params and stays detached
   * until the caller adds it.
   */
  @NonNull
  public static LayoutItemOnboardBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutItemOnboardBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    final View root = inflater.inflate(R.layout.layout_item_onboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutItemOnboardBinding bind(@NonNull final View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.item_detail;
      final TextView itemDetail = ViewBindings.findChildViewById(rootView, id);
      if (itemDetail == null) {
        break missingId;
      }

      id = R.id.item_image;
      // The lookup is generic, so a view with this id that is not a RoundedImageView fails with
      // ClassCastException at this assignment rather than returning null.
      final RoundedImageView itemImage = ViewBindings.findChildViewById(rootView, id);
      if (itemImage == null) {
        break missingId;
      }

      id = R.id.item_title;
      final TextView itemTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemTitle == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; otherwise it throws
      // ClassCastException.
      return new LayoutItemOnboardBinding((ConstraintLayout) rootView, itemDetail, itemImage,
          itemTitle);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
