/*
 * Gives typed access to the dialog_map_create layout: eight required children (four
 * FloatingActionButtons, two MaterialButtons, a back ImageView and a toolbar ConstraintLayout)
 * below a root ConstraintLayout. Get an instance with inflate, which inflates the layout resource
 * and delegates to bind, or call bind directly on an existing view tree. bind resolves the
 * children one by one in a fixed order and constructs the object only after all eight are found,
 * so a caller never sees a partly bound holder; a missing child throws instead.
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

import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.alretia.gogomile.R;

public final class DialogMapCreateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FloatingActionButton addButton;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final FloatingActionButton clearButton;

  @NonNull
  public final FloatingActionButton locationButton;

  @NonNull
  public final MaterialButton nextButton;

  @NonNull
  public final MaterialButton searchButton;

  @NonNull
  public final ConstraintLayout toolbarLayout;

  @NonNull
  public final FloatingActionButton undoButton;

  private DialogMapCreateBinding(@NonNull ConstraintLayout rootView,
      @NonNull FloatingActionButton addButton, @NonNull ImageView backButton,
      @NonNull FloatingActionButton clearButton, @NonNull FloatingActionButton locationButton,
      @NonNull MaterialButton nextButton, @NonNull MaterialButton searchButton,
      @NonNull ConstraintLayout toolbarLayout, @NonNull FloatingActionButton undoButton) {
    this.rootView = rootView;
    this.addButton = addButton;
    this.backButton = backButton;
    this.clearButton = clearButton;
    this.locationButton = locationButton;
    this.nextButton = nextButton;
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
  public static DialogMapCreateBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating without a parent: no layout params come from a container and the root
    // is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMapCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is fixed at false so the manual addView below is the only attach path.
    View root = inflater.inflate(R.layout.dialog_map_create, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMapCreateBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Trace: if add_button is found but back_button is not, id equals R.id.back_button at the
    // break and the exception names back_button; later IDs such as undo_button are never looked
    // up.
    missingId: {
      id = R.id.add_button;
      FloatingActionButton addButton = ViewBindings.findChildViewById(rootView, id);
      if (addButton == null) {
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

      // The root must itself be a ConstraintLayout, otherwise this cast throws ClassCastException.
      return new DialogMapCreateBinding((ConstraintLayout) rootView, addButton, backButton,
          clearButton, locationButton, nextButton, searchButton, toolbarLayout, undoButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // An absent view surfaces as a NullPointerException at bind time rather than as a null field
    // later.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
