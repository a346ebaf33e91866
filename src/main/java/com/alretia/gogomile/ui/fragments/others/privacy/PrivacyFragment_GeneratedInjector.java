/*
 * Declares the one method that injects dependencies into a PrivacyFragment.
 */
package com.alretia.gogomile.ui.fragments.others.privacy;

public interface PrivacyFragment_GeneratedInjector {
  void injectPrivacyFragment(PrivacyFragment privacyFragment);
}
