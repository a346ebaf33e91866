/*
 * Base of the application class that owns the app-wide Dagger component and injects the
 * application during onCreate. The component manager holds a supplier that builds the singleton
 * component on request, passing this application as the application context. generatedComponent
 * reads through that manager, and hiltInternalInject casts the result to the application's
 * injector.
 */
package com.alretia.gogomile.app;

import android.app.Application;
import androidx.annotation.CallSuper;
import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * The base that Hilt's Gradle plugin would give GoGoMile: it builds the singleton component that
 * dagger-compiler makes from GoGoMile_HiltComponents, and injects the application.
 */
public abstract class Hilt_GoGoMile extends Application implements GeneratedComponentManagerHolder {
  /**
   * Guards against a second injection if hiltInternalInject runs again.
   */
  private boolean injected = false;

  private final ApplicationComponentManager componentManager = new ApplicationComponentManager(new ComponentSupplier() {
    @Override
    public Object get() {
      return DaggerGoGoMile_HiltComponents_SingletonC.builder()
          .applicationContextModule(new ApplicationContextModule(Hilt_GoGoMile.this))
          .build();
    }
  });

  @Override
  public final ApplicationComponentManager componentManager() {
    return componentManager;
  }

  @Override
  public final Object generatedComponent() {
    return this.componentManager().generatedComponent();
  }

  @CallSuper
  @Override
  public void onCreate() {
    // Injection comes before super.onCreate returns, so code after super.onCreate in a subclass
    // such as GoGoMile sees injected fields.
    hiltInternalInject();
    super.onCreate();
  }

  protected void hiltInternalInject() {
    if (!injected) {
      injected = true;
      ((GoGoMile_GeneratedInjector) generatedComponent()).injectGoGoMile(UnsafeCasts.<GoGoMile>unsafeCast(this));
    }
  }
}
