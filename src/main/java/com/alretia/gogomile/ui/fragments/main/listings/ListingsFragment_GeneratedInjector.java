/*
 * Declares one method that takes a ListingsFragment and injects its dependencies into it.
 */
package com.alretia.gogomile.ui.fragments.main.listings;

public interface ListingsFragment_GeneratedInjector {
  void injectListingsFragment(ListingsFragment listingsFragment);
}
