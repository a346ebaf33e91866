/*
 * Declares one method that injects dependencies into an UpdatePropertyFragment.
 */
package com.alretia.gogomile.ui.fragments.main.property.update;

public interface UpdatePropertyFragment_GeneratedInjector {
  void injectUpdatePropertyFragment(UpdatePropertyFragment updatePropertyFragment);
}
