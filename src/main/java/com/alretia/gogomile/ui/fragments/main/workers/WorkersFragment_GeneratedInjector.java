/*
 * Declares the one method that injects dependencies into a WorkersFragment.
 */
package com.alretia.gogomile.ui.fragments.main.workers;

public interface WorkersFragment_GeneratedInjector {
  void injectWorkersFragment(WorkersFragment workersFragment);
}
