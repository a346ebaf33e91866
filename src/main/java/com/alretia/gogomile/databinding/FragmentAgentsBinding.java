/*
 * Gives typed access to the fragment_agents layout, whose only named child is a rounded image.
 * inflate creates the tree, optionally attaches it, and hands it to bind. bind returns a binding
 * or throws naming coming_soon if that image is absent.
 */
package com.alretia.gogomile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alretia.gogomile.R;
import com.makeramen.roundedimageview.RoundedImageView;

public final class FragmentAgentsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundedImageView comingSoon;

  private FragmentAgentsBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundedImageView comingSoon) {
    this.rootView = rootView;
    this.comingSoon = comingSoon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAgentsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root has no container layout params and remains detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAgentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only shapes the root's layout params. A true attachToParent with no
    // parent cannot be honoured by the addView below.
    View root = inflater.inflate(R.layout.fragment_agents, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAgentsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error can name the first missing view.
    int id;
    // With a single lookup, the only id that can reach the error path is coming_soon.
    missingId: {
      id = R.id.coming_soon;
      RoundedImageView comingSoon = ViewBindings.findChildViewById(rootView, id);
      if (comingSoon == null) {
        break missingId;
      }

      // Also requires the layout's top element to be a ConstraintLayout for the cast to succeed.
      return new FragmentAgentsBinding((ConstraintLayout) rootView, comingSoon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
