/*
 * Builds PropertyDetailViewModel instances for Dagger from a PropertyRepo provider. A caller can
 * get a factory from create and call get, or call newInstance directly if it already holds a repo.
 */
package com.alretia.gogomile.ui.dialogs.property;

import com.alretia.gogomile.repos.property.PropertyRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PropertyDetailViewModel_Factory implements Factory<PropertyDetailViewModel> {
  private final Provider<PropertyRepo> propertyRepoProvider;

  public PropertyDetailViewModel_Factory(Provider<PropertyRepo> propertyRepoProvider) {
    this.propertyRepoProvider = propertyRepoProvider;
  }

  @Override
  public PropertyDetailViewModel get() {
    // The provider is asked for a repo on every call, so each call returns a new view model.
    // Whether the repo is shared or new is decided by the provider's scope.
    return newInstance(propertyRepoProvider.get());
  }

  public static PropertyDetailViewModel_Factory create(
      Provider<PropertyRepo> propertyRepoProvider) {
    return new PropertyDetailViewModel_Factory(propertyRepoProvider);
  }

  public static PropertyDetailViewModel newInstance(PropertyRepo propertyRepo) {
    return new PropertyDetailViewModel(propertyRepo);
  }
}
