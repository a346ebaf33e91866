/*
 * Declares the one method that injects dependencies into a RentalsFragment.
 */
package com.alretia.gogomile.ui.fragments.main.rentals;

public interface RentalsFragment_GeneratedInjector {
  void injectRentalsFragment(RentalsFragment rentalsFragment);
}
