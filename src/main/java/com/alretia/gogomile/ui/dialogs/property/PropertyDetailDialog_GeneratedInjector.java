/*
 * Declares the one method through which a PropertyDetailDialog receives its injected fields.
 */
package com.alretia.gogomile.ui.dialogs.property;

public interface PropertyDetailDialog_GeneratedInjector {
  void injectPropertyDetailDialog(PropertyDetailDialog propertyDetailDialog);
}
