/*
 * Declares the one method through which an ImageViewDialog receives its injected fields.
 */
package com.alretia.gogomile.ui.dialogs.imageview;

public interface ImageViewDialog_GeneratedInjector {
  void injectImageViewDialog(ImageViewDialog imageViewDialog);
}
