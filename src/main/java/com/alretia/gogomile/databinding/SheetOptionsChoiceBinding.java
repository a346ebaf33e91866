/*
 * Gives typed access to the choice sheet's LinearLayout root and its camera and gallery option
 * texts. The inflate overloads build the tree and pass it to bind. bind looks up camera_option,
 * then gallery_option, and either returns a binding with both or throws naming the first id it
 * could not find.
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

/** A view binding class for the layout {@code layout/sheet_options_choice}. */
public final class SheetOptionsChoiceBinding implements ViewBinding {
  /**
   * A LinearLayout, unlike the item layouts' roots, so getRoot returns that type.
   */
  @NonNull
  private final LinearLayout rootView;

  /** ID {@code id/camera_option}. */
  @NonNull
  public final TextView cameraOption;

  /** ID {@code id/gallery_option}. */
  @NonNull
  public final TextView galleryOption;

  private SheetOptionsChoiceBinding(@NonNull final LinearLayout rootView,
      @NonNull final TextView cameraOption, @NonNull final TextView galleryOption) {
    this.rootView = rootView;
    this.cameraOption = cameraOption;
    this.galleryOption = galleryOption;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SheetOptionsChoiceBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SheetOptionsChoiceBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Inflated unattached so the parent only lends layout params. With attachToParent true, a null
    // parent makes addView throw NullPointerException.
    final View root = inflater.inflate(R.layout.sheet_options_choice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SheetOptionsChoiceBinding bind(@NonNull final View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.camera_option;
      final TextView cameraOption = ViewBindings.findChildViewById(rootView, id);
      if (cameraOption == null) {
        break missingId;
      }

      id = R.id.gallery_option;
      final TextView galleryOption = ViewBindings.findChildViewById(rootView, id);
      if (galleryOption == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the sheet's root is not a LinearLayout.
      return new SheetOptionsChoiceBinding((LinearLayout) rootView, cameraOption, galleryOption);
    }
    // With camera_option present and gallery_option absent, id is R.id.gallery_option here, and
    // the message carries its full resource name.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
