/*
 * Binds the navigation header layout's ConstraintLayout root, a rounded user image and a user name
 * text to typed fields. inflate builds the tree and delegates to bind. bind checks nav_user_image,
 * then nav_user_name, and either returns a binding holding both or throws naming the first one
 * missing.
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
import com.makeramen.roundedimageview.RoundedImageView;

/** A view binding class for the layout {@code layout/nav_header_home}. */
public final class NavHeaderHomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /** ID {@code id/nav_user_image}. */
  @NonNull
  public final RoundedImageView navUserImage;

  /** ID {@code id/nav_user_name}. */
  @NonNull
  public final TextView navUserName;

  /**
   * Private, so only bind creates instances, after both lookups have returned non-null views.
   */
  private NavHeaderHomeBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final RoundedImageView navUserImage, @NonNull final TextView navUserName) {
    this.rootView = rootView;
    this.navUserImage = navUserImage;
    this.navUserName = navUserName;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NavHeaderHomeBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavHeaderHomeBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // The parent, when given, only supplies layout params here. Attaching is left to the next
    // step, which needs a non-null parent when attachToParent is true.
    final View root = inflater.inflate(R.layout.nav_header_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavHeaderHomeBinding bind(@NonNull final View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.nav_user_image;
      final RoundedImageView navUserImage = ViewBindings.findChildViewById(rootView, id);
      if (navUserImage == null) {
        break missingId;
      }

      id = R.id.nav_user_name;
      final TextView navUserName = ViewBindings.findChildViewById(rootView, id);
      if (navUserName == null) {
        break missingId;
      }

      // Throws ClassCastException if the header layout's root is not a ConstraintLayout.
      return new NavHeaderHomeBinding((ConstraintLayout) rootView, navUserImage, navUserName);
    }
    // If neither view exists, id is still R.id.nav_user_image, because the block was left at the
    // first check.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
