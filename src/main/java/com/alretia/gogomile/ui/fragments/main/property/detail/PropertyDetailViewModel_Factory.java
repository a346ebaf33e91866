/*
 * Builds PropertyDetailViewModel instances for Dagger from a PropertyRepo and a SavedStateHandle.
 * get asks both providers for a value on every call and passes them to newInstance, so each call
 * makes a new view model; create only stores the providers.
 */
package com.alretia.gogomile.ui.fragments.main.property.detail;

import androidx.lifecycle.SavedStateHandle;

import com.alretia.gogomile.repos.property.PropertyRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PropertyDetailViewModel_Factory implements Factory<PropertyDetailViewModel> {
  private final Provider<PropertyRepo> propertyRepoProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  public PropertyDetailViewModel_Factory(Provider<PropertyRepo> propertyRepoProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.propertyRepoProvider = propertyRepoProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public PropertyDetailViewModel get() {
    // The providers are queried here rather than in the constructor, so dependencies are resolved
    // only when a view model is requested.
    return newInstance(propertyRepoProvider.get(), savedStateHandleProvider.get());
  }

  public static PropertyDetailViewModel_Factory create(
      Provider<PropertyRepo> propertyRepoProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new PropertyDetailViewModel_Factory(propertyRepoProvider, savedStateHandleProvider);
  }

  // Skips the providers and constructs directly from values the caller already holds.
  public static PropertyDetailViewModel newInstance(PropertyRepo propertyRepo,
      SavedStateHandle savedStateHandle) {
    return new PropertyDetailViewModel(propertyRepo, savedStateHandle);
  }
}
