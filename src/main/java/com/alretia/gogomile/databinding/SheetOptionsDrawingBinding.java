/*
 * Maps the drawing options sheet's LinearLayout root and its delete option text to typed fields.
 * Both inflate overloads create the view tree and pass it to bind, whose only required view is
 * delete_option. If that view is missing, bind throws an exception instead of returning a binding.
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

/** A view binding class for the layout {@code layout/sheet_options_drawing}. */
public final class SheetOptionsDrawingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /** ID {@code id/delete_option}. */
  @NonNull
  public final TextView deleteOption;

  /**
   * Reached only through bind, so deleteOption is never null in a built binding.
   */
  private SheetOptionsDrawingBinding(@NonNull final LinearLayout rootView,
      @NonNull final TextView deleteOption) {
    this.rootView = rootView;
    this.deleteOption = deleteOption;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SheetOptionsDrawingBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SheetOptionsDrawingBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Inflating with attachToRoot false lets a supplied parent set layout params. The addView
    // below needs a non-null parent when attachToParent is true.
    final View root = inflater.inflate(R.layout.sheet_options_drawing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SheetOptionsDrawingBinding bind(@NonNull final View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.delete_option;
      final TextView deleteOption = ViewBindings.findChildViewById(rootView, id);
      if (deleteOption == null) {
        break missingId;
      }

      // The cast requires the sheet's root to be a LinearLayout, else it throws
      // ClassCastException.
      return new SheetOptionsDrawingBinding((LinearLayout) rootView, deleteOption);
    }
    // delete_option is the sole lookup, so id always equals R.id.delete_option at this point.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
