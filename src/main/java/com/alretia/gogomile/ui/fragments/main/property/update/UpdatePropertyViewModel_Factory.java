/*
 * Builds UpdatePropertyViewModel instances for Dagger from a PropertyRepo. get asks the provider
 * for a repo on each call and constructs a new view model with it; create only stores the
 * provider, and newInstance skips providers entirely.
 */
package com.alretia.gogomile.ui.fragments.main.property.update;

import com.alretia.gogomile.repos.property.PropertyRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class UpdatePropertyViewModel_Factory implements Factory<UpdatePropertyViewModel> {
  private final Provider<PropertyRepo> propertyRepoProvider;

  public UpdatePropertyViewModel_Factory(Provider<PropertyRepo> propertyRepoProvider) {
    this.propertyRepoProvider = propertyRepoProvider;
  }

  @Override
  public UpdatePropertyViewModel get() {
    // A fresh provider lookup happens on every get, so each call yields a separate view model.
    return newInstance(propertyRepoProvider.get());
  }

  public static UpdatePropertyViewModel_Factory create(
      Provider<PropertyRepo> propertyRepoProvider) {
    return new UpdatePropertyViewModel_Factory(propertyRepoProvider);
  }

  public static UpdatePropertyViewModel newInstance(PropertyRepo propertyRepo) {
    return new UpdatePropertyViewModel(propertyRepo);
  }
}
