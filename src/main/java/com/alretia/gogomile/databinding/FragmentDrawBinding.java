/*
 * Gives typed access to the views of the fragment_draw layout so calling code reaches them without
 * repeated lookups. A caller either uses one of the inflate overloads, which build the view tree
 * and pass its root to bind, or calls bind on a root it already inflated. bind looks up five
 * required child views in a fixed order and stores them in final fields. If any of them is absent
 * it throws instead of returning a partially filled object. getRoot returns the ConstraintLayout
 * at the top of the tree, which a fragment can hand back as its view.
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

public final class FragmentDrawBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton drawMapButton;

  @NonNull
  public final RecyclerView drawRecyclerView;

  @NonNull
  public final SwipeRefreshLayout drawSwipeRefresh;

  @NonNull
  public final RoundedImageView nothingFound;

  @NonNull
  public final CircularProgressIndicator progressBar;

  private FragmentDrawBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton drawMapButton, @NonNull RecyclerView drawRecyclerView,
      @NonNull SwipeRefreshLayout drawSwipeRefresh, @NonNull RoundedImageView nothingFound,
      @NonNull CircularProgressIndicator progressBar) {
    this.rootView = rootView;
    this.drawMapButton = drawMapButton;
    this.drawRecyclerView = drawRecyclerView;
    this.drawSwipeRefresh = drawSwipeRefresh;
    this.nothingFound = nothingFound;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDrawBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the inflater has no container to build layout params from, and the new
    // root is attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDrawBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can derive layout params for the root, and
    // attaching is always left false here and done by hand below. A null parent with
    // attachToParent set to true throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_draw, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDrawBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Before each lookup, id is set to that view's id, so a break out of this block leaves it
    // holding the id of the first view that was not found; the message after the block names that
    // view.
    missingId: {
      id = R.id.draw_map_button;
      MaterialButton drawMapButton = ViewBindings.findChildViewById(rootView, id);
      if (drawMapButton == null) {
        break missingId;
      }

      id = R.id.draw_recycler_view;
      RecyclerView drawRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (drawRecyclerView == null) {
        break missingId;
      }

      id = R.id.draw_swipe_refresh;
      SwipeRefreshLayout drawSwipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (drawSwipeRefresh == null) {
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

      // The cast assumes the layout's root element is a ConstraintLayout, and any other root type
      // throws ClassCastException at this point.
      return new FragmentDrawBinding((ConstraintLayout) rootView, drawMapButton, drawRecyclerView,
          drawSwipeRefresh, nothingFound, progressBar);
    }
    // getResourceName turns the int id into its full resource name, which makes the exception
    // message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
