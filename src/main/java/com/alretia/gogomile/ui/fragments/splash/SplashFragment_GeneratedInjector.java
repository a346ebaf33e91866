/*
 * Declares the one method that injects dependencies into a SplashFragment.
 */
package com.alretia.gogomile.ui.fragments.splash;

public interface SplashFragment_GeneratedInjector {
  void injectSplashFragment(SplashFragment splashFragment);
}
