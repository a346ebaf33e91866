/*
 * Declares one method that injects dependencies into a PhotoFragment.
 */
package com.alretia.gogomile.ui.fragments.main.property.detail.photo;

public interface PhotoFragment_GeneratedInjector {
  void injectPhotoFragment(PhotoFragment photoFragment);
}
