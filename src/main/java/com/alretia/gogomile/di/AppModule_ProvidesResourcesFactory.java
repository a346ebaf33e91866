/*
 * Turns a Context from the held provider into a ResourceUtility through
 * AppModule.INSTANCE.providesResources, once per get call. The static providesResources serves
 * callers that pass a Context themselves. A null result from the module raises an exception.
 */
package com.alretia.gogomile.di;

import android.content.Context;

import com.alretia.gogomile.utils.extensions.ResourceUtility;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvidesResourcesFactory implements Factory<ResourceUtility> {
  private final Provider<Context> contextProvider;

  public AppModule_ProvidesResourcesFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ResourceUtility get() {
    return providesResources(contextProvider.get());
  }

  public static AppModule_ProvidesResourcesFactory create(Provider<Context> contextProvider) {
    return new AppModule_ProvidesResourcesFactory(contextProvider);
  }

  public static ResourceUtility providesResources(Context context) {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.providesResources(context));
  }
}
