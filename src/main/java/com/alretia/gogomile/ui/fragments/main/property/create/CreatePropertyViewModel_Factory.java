/*
 * Builds CreatePropertyViewModel instances for Dagger. get takes a PropertyRepo from the held
 * provider and passes it to newInstance, and create wraps a given provider in a new factory.
 */
package com.alretia.gogomile.ui.fragments.main.property.create;

import com.alretia.gogomile.repos.property.PropertyRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CreatePropertyViewModel_Factory implements Factory<CreatePropertyViewModel> {
  private final Provider<PropertyRepo> propertyRepoProvider;

  public CreatePropertyViewModel_Factory(Provider<PropertyRepo> propertyRepoProvider) {
    this.propertyRepoProvider = propertyRepoProvider;
  }

  @Override
  public CreatePropertyViewModel get() {
    // The provider is called on every get, so repo sharing between view models depends on how that
    // provider is bound.
    return newInstance(propertyRepoProvider.get());
  }

  public static CreatePropertyViewModel_Factory create(Provider<PropertyRepo> propertyRepoProvider) {
    return new CreatePropertyViewModel_Factory(propertyRepoProvider);
  }

  public static CreatePropertyViewModel newInstance(PropertyRepo propertyRepo) {
    return new CreatePropertyViewModel(propertyRepo);
  }
}
