/*
 * Builds a typed view holder for the dialog_detail_property layout: a root ConstraintLayout plus
 * the back_button ImageView and toolbar_layout ConstraintLayout found under it. Both inflate
 * overloads funnel into bind, and bind also works on a view tree inflated elsewhere. Every child
 * is looked up before the private constructor runs, so an instance exists only when all fields are
 * non-null; otherwise bind throws.
 */
package com.alretia.gogomile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alretia.gogomile.R;

public final class DialogDetailPropertyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ConstraintLayout toolbarLayout;

  private DialogDetailPropertyBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backButton, @NonNull ConstraintLayout toolbarLayout) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.toolbarLayout = toolbarLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDetailPropertyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDetailPropertyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach false so the inflater can still derive layout params from
    // it while the add stays explicit below; attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_detail_property, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDetailPropertyBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The id variable is set before each lookup, so when one fails the break leaves it holding the
    // ID of the first missing view for the message below.
    missingId: {
      id = R.id.back_button;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.toolbar_layout;
      ConstraintLayout toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }

      return new DialogDetailPropertyBinding((ConstraintLayout) rootView, backButton,
          toolbarLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
