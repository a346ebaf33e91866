/*
 * Declares the one method that injects dependencies into a ContactFragment.
 */
package com.alretia.gogomile.ui.fragments.others.contact;

public interface ContactFragment_GeneratedInjector {
  void injectContactFragment(ContactFragment contactFragment);
}
