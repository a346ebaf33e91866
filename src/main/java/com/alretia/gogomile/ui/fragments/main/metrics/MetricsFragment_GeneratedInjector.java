/*
 * Declares one method that takes a MetricsFragment and injects its dependencies into it.
 */
package com.alretia.gogomile.ui.fragments.main.metrics;

public interface MetricsFragment_GeneratedInjector {
  void injectMetricsFragment(MetricsFragment metricsFragment);
}
