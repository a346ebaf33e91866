/*
 * Declares the one method through which a HomeFragment receives its injected fields.
 */
package com.alretia.gogomile.ui.fragments.main.home;

public interface HomeFragment_GeneratedInjector {
  void injectHomeFragment(HomeFragment homeFragment);
}
