/*
 * Gives typed access to the fragment_areas layout: a back image, a rounded placeholder image, a
 * title and a toolbar container. inflate builds the tree and may attach it, then passes the root
 * to bind. bind finds the four children in a fixed order and returns a binding holding them. If
 * one is absent, bind throws with the name of the first missing id.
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

import com.alretia.gogomile.R;
import com.makeramen.roundedimageview.RoundedImageView;

public final class FragmentAreasBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final RoundedImageView comingSoon;

  @NonNull
  public final TextView titleText;

  /**
   * A nested ConstraintLayout found below the root, distinct from rootView.
   */
  @NonNull
  public final ConstraintLayout toolbarLayout;

  private FragmentAreasBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backButton,
      @NonNull RoundedImageView comingSoon, @NonNull TextView titleText,
      @NonNull ConstraintLayout toolbarLayout) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.comingSoon = comingSoon;
    this.titleText = titleText;
    this.toolbarLayout = toolbarLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAreasBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form: no parent, so the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAreasBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater size the root for that container without adding
    // it. The explicit addView handles attaching and needs parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_areas, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAreasBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error can name the first missing view.
    int id;
    // The order is back_button, coming_soon, title_text, toolbar_layout. If coming_soon and
    // toolbar_layout are both absent, the error names coming_soon, since the block is left at the
    // first null.
    missingId: {
      id = R.id.back_button;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.coming_soon;
      RoundedImageView comingSoon = ViewBindings.findChildViewById(rootView, id);
      if (comingSoon == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.toolbar_layout;
      ConstraintLayout toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }

      // Every child was found. The remaining requirement is that the layout's top element is a
      // ConstraintLayout.
      return new FragmentAreasBinding((ConstraintLayout) rootView, backButton, comingSoon,
          titleText, toolbarLayout);
    }
    // The message is built from the id of the failed lookup. No binding exists at this point, so
    // callers get either a full binding or an exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
