/*
 * Gives typed access to the sheet_options_photo layout, whose LinearLayout root contains a
 * TextView with the delete_option id. Both inflate overloads create the views and then go through
 * bind. bind locates that TextView and throws if it is absent, so every holder it returns carries
 * non-null views.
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

public final class SheetOptionsPhotoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView deleteOption;

  private SheetOptionsPhotoBinding(@NonNull LinearLayout rootView, @NonNull TextView deleteOption) {
    this.rootView = rootView;
    this.deleteOption = deleteOption;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SheetOptionsPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SheetOptionsPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches on its own. The parent contributes layout parameters only, and the
    // later addView needs parent to be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.sheet_options_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SheetOptionsPhotoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // On a null lookup the break leaves the block with id holding the delete_option id, and the
    // code after the block turns it into a resource name for the NullPointerException message.
    // rootView must be a LinearLayout for the cast to succeed.
    missingId: {
      id = R.id.delete_option;
      TextView deleteOption = ViewBindings.findChildViewById(rootView, id);
      if (deleteOption == null) {
        break missingId;
      }

      return new SheetOptionsPhotoBinding((LinearLayout) rootView, deleteOption);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
