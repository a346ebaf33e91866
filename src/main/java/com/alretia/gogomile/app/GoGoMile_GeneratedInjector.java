package com.alretia.gogomile.app;

// Injector for the application class, implemented by the singleton component
public interface GoGoMile_GeneratedInjector {
  /**
   * Called with the application instance so the singleton component can fill its injected fields.
   */
  void injectGoGoMile(GoGoMile app);
}
