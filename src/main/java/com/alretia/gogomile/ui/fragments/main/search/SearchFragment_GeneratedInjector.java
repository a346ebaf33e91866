/*
 * Declares the one method that injects dependencies into a SearchFragment.
 */
package com.alretia.gogomile.ui.fragments.main.search;

public interface SearchFragment_GeneratedInjector {
  void injectSearchFragment(SearchFragment searchFragment);
}
