/*
 * Declares one method that takes a PropertyFragment and injects its dependencies into it.
 */
package com.alretia.gogomile.ui.fragments.main.property;

public interface PropertyFragment_GeneratedInjector {
  void injectPropertyFragment(PropertyFragment propertyFragment);
}
