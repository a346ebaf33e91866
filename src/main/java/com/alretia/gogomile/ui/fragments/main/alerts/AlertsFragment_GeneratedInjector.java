/*
 * Declares the one method through which an AlertsFragment receives its injected fields.
 */
package com.alretia.gogomile.ui.fragments.main.alerts;

public interface AlertsFragment_GeneratedInjector {
  void injectAlertsFragment(AlertsFragment alertsFragment);
}
