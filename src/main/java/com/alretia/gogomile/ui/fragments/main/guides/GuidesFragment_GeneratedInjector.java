/*
 * Declares the one method through which a GuidesFragment receives its injected fields.
 */
package com.alretia.gogomile.ui.fragments.main.guides;

public interface GuidesFragment_GeneratedInjector {
  void injectGuidesFragment(GuidesFragment guidesFragment);
}
