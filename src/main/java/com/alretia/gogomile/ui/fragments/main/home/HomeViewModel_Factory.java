/*
 * Builds HomeViewModel instances for Dagger from an AuthRepo provider. get asks the provider for a
 * repo on every call and passes it to newInstance. create only wraps a provider and builds
 * nothing.
 */
package com.alretia.gogomile.ui.fragments.main.home;

import com.alretia.gogomile.repos.auth.AuthRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HomeViewModel_Factory implements Factory<HomeViewModel> {
  private final Provider<AuthRepo> authRepoProvider;

  public HomeViewModel_Factory(Provider<AuthRepo> authRepoProvider) {
    this.authRepoProvider = authRepoProvider;
  }

  @Override
  public HomeViewModel get() {
    return newInstance(authRepoProvider.get());
  }

  public static HomeViewModel_Factory create(Provider<AuthRepo> authRepoProvider) {
    return new HomeViewModel_Factory(authRepoProvider);
  }

  public static HomeViewModel newInstance(AuthRepo authRepo) {
    return new HomeViewModel(authRepo);
  }
}
