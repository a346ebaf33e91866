/*
 * Declares the one method through which an AreasFragment receives its injected fields.
 */
package com.alretia.gogomile.ui.fragments.main.areas;

public interface AreasFragment_GeneratedInjector {
  void injectAreasFragment(AreasFragment areasFragment);
}
