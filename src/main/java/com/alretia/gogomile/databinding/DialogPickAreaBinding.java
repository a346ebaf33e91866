/*
 * Binds the dialog_pick_area layout, exposing ten required children of the root ConstraintLayout:
 * two TextViews (area_text, perimeter_text), three FloatingActionButtons, two MaterialButtons, a
 * back ImageView and two nested ConstraintLayouts (details_layout, toolbar_layout). Instances come
 * only from bind, reached directly or through either inflate overload. bind walks the ten IDs in
 * alphabetical order of their names, stopping at the first that is not found, and calls the
 * private constructor only when all are present, so a holder is either complete or not created.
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

import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.alretia.gogomile.R;

public final class DialogPickAreaBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView areaText;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final FloatingActionButton clearButton;

  @NonNull
  public final ConstraintLayout detailsLayout;

  @NonNull
  public final FloatingActionButton locationButton;

  @NonNull
  public final MaterialButton nextButton;

  @NonNull
  public final TextView perimeterText;

  @NonNull
  public final MaterialButton searchButton;

  @NonNull
  public final ConstraintLayout toolbarLayout;

  @NonNull
  public final FloatingActionButton undoButton;

  private DialogPickAreaBinding(@NonNull ConstraintLayout rootView, @NonNull TextView areaText,
      @NonNull ImageView backButton, @NonNull FloatingActionButton clearButton,
      @NonNull ConstraintLayout detailsLayout, @NonNull FloatingActionButton locationButton,
      @NonNull MaterialButton nextButton, @NonNull TextView perimeterText,
      @NonNull MaterialButton searchButton, @NonNull ConstraintLayout toolbarLayout,
      @NonNull FloatingActionButton undoButton) {
    this.rootView = rootView;
    this.areaText = areaText;
    this.backButton = backButton;
    this.clearButton = clearButton;
    this.detailsLayout = detailsLayout;
    this.locationButton = locationButton;
    this.nextButton = nextButton;
    this.perimeterText = perimeterText;
    this.searchButton = searchButton;
    this.toolbarLayout = toolbarLayout;
    this.undoButton = undoButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPickAreaBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent here, so the root gets no parent-derived layout params and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPickAreaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false in the inflater call so that addView below is the single place the root
    // joins the parent; attachToParent true with a null parent throws NullPointerException there.
    View root = inflater.inflate(R.layout.dialog_pick_area, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPickAreaBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Trace: with area_text through details_layout present but location_button absent, the fifth
    // lookup returns null, id holds R.id.location_button at the break, and the five later IDs are
    // not searched.
    missingId: {
      id = R.id.area_text;
      TextView areaText = ViewBindings.findChildViewById(rootView, id);
      if (areaText == null) {
        break missingId;
      }

      id = R.id.back_button;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.clear_button;
      FloatingActionButton clearButton = ViewBindings.findChildViewById(rootView, id);
      if (clearButton == null) {
        break missingId;
      }

      id = R.id.details_layout;
      ConstraintLayout detailsLayout = ViewBindings.findChildViewById(rootView, id);
      if (detailsLayout == null) {
        break missingId;
      }

      id = R.id.location_button;
      FloatingActionButton locationButton = ViewBindings.findChildViewById(rootView, id);
      if (locationButton == null) {
        break missingId;
      }

      id = R.id.next_button;
      MaterialButton nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.perimeter_text;
      TextView perimeterText = ViewBindings.findChildViewById(rootView, id);
      if (perimeterText == null) {
        break missingId;
      }

      id = R.id.search_button;
      MaterialButton searchButton = ViewBindings.findChildViewById(rootView, id);
      if (searchButton == null) {
        break missingId;
      }

      id = R.id.toolbar_layout;
      ConstraintLayout toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }

      id = R.id.undo_button;
      FloatingActionButton undoButton = ViewBindings.findChildViewById(rootView, id);
      if (undoButton == null) {
        break missingId;
      }

      // The root view is cast, so the layout's top-level element must be a ConstraintLayout or
      // this throws ClassCastException.
      return new DialogPickAreaBinding((ConstraintLayout) rootView, areaText, backButton,
          clearButton, detailsLayout, locationButton, nextButton, perimeterText, searchButton,
          toolbarLayout, undoButton);
    }
    // Example message: "Missing required view with ID: com.alretia.gogomile:id/area_text".
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means a layout that lacks any of the ten IDs fails at bind time rather than
    // leaving a null field for later code.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
