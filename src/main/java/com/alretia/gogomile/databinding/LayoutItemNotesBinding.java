/*
 * Gives typed access to the notes item layout's root and its two text views, so callers need no
 * repeated lookups. Both inflate overloads build the view tree and pass its root to bind, and bind
 * can also be called on a tree inflated elsewhere. It looks up each required id and either returns
 * a binding holding every view or throws naming the first id it could not find.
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

/** A view binding class for the layout {@code layout/layout_item_notes}. */
public final class LayoutItemNotesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /** ID {@code id/date_text}. */
  @NonNull
  public final TextView dateText;

  /** ID {@code id/item_text}. */
  @NonNull
  public final TextView itemText;

  private LayoutItemNotesBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final TextView dateText, @NonNull final TextView itemText) {
    this.rootView = rootView;
    this.dateText = dateText;
    this.itemText = itemText;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutItemNotesBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is inflated unattached, so a given parent only supplies layout params. A true
   * attachToParent then adds it, which needs a non-null parent or addView throws
   * NullPointerException.
   */
  @NonNull
  public static LayoutItemNotesBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    final View root = inflater.inflate(R.layout.layout_item_notes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutItemNotesBinding bind(@NonNull final View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.date_text;
      final TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.item_text;
      final TextView itemText = ViewBindings.findChildViewById(rootView, id);
      if (itemText == null) {
        break missingId;
      }

      return new LayoutItemNotesBinding((ConstraintLayout) rootView, dateText, itemText);
    }
    // If date_text is found but item_text is not, id still holds R.id.item_text here, so the
    // message names that resource.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
