/*
 * Registers SplashViewModel with Hilt's ViewModel lookup through two Dagger modules. KeyModule
 * adds the class name to a set of keys, and BindsModule puts the SplashViewModel, typed as
 * ViewModel, into a map under that same name.
 */
package com.alretia.gogomile.ui.fragments.splash;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class SplashViewModel_HiltModules {
  private SplashViewModel_HiltModules() {
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      // This string matches the StringKey below, so the key set entry and the map entry line up.
      return "com.alretia.gogomile.ui.fragments.splash.SplashViewModel";
    }
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @HiltViewModelMap
    @StringKey("com.alretia.gogomile.ui.fragments.splash.SplashViewModel")
    public abstract ViewModel binds(SplashViewModel viewModel);
  }
}
