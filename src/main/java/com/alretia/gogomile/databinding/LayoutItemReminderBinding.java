/*
 * Maps the reminder item layout to typed fields for its ConstraintLayout root, a date text, a
 * divider, an icon image and a name text. Unlike the other item bindings that hold item_image,
 * this one types it as a plain ImageView. Either inflate overload builds the view tree and hands
 * its root to bind, which looks up date_text, item_divider, item_image and item_name in order and
 * throws on the first one missing.
 */
package com.alretia.gogomile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.divider.MaterialDivider;
import com.alretia.gogomile.R;

/** A view binding class for the layout {@code layout/layout_item_reminder}. */
public final class LayoutItemReminderBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns it as a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /** ID {@code id/date_text}. */
  @NonNull
  public final TextView dateText;

  /** ID {@code id/item_divider}. */
  @NonNull
  public final MaterialDivider itemDivider;

  /** ID {@code id/item_image}. */
  @NonNull
  public final ImageView itemImage;

  /** ID {@code id/item_name}. */
  @NonNull
  public final TextView itemName;

  private LayoutItemReminderBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final TextView dateText, @NonNull final MaterialDivider itemDivider,
      @NonNull final ImageView itemImage, @NonNull final TextView itemName) {
    this.rootView = rootView;
    this.dateText = dateText;
    this.itemDivider = itemDivider;
    this.itemImage = itemImage;
    this.itemName = itemName;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): no parent layout params and not attached.
   */
  @NonNull
  public static LayoutItemReminderBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutItemReminderBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    final View root = inflater.inflate(R.layout.layout_item_reminder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutItemReminderBinding bind(@NonNull final View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.date_text;
      final TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.item_divider;
      // A view with id item_divider that is not a MaterialDivider throws ClassCastException at
      // this assignment, since the generic lookup takes its type from the variable.
      final MaterialDivider itemDivider = ViewBindings.findChildViewById(rootView, id);
      if (itemDivider == null) {
        break missingId;
      }

      id = R.id.item_image;
      final ImageView itemImage = ViewBindings.findChildViewById(rootView, id);
      if (itemImage == null) {
        break missingId;
      }

      id = R.id.item_name;
      final TextView itemName = ViewBindings.findChildViewById(rootView, id);
      if (itemName == null) {
        break missingId;
      }

      // Only reached when none of the four lookups returned null, so every field of the binding is
      // non-null.
      return new LayoutItemReminderBinding((ConstraintLayout) rootView, dateText, itemDivider,
          itemImage, itemName);
    }
    // With item_image absent, the later item_name lookup never runs, and the message names
    // item_image even if item_name is missing too.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
