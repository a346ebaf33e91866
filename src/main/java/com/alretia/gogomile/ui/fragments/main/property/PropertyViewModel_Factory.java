/*
 * Builds PropertyViewModel instances for Dagger. get pulls a PropertyRepo from the held provider
 * and hands it to newInstance, while create wraps a provider in a new factory.
 */
package com.alretia.gogomile.ui.fragments.main.property;

import com.alretia.gogomile.repos.property.PropertyRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PropertyViewModel_Factory implements Factory<PropertyViewModel> {
  private final Provider<PropertyRepo> propertyRepoProvider;

  public PropertyViewModel_Factory(Provider<PropertyRepo> propertyRepoProvider) {
    this.propertyRepoProvider = propertyRepoProvider;
  }

  @Override
  public PropertyViewModel get() {
    // The provider is asked again on every get, so whether the repo is shared depends on how that
    // provider is bound.
    return newInstance(propertyRepoProvider.get());
  }

  public static PropertyViewModel_Factory create(Provider<PropertyRepo> propertyRepoProvider) {
    return new PropertyViewModel_Factory(propertyRepoProvider);
  }

  public static PropertyViewModel newInstance(PropertyRepo propertyRepo) {
    return new PropertyViewModel(propertyRepo);
  }
}
