/*
 * Gives typed access to the fragment_docs layout: an add-document button, a document list, its
 * swipe-to-refresh wrapper, a rounded image and a circular progress indicator. inflate builds the
 * tree and may attach it to a parent, then delegates to bind. bind resolves the five children in a
 * fixed order and returns an immutable binding. If any child is missing, bind throws naming the
 * first absent id instead.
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

public final class FragmentDocsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton addDocumentButton;

  /**
   * A RecyclerView found by id below the root. Assigning its layout manager and adapter is left to
   * the caller.
   */
  @NonNull
  public final RecyclerView documentsRecyclerView;

  /**
   * Held separately from the RecyclerView, so callers can drive the refresh indicator without
   * walking the view tree.
   */
  @NonNull
  public final SwipeRefreshLayout documentsSwipeRefresh;

  /**
   * Bound regardless of visibility. Showing or hiding it is the caller's job, since nothing here
   * changes any view's state.
   */
  @NonNull
  public final RoundedImageView nothingFound;

  @NonNull
  public final CircularProgressIndicator progressBar;

  private FragmentDocsBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton addDocumentButton, @NonNull RecyclerView documentsRecyclerView,
      @NonNull SwipeRefreshLayout documentsSwipeRefresh, @NonNull RoundedImageView nothingFound,
      @NonNull CircularProgressIndicator progressBar) {
    this.rootView = rootView;
    this.addDocumentButton = addDocumentButton;
    this.documentsRecyclerView = documentsRecyclerView;
    this.documentsSwipeRefresh = documentsSwipeRefresh;
    this.nothingFound = nothingFound;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDocsBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root is returned detached and has no container-based layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDocsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving parent with false lets the inflater derive the root's layout params from it without
    // attaching. The explicit addView below needs a non-null parent whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.fragment_docs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDocsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error can name the first missing view.
    int id;
    // The order is add_document_button, documents_recycler_view, documents_swipe_refresh,
    // nothing_found, progress_bar. If the list and the progress bar are both absent, only
    // documents_recycler_view is reported.
    missingId: {
      id = R.id.add_document_button;
      MaterialButton addDocumentButton = ViewBindings.findChildViewById(rootView, id);
      if (addDocumentButton == null) {
        break missingId;
      }

      id = R.id.documents_recycler_view;
      RecyclerView documentsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (documentsRecyclerView == null) {
        break missingId;
      }

      id = R.id.documents_swipe_refresh;
      SwipeRefreshLayout documentsSwipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (documentsSwipeRefresh == null) {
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

      // All five children resolved. The cast additionally requires the layout's top element to be
      // a ConstraintLayout.
      return new FragmentDocsBinding((ConstraintLayout) rootView, addDocumentButton,
          documentsRecyclerView, documentsSwipeRefresh, nothingFound, progressBar);
    }
    // Only reachable through a break, so id names the failed lookup. The caller receives either a
    // complete binding or this exception, never a partly filled binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
