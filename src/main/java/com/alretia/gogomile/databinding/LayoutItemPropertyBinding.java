/*
 * Holds sixteen views found under the property item layout's ConstraintLayout root as typed
 * fields: images, text values, two buttons, a progress indicator and four nested ConstraintLayout
 * groups. Both inflate overloads create the view tree and pass the root to bind, which also works
 * on a tree inflated elsewhere. bind resolves every id in one fixed sequence, stops at the first
 * one it cannot find and throws with that resource name. Only when all sixteen are found does it
 * call the private constructor, so a binding never holds a partial set.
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
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.alretia.gogomile.R;
import com.makeramen.roundedimageview.RoundedImageView;

/** A view binding class for the layout {@code layout/layout_item_property}. */
public final class LayoutItemPropertyBinding implements ViewBinding {
  /**
   * Held with its concrete type so getRoot can return a ConstraintLayout without a cast at call
   * sites.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /** ID {@code id/area_image}. */
  @NonNull
  public final ImageView areaImage;

  /** ID {@code id/area_value}. */
  @NonNull
  public final TextView areaValue;

  /** ID {@code id/item_image}. */
  @NonNull
  public final RoundedImageView itemImage;

  /** ID {@code id/item_location}. */
  @NonNull
  public final TextView itemLocation;

  /** ID {@code id/item_name}. */
  @NonNull
  public final TextView itemName;

  /** ID {@code id/map_button}. */
  @NonNull
  public final MaterialButton mapButton;

  /** ID {@code id/options_layout}. */
  @NonNull
  public final ConstraintLayout optionsLayout;

  /** ID {@code id/perimeter_image}. */
  @NonNull
  public final ImageView perimeterImage;

  /** ID {@code id/perimeter_value}. */
  @NonNull
  public final TextView perimeterValue;

  /** ID {@code id/progress_bar}. */
  @NonNull
  public final CircularProgressIndicator progressBar;

  /** ID {@code id/property_area}. */
  @NonNull
  public final ConstraintLayout propertyArea;

  /** ID {@code id/property_perimeter}. */
  @NonNull
  public final ConstraintLayout propertyPerimeter;

  /** ID {@code id/property_type}. */
  @NonNull
  public final ConstraintLayout propertyType;

  /** ID {@code id/share_button}. */
  @NonNull
  public final MaterialButton shareButton;

  /** ID {@code id/type_image}. */
  @NonNull
  public final ImageView typeImage;

  /** ID {@code id/type_name}. */
  @NonNull
  public final TextView typeName;

