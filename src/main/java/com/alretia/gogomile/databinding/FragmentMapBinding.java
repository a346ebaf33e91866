/*
 * Gives typed access to the fragment_map layout: an add button, a RecyclerView inside a
 * SwipeRefreshLayout, a nothingFound image and a circular progress indicator, under a
 * ConstraintLayout root. A caller obtains an instance through inflate, which passes the new root
 * to bind, or through bind on a root it already has. bind looks up the five children in a fixed
 * order and either fills every final field or throws naming the first absent view. getRoot returns
 * the root for use as a fragment's view.
 */
package com.alretia.gogomile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.alretia.gogomile.R;
import com.makeramen.roundedimageview.RoundedImageView;

public final class FragmentMapBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton addMapButton;

  @NonNull
  public final RecyclerView mapsRecyclerView;

  @NonNull
  public final SwipeRefreshLayout mapsSwipeRefresh;

  @NonNull
  public final RoundedImageView nothingFound;

  @NonNull
  public final CircularProgressIndicator progressBar;

  private FragmentMapBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton addMapButton, @NonNull RecyclerView mapsRecyclerView,
      @NonNull SwipeRefreshLayout mapsSwipeRefresh, @NonNull RoundedImageView nothingFound,
      @NonNull CircularProgressIndicator progressBar) {
    this.rootView = rootView;
    this.addMapButton = addMapButton;
    this.mapsRecyclerView = mapsRecyclerView;
    this.mapsSwipeRefresh = mapsSwipeRefresh;
    this.nothingFound = nothingFound;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMapBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, no layout params come from a container and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout params to the inflater, and attaching is done below. With
    // attachToParent true, the parent must be non-null or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMapBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Order of lookups: add_map_button, maps_recycler_view, maps_swipe_refresh, nothing_found,
    // progress_bar. A break after any null leaves id holding that view's id, so the first missing
    // view in this order is the one reported.
    missingId: {
      id = R.id.add_map_button;
      MaterialButton addMapButton = ViewBindings.findChildViewById(rootView, id);
      if (addMapButton == null) {
        break missingId;
      }

      id = R.id.maps_recycler_view;
      RecyclerView mapsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (mapsRecyclerView == null) {
        break missingId;
      }

      id = R.id.maps_swipe_refresh;
      SwipeRefreshLayout mapsSwipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (mapsSwipeRefresh == null) {
        break missingId;
      }

      id = R.id.nothing_found;
      RoundedImageView nothingFound = ViewBindings.findChildViewById(rootView, id);
      if (nothingFound == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      CircularProgressIndicator progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here.
      return new FragmentMapBinding((ConstraintLayout) rootView, addMapButton, mapsRecyclerView,
          mapsSwipeRefresh, nothingFound, progressBar);
    }
    // The int id is turned into its resource name so the exception says which view was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
