/*
 * Builds a PropertyRepo for injection from an AuthRepo, an ApiInterface and a ResourceUtility.
 * Each is taken from a stored provider only when get is called. The static providesPropertyRepo
 * delegates to AppModule.INSTANCE and throws if that returns null. AuthRepo is itself an injected
 * dependency here, so building this repo first resolves the chain behind the AuthRepo provider.
 */
package com.alretia.gogomile.di;

import com.alretia.gogomile.network.ApiInterface;
import com.alretia.gogomile.repos.auth.AuthRepo;
import com.alretia.gogomile.repos.property.PropertyRepo;
import com.alretia.gogomile.utils.extensions.ResourceUtility;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvidesPropertyRepoFactory implements Factory<PropertyRepo> {
  private final Provider<AuthRepo> authRepoProvider;

  private final Provider<ApiInterface> apiInterfaceProvider;

  private final Provider<ResourceUtility> resourceUtilityProvider;

  public AppModule_ProvidesPropertyRepoFactory(Provider<AuthRepo> authRepoProvider,
      Provider<ApiInterface> apiInterfaceProvider,
      Provider<ResourceUtility> resourceUtilityProvider) {
    this.authRepoProvider = authRepoProvider;
    this.apiInterfaceProvider = apiInterfaceProvider;
    this.resourceUtilityProvider = resourceUtilityProvider;
  }

  @Override
  public PropertyRepo get() {
    // Providers are resolved in the order authRepo, apiInterface, resourceUtility, freshly on
    // every get call.
    return providesPropertyRepo(authRepoProvider.get(), apiInterfaceProvider.get(), resourceUtilityProvider.get());
  }

  public static AppModule_ProvidesPropertyRepoFactory create(Provider<AuthRepo> authRepoProvider,
      Provider<ApiInterface> apiInterfaceProvider,
      Provider<ResourceUtility> resourceUtilityProvider) {
    return new AppModule_ProvidesPropertyRepoFactory(authRepoProvider, apiInterfaceProvider, resourceUtilityProvider);
  }

  public static PropertyRepo providesPropertyRepo(AuthRepo authRepo, ApiInterface apiInterface,
      ResourceUtility resourceUtility) {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.providesPropertyRepo(authRepo, apiInterface, resourceUtility));
  }
}
