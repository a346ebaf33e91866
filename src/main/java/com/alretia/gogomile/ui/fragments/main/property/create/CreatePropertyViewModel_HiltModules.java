/*
 * Registers CreatePropertyViewModel with Hilt's view-model map. BindsModule places the instance
 * under its class-name key, and KeyModule contributes the same key to the key set, so both
 * literals must stay equal.
 */
package com.alretia.gogomile.ui.fragments.main.property.create;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class CreatePropertyViewModel_HiltModules {
  private CreatePropertyViewModel_HiltModules() {}

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {}

    @Binds
    @IntoMap
    @HiltViewModelMap
    @StringKey("com.alretia.gogomile.ui.fragments.main.property.create.CreatePropertyViewModel")
    public abstract ViewModel binds(CreatePropertyViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {}

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      // Must match the StringKey on BindsModule.binds exactly, otherwise the key set lists an
      // entry the map lacks.
      return "com.alretia.gogomile.ui.fragments.main.property.create.CreatePropertyViewModel";
    }
  }
}
