/*
 * Gives typed access to the fragment_home layout, whose root is a DrawerLayout holding a toolbar,
 * a search area and a navigation drawer with a RecyclerView. The inflate overloads build the tree
 * and delegate to bind, which looks up nine required descendants in a fixed order. bind stores
 * them in final fields or throws naming the first one it cannot find. getRoot returns the
 * DrawerLayout itself, so callers that open or close the drawer can use it without a cast.
 */
package com.alretia.gogomile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.textfield.TextInputEditText;
import com.alretia.gogomile.R;

public final class FragmentHomeBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final ImageView menuButton;

  @NonNull
  public final RecyclerView navigationRecyclerView;

  @NonNull
  public final NavigationView navigationView;

  @NonNull
  public final ImageView searchButton;

  @NonNull
  public final TextInputEditText searchEdit;

  @NonNull
  public final ConstraintLayout searchLayout;

  @NonNull
  public final ConstraintLayout toolbarLayout;

  private FragmentHomeBinding(@NonNull DrawerLayout rootView, @NonNull ImageView closeButton,
      @NonNull ImageView logoImage, @NonNull ImageView menuButton,
      @NonNull RecyclerView navigationRecyclerView, @NonNull NavigationView navigationView,
      @NonNull ImageView searchButton, @NonNull TextInputEditText searchEdit,
      @NonNull ConstraintLayout searchLayout, @NonNull ConstraintLayout toolbarLayout) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.logoImage = logoImage;
    this.menuButton = menuButton;
    this.navigationRecyclerView = navigationRecyclerView;
    this.navigationView = navigationView;
    this.searchButton = searchButton;
    this.searchEdit = searchEdit;
    this.searchLayout = searchLayout;
    this.toolbarLayout = toolbarLayout;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, no layout params come from a container, and the caller must attach the
    // returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to derive layout params, and attaching happens below. A null parent
    // combined with attachToParent true throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in the order close_button, logo_image, menu_button, navigation_recycler_view,
    // navigation_view, search_button, search_edit, search_layout, toolbar_layout. If both
    // menu_button and search_edit were missing, id would hold menu_button at the break, so only
    // that one is reported.
    missingId: {
      id = R.id.close_button;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.logo_image;
      ImageView logoImage = ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      id = R.id.menu_button;
      ImageView menuButton = ViewBindings.findChildViewById(rootView, id);
      if (menuButton == null) {
        break missingId;
      }

      id = R.id.navigation_recycler_view;
      // navigation_recycler_view is looked up from the root, not from the NavigationView found
      // next, so it is found wherever it sits under the root.
      RecyclerView navigationRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (navigationRecyclerView == null) {
        break missingId;
      }

      id = R.id.navigation_view;
      NavigationView navigationView = ViewBindings.findChildViewById(rootView, id);
      if (navigationView == null) {
        break missingId;
      }

      id = R.id.search_button;
      ImageView searchButton = ViewBindings.findChildViewById(rootView, id);
      if (searchButton == null) {
        break missingId;
      }

      id = R.id.search_edit;
      TextInputEditText searchEdit = ViewBindings.findChildViewById(rootView, id);
      if (searchEdit == null) {
        break missingId;
      }

      id = R.id.search_layout;
      ConstraintLayout searchLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchLayout == null) {
        break missingId;
      }

      id = R.id.toolbar_layout;
      ConstraintLayout toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a DrawerLayout, and another type throws
      // ClassCastException.
      return new FragmentHomeBinding((DrawerLayout) rootView, closeButton, logoImage, menuButton,
          navigationRecyclerView, navigationView, searchButton, searchEdit, searchLayout,
          toolbarLayout);
    }
    // id still holds the last id assigned before the break, and getResourceName turns it into a
    // readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
