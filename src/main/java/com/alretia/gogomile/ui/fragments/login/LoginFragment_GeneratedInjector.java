/*
 * Declares the one method through which a LoginFragment receives its injected fields.
 */
package com.alretia.gogomile.ui.fragments.login;

public interface LoginFragment_GeneratedInjector {
  void injectLoginFragment(LoginFragment loginFragment);
}
