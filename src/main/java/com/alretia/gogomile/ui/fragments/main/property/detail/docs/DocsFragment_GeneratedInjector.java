/*
 * Declares one method that injects dependencies into a DocsFragment.
 */
package com.alretia.gogomile.ui.fragments.main.property.detail.docs;

public interface DocsFragment_GeneratedInjector {
  void injectDocsFragment(DocsFragment docsFragment);
}
