/*
 * Gives typed access to the fragment_login layout, which holds an onboarding RecyclerView with a
 * ScrollingPagerIndicator, Google and Facebook login buttons, a logo, a privacy policy text and a
 * footer, all under a ConstraintLayout root. The inflate overloads build the tree and delegate to
 * bind, which looks up ten required descendants in a fixed order. bind stores them in final fields
 * or throws for the first one missing. The object only holds references: wiring the indicator to
 * the RecyclerView or adding click handlers is left to its caller.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.divider.MaterialDivider;
import com.alretia.gogomile.R;

import ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator;

public final class FragmentLoginBinding implements ViewBinding {
  /**
   * Reached only through getRoot, which returns it as a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton facebookLoginButton;

  @NonNull
  public final MaterialDivider footerDivider;

  @NonNull
  public final ConstraintLayout footerLayout;

  @NonNull
  public final MaterialButton googleLoginButton;

  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final ConstraintLayout mainLayout;

  @NonNull
  public final ScrollingPagerIndicator onboardIndicator;

  @NonNull
  public final RecyclerView onboardRecyclerView;

  @NonNull
  public final TextView privacyPolicyText;

  @NonNull
  public final ConstraintLayout toolbarLayout;

  private FragmentLoginBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton facebookLoginButton, @NonNull MaterialDivider footerDivider,
      @NonNull ConstraintLayout footerLayout, @NonNull MaterialButton googleLoginButton,
      @NonNull ImageView logoImage, @NonNull ConstraintLayout mainLayout,
      @NonNull ScrollingPagerIndicator onboardIndicator,
      @NonNull RecyclerView onboardRecyclerView, @NonNull TextView privacyPolicyText,
      @NonNull ConstraintLayout toolbarLayout) {
    this.rootView = rootView;
    this.facebookLoginButton = facebookLoginButton;
    this.footerDivider = footerDivider;
    this.footerLayout = footerLayout;
    this.googleLoginButton = googleLoginButton;
    this.logoImage = logoImage;
    this.mainLayout = mainLayout;
    this.onboardIndicator = onboardIndicator;
    this.onboardRecyclerView = onboardRecyclerView;
    this.privacyPolicyText = privacyPolicyText;
    this.toolbarLayout = toolbarLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root gets no layout params from a container and is attached nowhere
    // until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always false in the inflater call, and the root is added by hand below. The
    // parent still gives the inflater a source for layout params, and a null parent with
    // attachToParent true fails at addView with a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups go facebook_login_button, footer_divider, footer_layout, google_login_button,
    // logo_image, main_layout, onboard_indicator, onboard_recycler_view, privacy_policy_text,
    // toolbar_layout. Each assignment to id comes before its lookup, so after a break id
    // identifies the first absent view in that order.
    missingId: {
      id = R.id.facebook_login_button;
      MaterialButton facebookLoginButton = ViewBindings.findChildViewById(rootView, id);
      if (facebookLoginButton == null) {
        break missingId;
      }

      id = R.id.footer_divider;
      MaterialDivider footerDivider = ViewBindings.findChildViewById(rootView, id);
      if (footerDivider == null) {
        break missingId;
      }

      id = R.id.footer_layout;
      // footer_layout and footer_divider are each found from the root, so the divider is located
      // whether or not it is nested inside the footer layout.
      ConstraintLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = R.id.google_login_button;
      MaterialButton googleLoginButton = ViewBindings.findChildViewById(rootView, id);
      if (googleLoginButton == null) {
        break missingId;
      }

      id = R.id.logo_image;
      ImageView logoImage = ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      id = R.id.main_layout;
      ConstraintLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.onboard_indicator;
      // The indicator comes from a third-party library, and findChildViewById returns it typed by
      // the assignment target.
      ScrollingPagerIndicator onboardIndicator = ViewBindings.findChildViewById(rootView, id);
      if (onboardIndicator == null) {
        break missingId;
      }

      id = R.id.onboard_recycler_view;
      RecyclerView onboardRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (onboardRecyclerView == null) {
        break missingId;
      }

      id = R.id.privacy_policy_text;
      TextView privacyPolicyText = ViewBindings.findChildViewById(rootView, id);
      if (privacyPolicyText == null) {
        break missingId;
      }

      id = R.id.toolbar_layout;
      ConstraintLayout toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }

      // The cast expects the layout's root element to be a ConstraintLayout, and a different root
      // type throws ClassCastException before any field is set.
      return new FragmentLoginBinding((ConstraintLayout) rootView, facebookLoginButton, footerDivider,
          footerLayout, googleLoginButton, logoImage, mainLayout, onboardIndicator,
          onboardRecyclerView, privacyPolicyText, toolbarLayout);
    }
    // getResourceName maps the numeric id kept from the failed lookup to its resource name for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
