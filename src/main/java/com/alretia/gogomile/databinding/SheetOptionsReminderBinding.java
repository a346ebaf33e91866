/*
 * Typed holder for the sheet_options_reminder layout, a LinearLayout with a single delete-option
 * TextView. Callers either inflate the layout, which ends in bind, or bind an existing tree
 * directly. bind finds the required TextView and throws when it is missing. Any instance it
 * returns therefore has both root and deleteOption set.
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

public final class SheetOptionsReminderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView deleteOption;

  private SheetOptionsReminderBinding(@NonNull LinearLayout rootView,
      @NonNull TextView deleteOption) {
    this.rootView = rootView;
    this.deleteOption = deleteOption;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SheetOptionsReminderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SheetOptionsReminderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false in this call, so parent only shapes the root's layout
    // parameters. When attachToParent is true, the following addView attaches the root and needs
    // parent to be non-null.
    View root = inflater.inflate(R.layout.sheet_options_reminder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SheetOptionsReminderBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // A missing child breaks out of the block past the return, and id is left at the lookup that
    // failed. The resource name built from it goes into the exception message. A non-LinearLayout
    // root fails the cast.
    missingId: {
      id = R.id.delete_option;
      TextView deleteOption = ViewBindings.findChildViewById(rootView, id);
      if (deleteOption == null) {
        break missingId;
      }

      return new SheetOptionsReminderBinding((LinearLayout) rootView, deleteOption);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
