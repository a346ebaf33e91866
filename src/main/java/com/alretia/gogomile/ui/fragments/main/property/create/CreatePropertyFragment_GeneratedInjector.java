/*
 * Declares one method that takes a CreatePropertyFragment and injects its dependencies into it.
 */
package com.alretia.gogomile.ui.fragments.main.property.create;

public interface CreatePropertyFragment_GeneratedInjector {
  void injectCreatePropertyFragment(CreatePropertyFragment createPropertyFragment);
}
