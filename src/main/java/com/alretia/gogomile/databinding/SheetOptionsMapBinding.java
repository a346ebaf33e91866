/*
 * Holds typed references to the views of the sheet_options_map layout: a LinearLayout root and one
 * TextView for the delete option. Callers can inflate the layout, which ends in bind, or call bind
 * on a view tree they already hold. bind checks the required child before building the holder, so
 * an instance never has a null view field.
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

public final class SheetOptionsMapBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView deleteOption;

  private SheetOptionsMapBinding(@NonNull LinearLayout rootView, @NonNull TextView deleteOption) {
    this.rootView = rootView;
    this.deleteOption = deleteOption;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SheetOptionsMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SheetOptionsMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed here only so the inflater can build layout parameters for the root.
    // Attaching is done by hand below, so attachToParent set to true needs a non-null parent.
    View root = inflater.inflate(R.layout.sheet_options_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SheetOptionsMapBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // A missing view breaks out before the return, with id still set to the lookup that failed, so
    // the exception names it. The root must be a LinearLayout or the cast fails.
    missingId: {
      id = R.id.delete_option;
      TextView deleteOption = ViewBindings.findChildViewById(rootView, id);
      if (deleteOption == null) {
        break missingId;
      }

      return new SheetOptionsMapBinding((LinearLayout) rootView, deleteOption);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
