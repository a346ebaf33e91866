/*
 * Declares the one method through which an AreaPickerDialog receives its injected fields.
 */
package com.alretia.gogomile.ui.dialogs.maparea;

public interface AreaPickerDialog_GeneratedInjector {
  void injectAreaPickerDialog(AreaPickerDialog areaPickerDialog);
}
