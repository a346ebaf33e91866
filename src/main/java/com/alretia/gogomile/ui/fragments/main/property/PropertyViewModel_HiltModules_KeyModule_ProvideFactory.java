/*
 * Supplies the PropertyViewModel key string to Dagger. Both get and provide delegate to
 * KeyModule.provide through a non-null check, and create hands out one shared instance.
 */
package com.alretia.gogomile.ui.fragments.main.property;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PropertyViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static PropertyViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(PropertyViewModel_HiltModules.KeyModule.provide());
  }

  // The holder class delays building the instance until create first reads it, and class
  // initialization ensures only one is made.
  private static final class InstanceHolder {
    private static final PropertyViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PropertyViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
