/*
 * Builds an AuthRepo for injection from three inputs: an ApiInterface, SharedPreferences and a
 * ResourceUtility, each taken from its own provider. get resolves the providers and calls the
 * static providesAuthRepo, which delegates to AppModule.INSTANCE and rejects a null result with an
 * exception. create and the constructor both only store the providers; nothing is fetched until
 * get runs.
 */
package com.alretia.gogomile.di;

import android.content.SharedPreferences;

import com.alretia.gogomile.network.ApiInterface;
import com.alretia.gogomile.repos.auth.AuthRepo;
import com.alretia.gogomile.utils.extensions.ResourceUtility;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvidesAuthRepoFactory implements Factory<AuthRepo> {
  private final Provider<ApiInterface> apiInterfaceProvider;

  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<ResourceUtility> resourceUtilityProvider;

  public AppModule_ProvidesAuthRepoFactory(Provider<ApiInterface> apiInterfaceProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<ResourceUtility> resourceUtilityProvider) {
    this.apiInterfaceProvider = apiInterfaceProvider;
    this.preferencesProvider = preferencesProvider;
    this.resourceUtilityProvider = resourceUtilityProvider;
  }

  @Override
  public AuthRepo get() {
    // Each call asks every provider again, in argument order. Whether the same instances come back
    // depends on how those providers are scoped.
    return providesAuthRepo(apiInterfaceProvider.get(), preferencesProvider.get(), resourceUtilityProvider.get());
  }

  public static AppModule_ProvidesAuthRepoFactory create(
      Provider<ApiInterface> apiInterfaceProvider, Provider<SharedPreferences> preferencesProvider,
      Provider<ResourceUtility> resourceUtilityProvider) {
    return new AppModule_ProvidesAuthRepoFactory(apiInterfaceProvider, preferencesProvider, resourceUtilityProvider);
  }

  public static AuthRepo providesAuthRepo(ApiInterface apiInterface, SharedPreferences preferences,
      ResourceUtility resourceUtility) {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.providesAuthRepo(apiInterface, preferences, resourceUtility));
  }
}
