/*
 * Declares the one method through which a MapDetailDialog receives its injected fields.
 */
package com.alretia.gogomile.ui.dialogs.mapdetail;

public interface MapDetailDialog_GeneratedInjector {
  void injectMapDetailDialog(MapDetailDialog mapDetailDialog);
}
