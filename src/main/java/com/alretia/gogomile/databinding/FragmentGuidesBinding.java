/*
 * Gives typed access to the fragment_guides layout: a ConstraintLayout root holding one required
 * comingSoon image. A caller gets an instance from inflate, which delegates to bind, or from bind
 * directly. bind throws if that image is absent, so a returned object always has both fields set.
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

public final class FragmentGuidesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundedImageView comingSoon;

  private FragmentGuidesBinding(@NonNull ConstraintLayout rootView,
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
  public static FragmentGuidesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGuidesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater. The parent serves only for layout params,
    // and the root is added by hand below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_guides, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGuidesBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // When the lookup yields null, the break jumps past the return to the throw, and the message
    // there reads the name of coming_soon from id.
    missingId: {
      id = R.id.coming_soon;
      RoundedImageView comingSoon = ViewBindings.findChildViewById(rootView, id);
      if (comingSoon == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a ConstraintLayout.
      return new FragmentGuidesBinding((ConstraintLayout) rootView, comingSoon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
