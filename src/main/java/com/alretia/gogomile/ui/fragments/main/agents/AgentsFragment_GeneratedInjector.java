/*
 * Declares the one method through which an AgentsFragment receives its injected fields.
 */
package com.alretia.gogomile.ui.fragments.main.agents;

public interface AgentsFragment_GeneratedInjector {
  void injectAgentsFragment(AgentsFragment agentsFragment);
}
