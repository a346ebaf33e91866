/*
 * Declares the one method through which an EquipmentFragment receives its injected fields.
 */
package com.alretia.gogomile.ui.fragments.main.equips;

public interface EquipmentFragment_GeneratedInjector {
  void injectEquipmentFragment(EquipmentFragment equipmentFragment);
}
