/*
 * Supplies the UpdatePropertyViewModel key string to Dagger. create returns one shared instance,
 * built when InstanceHolder is first accessed, and get and provide both return KeyModule's string
 * after checkNotNullFromProvides rejects a null result.
 */
package com.alretia.gogomile.ui.fragments.main.property.update;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class UpdatePropertyViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static UpdatePropertyViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // The holder class is initialized only on first use, so the single instance is created lazily
    // and without explicit locking.
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(UpdatePropertyViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final UpdatePropertyViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new UpdatePropertyViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