  /**
   * The parameters follow the same alphabetical id order as the lookups in bind. Several share a
   * type (five TextViews, three ImageViews, two MaterialButtons, four ConstraintLayouts besides
   * the root), so swapping two of the same type still compiles but wires fields to the wrong
   * views.
   */
  private LayoutItemPropertyBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final ImageView areaImage, @NonNull final TextView areaValue,
      @NonNull final RoundedImageView itemImage, @NonNull final TextView itemLocation,
      @NonNull final TextView itemName, @NonNull final MaterialButton mapButton,
      @NonNull final ConstraintLayout optionsLayout, @NonNull final ImageView perimeterImage,
      @NonNull final TextView perimeterValue, @NonNull final CircularProgressIndicator progressBar,
      @NonNull final ConstraintLayout propertyArea,
      @NonNull final ConstraintLayout propertyPerimeter,
      @NonNull final ConstraintLayout propertyType, @NonNull final MaterialButton shareButton,
      @NonNull final ImageView typeImage, @NonNull final TextView typeName) {
    this.rootView = rootView;
    this.areaImage = areaImage;
    this.areaValue = areaValue;
    this.itemImage = itemImage;
    this.itemLocation = itemLocation;
    this.itemName = itemName;
    this.mapButton = mapButton;
    this.optionsLayout = optionsLayout;
    this.perimeterImage = perimeterImage;
    this.perimeterValue = perimeterValue;
    this.progressBar = progressBar;
    this.propertyArea = propertyArea;
    this.propertyPerimeter = propertyPerimeter;
    this.propertyType = propertyType;
    this.shareButton = shareButton;
    this.typeImage = typeImage;
    this.typeName = typeName;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attaching, so the returned root gets no layout params from
   * a container.
   */
  @NonNull
  public static LayoutItemPropertyBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutItemPropertyBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Passing the parent while inflating with attachToRoot false gives the root layout params from
    // that parent. Attaching is done separately below and, when requested, requires a non-null
    // parent or addView throws NullPointerException.
    final View root = inflater.inflate(R.layout.layout_item_property, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutItemPropertyBinding bind(@NonNull final View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The ids are tried in alphabetical order of their names, so when several are absent the
    // exception always reports the alphabetically earliest of them.
    missingId: {
      id = R.id.area_image;
      // findChildViewById is generic, so the type comes from the assignment. A view with this id
      // of another class fails here with ClassCastException, not through the null check.
      final ImageView areaImage = ViewBindings.findChildViewById(rootView, id);
      if (areaImage == null) {
        break missingId;
      }

      id = R.id.area_value;
      final TextView areaValue = ViewBindings.findChildViewById(rootView, id);
      if (areaValue == null) {
        break missingId;
      }

      id = R.id.item_image;
      final RoundedImageView itemImage = ViewBindings.findChildViewById(rootView, id);
      if (itemImage == null) {
        break missingId;
      }

      id = R.id.item_location;
      final TextView itemLocation = ViewBindings.findChildViewById(rootView, id);
      if (itemLocation == null) {
        break missingId;
      }

      id = R.id.item_name;
      final TextView itemName = ViewBindings.findChildViewById(rootView, id);
      if (itemName == null) {
        break missingId;
      }

      id = R.id.map_button;
      final MaterialButton mapButton = ViewBindings.findChildViewById(rootView, id);
      if (mapButton == null) {
        break missingId;
      }

      id = R.id.options_layout;
      // optionsLayout and the three property_ groups are ConstraintLayouts found under the root,
      // looked up like any other view rather than treated as roots.
      final ConstraintLayout optionsLayout = ViewBindings.findChildViewById(rootView, id);
      if (optionsLayout == null) {
        break missingId;
      }

      id = R.id.perimeter_image;
      final ImageView perimeterImage = ViewBindings.findChildViewById(rootView, id);
      if (perimeterImage == null) {
        break missingId;
      }

      id = R.id.perimeter_value;
      final TextView perimeterValue = ViewBindings.findChildViewById(rootView, id);
      if (perimeterValue == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      final CircularProgressIndicator progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.property_area;
      final ConstraintLayout propertyArea = ViewBindings.findChildViewById(rootView, id);
      if (propertyArea == null) {
        break missingId;
      }

      id = R.id.property_perimeter;
      final ConstraintLayout propertyPerimeter = ViewBindings.findChildViewById(rootView, id);
      if (propertyPerimeter == null) {
        break missingId;
      }

      id = R.id.property_type;
      final ConstraintLayout propertyType = ViewBindings.findChildViewById(rootView, id);
      if (propertyType == null) {
        break missingId;
      }

      id = R.id.share_button;
      final MaterialButton shareButton = ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      id = R.id.type_image;
      final ImageView typeImage = ViewBindings.findChildViewById(rootView, id);
      if (typeImage == null) {
        break missingId;
      }

      id = R.id.type_name;
      final TextView typeName = ViewBindings.findChildViewById(rootView, id);
      if (typeName == null) {
        break missingId;
      }

      // Reached only after all sixteen lookups succeed. The cast of rootView throws
      // ClassCastException if the layout's root is not a ConstraintLayout.
      return new LayoutItemPropertyBinding((ConstraintLayout) rootView, areaImage, areaValue,
          itemImage, itemLocation, itemName, mapButton, optionsLayout, perimeterImage,
          perimeterValue, progressBar, propertyArea, propertyPerimeter, propertyType, shareButton,
          typeImage, typeName);
    }
    // For example, with every view present except share_button and type_name, the block exits at
    // share_button. id is then R.id.share_button, and the message names only that resource.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
