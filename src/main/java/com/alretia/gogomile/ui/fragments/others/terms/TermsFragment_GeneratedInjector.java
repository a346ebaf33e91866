/*
 * Declares the one method that injects dependencies into a TermsFragment.
 */
package com.alretia.gogomile.ui.fragments.others.terms;

public interface TermsFragment_GeneratedInjector {
  void injectTermsFragment(TermsFragment termsFragment);
}
