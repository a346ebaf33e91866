/*
 * Builds SplashViewModel instances for Dagger, handing each one the AuthRepo it gets from the
 * stored provider.
 */
package com.alretia.gogomile.ui.fragments.splash;

import com.alretia.gogomile.repos.auth.AuthRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SplashViewModel_Factory implements Factory<SplashViewModel> {
  private final Provider<AuthRepo> authRepoProvider;

  public SplashViewModel_Factory(Provider<AuthRepo> authRepoProvider) {
    this.authRepoProvider = authRepoProvider;
  }

  @Override
  public SplashViewModel get() {
    // Asks the provider again on every call, so whether instances share an AuthRepo depends on
    // that provider's scope.
    return newInstance(authRepoProvider.get());
  }

  public static SplashViewModel_Factory create(Provider<AuthRepo> authRepoProvider) {
    return new SplashViewModel_Factory(authRepoProvider);
  }

  /**
   * Builds from an AuthRepo already in hand, with no provider involved.
   */
  public static SplashViewModel newInstance(AuthRepo authRepo) {
    return new SplashViewModel(authRepo);
  }
}
