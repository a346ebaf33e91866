/*
 * Gives typed access to the fragment_create_property form: a rounded image, an add button, a back
 * image, a scroll container, a title, a toolbar, and name, location, area and type fields. Each of
 * those four fields is held as both the editable view and its surrounding TextInputLayout. inflate
 * builds the tree, optionally attaches it, and passes the root to bind. bind runs fourteen lookups
 * in a fixed order and returns an immutable binding only if all succeed. Otherwise it throws and
 * names the first missing id.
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
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.alretia.gogomile.R;
import com.makeramen.roundedimageview.RoundedImageView;

public final class FragmentCreatePropertyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundedImageView addImage;

  @NonNull
  public final MaterialButton addPropertyButton;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final TextInputEditText locationEdit;

  /**
   * Kept as a field of its own next to locationEdit, so callers can work on the TextInputLayout
   * wrapper and on the text field without casting one from the other. The same pairing holds for
   * the name, place area and place type fields.
   */
  @NonNull
  public final TextInputLayout locationInput;

  /**
   * Typed as NestedScrollView, so callers get its scrolling API directly. It is a child of the
   * root, not the root itself.
   */
  @NonNull
  public final NestedScrollView mainLayout;

  @NonNull
  public final TextInputEditText nameEdit;

  @NonNull
  public final TextInputLayout nameInput;

  @NonNull
  public final TextInputEditText placeAreaEdit;

  @NonNull
  public final TextInputLayout placeAreaInput;

  /**
   * Unlike the other three edits, the place type field is a MaterialAutoCompleteTextView rather
   * than a TextInputEditText. Callers therefore work with it through the auto-complete API.
   */
  @NonNull
  public final MaterialAutoCompleteTextView placeTypeEdit;

  @NonNull
  public final TextInputLayout placeTypeInput;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ConstraintLayout toolbarLayout;

  /**
   * Takes the root plus fourteen children in the same order as the fields. bind passes them
   * positionally, so reordering parameters here must be matched at the single call site.
   */
  private FragmentCreatePropertyBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundedImageView addImage, @NonNull MaterialButton addPropertyButton,
      @NonNull ImageView backButton, @NonNull TextInputEditText locationEdit,
      @NonNull TextInputLayout locationInput, @NonNull NestedScrollView mainLayout,
      @NonNull TextInputEditText nameEdit, @NonNull TextInputLayout nameInput,
      @NonNull TextInputEditText placeAreaEdit, @NonNull TextInputLayout placeAreaInput,
      @NonNull MaterialAutoCompleteTextView placeTypeEdit, @NonNull TextInputLayout placeTypeInput,
      @NonNull TextView titleText, @NonNull ConstraintLayout toolbarLayout) {
    this.rootView = rootView;
    this.addImage = addImage;
    this.addPropertyButton = addPropertyButton;
    this.backButton = backButton;
    this.locationEdit = locationEdit;
    this.locationInput = locationInput;
    this.mainLayout = mainLayout;
    this.nameEdit = nameEdit;
    this.nameInput = nameInput;
    this.placeAreaEdit = placeAreaEdit;
    this.placeAreaInput = placeAreaInput;
    this.placeTypeEdit = placeTypeEdit;
    this.placeTypeInput = placeTypeInput;
    this.titleText = titleText;
    this.toolbarLayout = toolbarLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCreatePropertyBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root has no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCreatePropertyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs layout params. Attaching waits for the explicit addView, and a true
    // attachToParent must come with a non-null parent.
    View root = inflater.inflate(R.layout.fragment_create_property, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCreatePropertyBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error can name the first missing view.
    int id;
    // The fourteen lookups run in a fixed order, starting with add_image and ending with
    // toolbar_layout, and each pair of edit and input ids is checked edit first. For example, if
    // location_input and name_edit are both missing, location_edit has already succeeded and the
    // error names location_input.
    missingId: {
      id = R.id.add_image;
      RoundedImageView addImage = ViewBindings.findChildViewById(rootView, id);
      if (addImage == null) {
        break missingId;
      }

      id = R.id.add_property_button;
      MaterialButton addPropertyButton = ViewBindings.findChildViewById(rootView, id);
      if (addPropertyButton == null) {
        break missingId;
      }

      id = R.id.back_button;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.location_edit;
      TextInputEditText locationEdit = ViewBindings.findChildViewById(rootView, id);
      if (locationEdit == null) {
        break missingId;
      }

      id = R.id.location_input;
      TextInputLayout locationInput = ViewBindings.findChildViewById(rootView, id);
      if (locationInput == null) {
        break missingId;
      }

      id = R.id.main_layout;
      NestedScrollView mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.name_edit;
      TextInputEditText nameEdit = ViewBindings.findChildViewById(rootView, id);
      if (nameEdit == null) {
        break missingId;
      }

      id = R.id.name_input;
      TextInputLayout nameInput = ViewBindings.findChildViewById(rootView, id);
      if (nameInput == null) {
        break missingId;
      }

      id = R.id.place_area_edit;
      TextInputEditText placeAreaEdit = ViewBindings.findChildViewById(rootView, id);
      if (placeAreaEdit == null) {
        break missingId;
      }

      id = R.id.place_area_input;
      TextInputLayout placeAreaInput = ViewBindings.findChildViewById(rootView, id);
      if (placeAreaInput == null) {
        break missingId;
      }

      id = R.id.place_type_edit;
      // Requested as MaterialAutoCompleteTextView. If the view with this id has a different class,
      // the generic lookup's result is cast to this type, and the mismatch surfaces as a
      // ClassCastException here rather than as the missing-view error.
      MaterialAutoCompleteTextView placeTypeEdit = ViewBindings.findChildViewById(rootView, id);
      if (placeTypeEdit == null) {
        break missingId;
      }

      id = R.id.place_type_input;
      TextInputLayout placeTypeInput = ViewBindings.findChildViewById(rootView, id);
      if (placeTypeInput == null) {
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

      // All fourteen children were found. The cast still requires the layout's top element to be a
      // ConstraintLayout.
      return new FragmentCreatePropertyBinding((ConstraintLayout) rootView, addImage,
          addPropertyButton, backButton, locationEdit, locationInput, mainLayout, nameEdit,
          nameInput, placeAreaEdit, placeAreaInput, placeTypeEdit, placeTypeInput, titleText,
          toolbarLayout);
    }
    // id holds the last assigned lookup, which is the one that returned null. Later ids are never
    // tried once a break happens.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
