/*
 * Exposes the document options sheet's LinearLayout root and its single delete option text as
 * typed fields. inflate builds the tree and hands it to bind, which needs only delete_option. It
 * returns a binding when that view is found and otherwise throws.
 */
package com.alretia.gogomile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alretia.gogomile.R;

/** A view binding class for the layout {@code layout/sheet_options_document}. */
public final class SheetOptionsDocumentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /** ID {@code id/delete_option}. */
  @NonNull
  public final TextView deleteOption;

  /**
   * Private, so every instance comes from bind with a non-null deleteOption.
   */
  private SheetOptionsDocumentBinding(@NonNull final LinearLayout rootView,
      @NonNull final TextView deleteOption) {
    this.rootView = rootView;
    this.deleteOption = deleteOption;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and false, so the root is neither attached nor given parent
   * layout params.
   */
  @NonNull
  public static SheetOptionsDocumentBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SheetOptionsDocumentBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    final View root = inflater.inflate(R.layout.sheet_options_document, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SheetOptionsDocumentBinding bind(@NonNull final View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.delete_option;
      final TextView deleteOption = ViewBindings.findChildViewById(rootView, id);
      if (deleteOption == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new SheetOptionsDocumentBinding((LinearLayout) rootView, deleteOption);
    }
    // Only one id is checked, so when this runs the message always names delete_option.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
