/*
 * Wraps the dialog_image_view layout in a holder with final fields for its back button, a
 * ZoomageView image viewer and a toolbar ConstraintLayout, plus the root ConstraintLayout behind
 * getRoot. Inflation goes through inflate, which always ends in bind. bind checks the three IDs in
 * a fixed order and either returns a fully populated instance or throws before one is built.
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
import com.jsibbold.zoomage.ZoomageView;

public final class DialogImageViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ZoomageView imageViewer;

  @NonNull
  public final ConstraintLayout toolbarLayout;

  private DialogImageViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backButton, @NonNull ZoomageView imageViewer,
      @NonNull ConstraintLayout toolbarLayout) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.imageViewer = imageViewer;
    this.toolbarLayout = toolbarLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogImageViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no parent-derived layout params and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogImageViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is fixed at false so that the addView below is the only way the root joins the
    // parent.
    View root = inflater.inflate(R.layout.dialog_image_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogImageViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup writes its ID into id first; a null result breaks out of the labelled block,
    // skipping the return, and id still names the view that was missing.
    missingId: {
      id = R.id.back_button;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.image_viewer;
      ZoomageView imageViewer = ViewBindings.findChildViewById(rootView, id);
      if (imageViewer == null) {
        break missingId;
      }

      id = R.id.toolbar_layout;
      ConstraintLayout toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }

      // The cast requires the layout's top-level view to be a ConstraintLayout; any other root
      // type fails here with ClassCastException after all lookups pass.
      return new DialogImageViewBinding((ConstraintLayout) rootView, backButton, imageViewer,
          toolbarLayout);
    }
    // getResourceName gives "package:type/entry", for example
    // "com.alretia.gogomile:id/image_viewer".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
