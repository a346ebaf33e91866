/*
 * Binds the sheet_options_property layout: a LinearLayout root with two TextViews, one for delete
 * and one for edit. The inflate overloads inflate the layout and pass the root to bind. bind looks
 * up both children, delete first and then edit, and only builds the holder when both exist.
 * Because of that order, a layout lacking both views reports delete_option in the exception.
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

public final class SheetOptionsPropertyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView deleteOption;

  @NonNull
  public final TextView editOption;

  private SheetOptionsPropertyBinding(@NonNull LinearLayout rootView,
      @NonNull TextView deleteOption, @NonNull TextView editOption) {
    this.rootView = rootView;
    this.deleteOption = deleteOption;
    this.editOption = editOption;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SheetOptionsPropertyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SheetOptionsPropertyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching to parent is left to the addView below, so parent only supplies layout parameters
    // here. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.sheet_options_property, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SheetOptionsPropertyBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each failed lookup breaks out with id holding the id that was just tried. Code after the
    // block then turns that id into a resource name, so the message points at the first missing
    // view.
    missingId: {
      id = R.id.delete_option;
      TextView deleteOption = ViewBindings.findChildViewById(rootView, id);
      if (deleteOption == null) {
        break missingId;
      }

      // Reassigning id before this lookup is what makes a missing edit view report edit_option
      // rather than delete_option.
      id = R.id.edit_option;
      TextView editOption = ViewBindings.findChildViewById(rootView, id);
      if (editOption == null) {
        break missingId;
      }

      return new SheetOptionsPropertyBinding((LinearLayout) rootView, deleteOption, editOption);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
