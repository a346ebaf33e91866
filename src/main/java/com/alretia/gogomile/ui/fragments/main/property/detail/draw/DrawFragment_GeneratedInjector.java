/*
 * Declares one method that injects dependencies into a DrawFragment.
 */
package com.alretia.gogomile.ui.fragments.main.property.detail.draw;

public interface DrawFragment_GeneratedInjector {
  void injectDrawFragment(DrawFragment drawFragment);
}
