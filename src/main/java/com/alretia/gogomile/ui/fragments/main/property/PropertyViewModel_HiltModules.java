/*
 * Registers PropertyViewModel with Hilt's view-model map. BindsModule maps the instance under its
 * class-name key, and KeyModule adds that key to the key set, so the two strings must match.
 */
package com.alretia.gogomile.ui.fragments.main.property;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class PropertyViewModel_HiltModules {
  private PropertyViewModel_HiltModules() {}

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {}

    @Binds
    @IntoMap
    @HiltViewModelMap
    @StringKey("com.alretia.gogomile.ui.fragments.main.property.PropertyViewModel")
    public abstract ViewModel binds(PropertyViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {}

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      // Must stay identical to the StringKey on BindsModule.binds, or the key set and the map
      // disagree.
      return "com.alretia.gogomile.ui.fragments.main.property.PropertyViewModel";
    }
  }
}
