/*
 * Wraps the dialog_pick_datetime layout, giving final fields for cancel and select
 * MaterialButtons, a LinearLayout and a SingleDateAndTimePicker, plus the root ConstraintLayout
 * through getRoot. Inflation and binding follow one path: inflate loads the layout and hands the
 * tree to bind, which locates all four children and only then builds the holder. A missing child
 * ends in an exception naming it.
 */
package com.alretia.gogomile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.florent37.singledateandtimepicker.SingleDateAndTimePicker;
import com.google.android.material.button.MaterialButton;
import com.alretia.gogomile.R;

public final class DialogPickDatetimeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton cancelButton;

  @NonNull
  public final LinearLayout datePickerLayout;

  @NonNull
  public final SingleDateAndTimePicker datePickerView;

  @NonNull
  public final MaterialButton selectButton;

  private DialogPickDatetimeBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton cancelButton, @NonNull LinearLayout datePickerLayout,
      @NonNull SingleDateAndTimePicker datePickerView, @NonNull MaterialButton selectButton) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.datePickerLayout = datePickerLayout;
    this.datePickerView = datePickerView;
    this.selectButton = selectButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPickDatetimeBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and no attach; the result is a detached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPickDatetimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach false still lets the inflater produce parent-specific layout
    // params, while the explicit addView decides whether to attach.
    View root = inflater.inflate(R.layout.dialog_pick_datetime, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPickDatetimeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The four IDs are tried in the order cancel_button, date_picker_layout, date_picker_view,
    // select_button; id is updated before each lookup so the break leaves the failing one in it.
    missingId: {
      id = R.id.cancel_button;
      MaterialButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.date_picker_layout;
      LinearLayout datePickerLayout = ViewBindings.findChildViewById(rootView, id);
      if (datePickerLayout == null) {
        break missingId;
      }

      id = R.id.date_picker_view;
      SingleDateAndTimePicker datePickerView = ViewBindings.findChildViewById(rootView, id);
      if (datePickerView == null) {
        break missingId;
      }

      id = R.id.select_button;
      MaterialButton selectButton = ViewBindings.findChildViewById(rootView, id);
      if (selectButton == null) {
        break missingId;
      }

      // The cast requires the top-level layout view to be a ConstraintLayout.
      return new DialogPickDatetimeBinding((ConstraintLayout) rootView, cancelButton,
          datePickerLayout, datePickerView, selectButton);
    }
    // getResourceName converts the failing numeric ID into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
