/*
 * Registers UpdatePropertyViewModel with Hilt's view model lookup through two Dagger modules.
 * BindsModule binds the view model into a map under its fully qualified class name, and KeyModule
 * contributes that same name to a key set; the two strings are identical and must be edited
 * together if the class is moved or renamed.
 */
package com.alretia.gogomile.ui.fragments.main.property.update;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class UpdatePropertyViewModel_HiltModules {
  private UpdatePropertyViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @HiltViewModelMap
    @StringKey("com.alretia.gogomile.ui.fragments.main.property.update.UpdatePropertyViewModel")
    public abstract ViewModel binds(UpdatePropertyViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "com.alretia.gogomile.ui.fragments.main.property.update.UpdatePropertyViewModel";
    }
  }
}
