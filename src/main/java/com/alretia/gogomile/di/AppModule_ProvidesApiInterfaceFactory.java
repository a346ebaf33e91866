/*
 * Supplies ApiInterface to the injection graph. Each get call pulls a Retrofit from the held
 * provider and passes it to AppModule.INSTANCE.providesApiInterface. Callers that already hold a
 * Retrofit can call the static method directly. A null result from the module throws instead of
 * being returned.
 */
package com.alretia.gogomile.di;

import com.alretia.gogomile.network.ApiInterface;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class AppModule_ProvidesApiInterfaceFactory implements Factory<ApiInterface> {
  private final Provider<Retrofit> retrofitProvider;

  public AppModule_ProvidesApiInterfaceFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ApiInterface get() {
    return providesApiInterface(retrofitProvider.get());
  }

  public static AppModule_ProvidesApiInterfaceFactory create(Provider<Retrofit> retrofitProvider) {
    return new AppModule_ProvidesApiInterfaceFactory(retrofitProvider);
  }

  public static ApiInterface providesApiInterface(Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.providesApiInterface(retrofit));
  }
}
