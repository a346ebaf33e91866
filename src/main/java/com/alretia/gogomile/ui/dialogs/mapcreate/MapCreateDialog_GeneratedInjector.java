/*
 * Declares the one method through which a MapCreateDialog receives its injected fields.
 */
package com.alretia.gogomile.ui.dialogs.mapcreate;

public interface MapCreateDialog_GeneratedInjector {
  void injectMapCreateDialog(MapCreateDialog mapCreateDialog);
}
