/*
 * Registers ProfileViewModel with Hilt's view-model map in two halves. BindsModule puts the
 * instance into the map under its class-name key, and KeyModule adds that same key to the key set.
 * The two halves only line up while both strings stay identical.
 */
package com.alretia.gogomile.ui.fragments.main.profile;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class ProfileViewModel_HiltModules {
  private ProfileViewModel_HiltModules() {}

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {}

    @Binds
    @IntoMap
    @HiltViewModelMap
    @StringKey("com.alretia.gogomile.ui.fragments.main.profile.ProfileViewModel")
    public abstract ViewModel binds(ProfileViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {}

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      // Must equal the StringKey on BindsModule.binds, or the key set names an entry the map does
      // not hold.
      return "com.alretia.gogomile.ui.fragments.main.profile.ProfileViewModel";
    }
  }
}
