/*
 * Declares one method that injects dependencies into a MapFragment.
 */
package com.alretia.gogomile.ui.fragments.main.property.detail.map;

public interface MapFragment_GeneratedInjector {
  void injectMapFragment(MapFragment mapFragment);
}
