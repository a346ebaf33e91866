/*
 * Registers PropertyDetailViewModel with Hilt's view model lookup through two Dagger modules.
 * BindsModule puts the view model into a map keyed by its fully qualified class name, and
 * KeyModule adds that same name to a key set.
 */
package com.alretia.gogomile.ui.dialogs.property;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class PropertyDetailViewModel_HiltModules {
  private PropertyDetailViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * This map key must stay identical to the string KeyModule returns, or the two entries stop
     * naming the same view model.
     */
    @Binds
    @IntoMap
    @HiltViewModelMap
    @StringKey("com.alretia.gogomile.ui.dialogs.property.PropertyDetailViewModel")
    public abstract ViewModel binds(PropertyDetailViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "com.alretia.gogomile.ui.dialogs.property.PropertyDetailViewModel";
    }
  }
}
