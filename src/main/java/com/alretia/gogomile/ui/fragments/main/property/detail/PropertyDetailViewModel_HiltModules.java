/*
 * Registers PropertyDetailViewModel with Hilt's view model lookup through two Dagger modules.
 * BindsModule puts the view model into a map keyed by its fully qualified class name, and
 * KeyModule adds that same name to a key set; the two strings are identical and must change
 * together if the class is moved or renamed.
 */
package com.alretia.gogomile.ui.fragments.main.property.detail;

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

    @Binds
    @IntoMap
    @HiltViewModelMap
    @StringKey("com.alretia.gogomile.ui.fragments.main.property.detail.PropertyDetailViewModel")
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
      return "com.alretia.gogomile.ui.fragments.main.property.detail.PropertyDetailViewModel";
    }
  }
}
