/*
 * Declares one method that takes a ProfileFragment and injects its dependencies into it.
 */
package com.alretia.gogomile.ui.fragments.main.profile;

public interface ProfileFragment_GeneratedInjector {
  void injectProfileFragment(ProfileFragment profileFragment);
}
