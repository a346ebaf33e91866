/*
 * Supplies the CreatePropertyViewModel key string to Dagger. get and provide both return
 * KeyModule.provide's value after a non-null check, and create always returns a single shared
 * factory.
 */
package com.alretia.gogomile.ui.fragments.main.property.create;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CreatePropertyViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static CreatePropertyViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(CreatePropertyViewModel_HiltModules.KeyModule.provide());
  }

  // Holding the instance in a nested class defers creating it until create is first called, and
  // class initialization guarantees only one.
  private static final class InstanceHolder {
    private static final CreatePropertyViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CreatePropertyViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
