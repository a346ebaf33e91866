/*
 * Gives typed access to the dialog_user_type layout: three radio buttons, the radio group, cancel
 * and next buttons, and a title. inflate builds the tree and may attach it to a parent, then
 * delegates to bind. bind resolves all seven children by id in a fixed order and builds an
 * immutable binding. If any child is missing, bind throws with that child's resource name, and no
 * binding is created.
 */
package com.alretia.gogomile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.radiobutton.MaterialRadioButton;
import com.alretia.gogomile.R;

public final class DialogUserTypeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Like businessAccount and personalAccount, this is looked up from the root rather than from
   * choiceRadioGroup. The binding therefore holds it wherever it sits in the tree.
   */
  @NonNull
  public final MaterialRadioButton agentAccount;

  @NonNull
  public final MaterialRadioButton businessAccount;

  @NonNull
  public final MaterialButton cancelButton;

  /**
   * Held alongside its radio buttons, so callers can read the group's checked state or the
   * individual buttons directly.
   */
  @NonNull
  public final RadioGroup choiceRadioGroup;

  @NonNull
  public final MaterialButton nextButton;

  @NonNull
  public final MaterialRadioButton personalAccount;

  @NonNull
  public final TextView titleText;

  private DialogUserTypeBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialRadioButton agentAccount,
      @NonNull MaterialRadioButton businessAccount, @NonNull MaterialButton cancelButton,
      @NonNull RadioGroup choiceRadioGroup, @NonNull MaterialButton nextButton,
      @NonNull MaterialRadioButton personalAccount, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.agentAccount = agentAccount;
    this.businessAccount = businessAccount;
    this.cancelButton = cancelButton;
    this.choiceRadioGroup = choiceRadioGroup;
    this.nextButton = nextButton;
    this.personalAccount = personalAccount;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUserTypeBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root is created detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUserTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only guides layout params here. Attaching is done on the following lines, and a
    // true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_user_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUserTypeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error can name the first missing view.
    int id;
    // Seven lookups in the order agent_account, business_account, cancel_button,
    // choice_radio_group, next_button, personal_account, title_text. For example, if
    // business_account and title_text are both absent, only business_account is reported, because
    // the block exits at the first null.
    missingId: {
      id = R.id.agent_account;
      MaterialRadioButton agentAccount = ViewBindings.findChildViewById(rootView, id);
      if (agentAccount == null) {
        break missingId;
      }

      id = R.id.business_account;
      MaterialRadioButton businessAccount = ViewBindings.findChildViewById(rootView, id);
      if (businessAccount == null) {
        break missingId;
      }

      id = R.id.cancel_button;
      MaterialButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.choice_radio_group;
      RadioGroup choiceRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (choiceRadioGroup == null) {
        break missingId;
      }

      id = R.id.next_button;
      MaterialButton nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.personal_account;
      MaterialRadioButton personalAccount = ViewBindings.findChildViewById(rootView, id);
      if (personalAccount == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The root cast assumes the layout's top element is a ConstraintLayout, otherwise a
      // ClassCastException is thrown here.
      return new DialogUserTypeBinding((ConstraintLayout) rootView, agentAccount, businessAccount,
          cancelButton, choiceRadioGroup, nextButton, personalAccount, titleText);
    }
    // id still holds the lookup that returned null, because every break happens right after its
    // own assignment.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
