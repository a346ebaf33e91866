/*
 * Provides Retrofit from AppModule.INSTANCE.providesRetrofit, rejecting null. With no
 * dependencies, every create call returns one shared factory.
 */
package com.alretia.gogomile.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import retrofit2.Retrofit;

public final class AppModule_ProvidesRetrofitFactory implements Factory<Retrofit> {
  @Override
  public Retrofit get() {
    return providesRetrofit();
  }

  public static AppModule_ProvidesRetrofitFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static Retrofit providesRetrofit() {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.providesRetrofit());
  }

  /**
   * This nested class is initialized only when create first reads INSTANCE, so the shared factory
   * is built lazily and exactly once.
   */
  private static final class InstanceHolder {
    private static final AppModule_ProvidesRetrofitFactory INSTANCE = new AppModule_ProvidesRetrofitFactory();
  }
}
