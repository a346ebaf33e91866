/*
 * Declares one method that injects dependencies into a PropertyDetailFragment.
 */
package com.alretia.gogomile.ui.fragments.main.property.detail;

public interface PropertyDetailFragment_GeneratedInjector {
  void injectPropertyDetailFragment(PropertyDetailFragment propertyDetailFragment);
}
