/*
 * Gives typed access to the fragment_metrics layout: a ConstraintLayout root containing one
 * required comingSoon image. The inflate overloads build the tree and call bind, which returns the
 * holder with both fields set or throws when the image is missing.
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

public final class FragmentMetricsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundedImageView comingSoon;

  private FragmentMetricsBinding(@NonNull ConstraintLayout rootView,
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
  public static FragmentMetricsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMetricsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params, and attaching happens below if asked. A null
    // parent with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.fragment_metrics, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMetricsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // On a null lookup the break skips the return, and the code after the block reads the missing
    // name from id.
    missingId: {
      id = R.id.coming_soon;
      RoundedImageView comingSoon = ViewBindings.findChildViewById(rootView, id);
      if (comingSoon == null) {
        break missingId;
      }

      // Assumes a ConstraintLayout root, and another root type makes this cast throw
      // ClassCastException.
      return new FragmentMetricsBinding((ConstraintLayout) rootView, comingSoon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
