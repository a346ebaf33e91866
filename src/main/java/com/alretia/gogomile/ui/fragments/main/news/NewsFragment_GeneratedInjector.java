/*
 * Declares one method that takes a NewsFragment and injects its dependencies into it.
 */
package com.alretia.gogomile.ui.fragments.main.news;

public interface NewsFragment_GeneratedInjector {
  void injectNewsFragment(NewsFragment newsFragment);
}
