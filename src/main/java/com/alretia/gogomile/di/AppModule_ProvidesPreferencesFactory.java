/*
 * Provides SharedPreferences by fetching a Context from its provider on every get call and passing
 * it to AppModule.INSTANCE.providesPreferences. The static method can be called directly with a
 * Context already in hand. A null result throws rather than reaching the caller.
 */
package com.alretia.gogomile.di;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvidesPreferencesFactory implements Factory<SharedPreferences> {
  private final Provider<Context> contextProvider;

  public AppModule_ProvidesPreferencesFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SharedPreferences get() {
    return providesPreferences(contextProvider.get());
  }

  public static AppModule_ProvidesPreferencesFactory create(Provider<Context> contextProvider) {
    return new AppModule_ProvidesPreferencesFactory(contextProvider);
  }

  public static SharedPreferences providesPreferences(Context context) {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.providesPreferences(context));
  }
}
