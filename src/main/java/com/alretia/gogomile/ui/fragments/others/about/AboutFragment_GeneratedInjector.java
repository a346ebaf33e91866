/*
 * Declares the one method that injects dependencies into an AboutFragment.
 */
package com.alretia.gogomile.ui.fragments.others.about;

public interface AboutFragment_GeneratedInjector {
  void injectAboutFragment(AboutFragment aboutFragment);
}
