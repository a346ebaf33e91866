/*
 * Declares the one method through which a LocationPickerDialog receives its injected fields.
 */
package com.alretia.gogomile.ui.dialogs.location;

public interface LocationPickerDialog_GeneratedInjector {
  void injectLocationPickerDialog(LocationPickerDialog locationPickerDialog);
}
