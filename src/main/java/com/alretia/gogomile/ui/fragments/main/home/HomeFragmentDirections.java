/*
 * Supplies a static factory method for each navigation action that leaves the home screen. Each
 * method returns directions that carry only an action id and no argument bundle. A caller passes
 * the result to a NavController, which looks the id up in the navigation graph.
 */
package com.alretia.gogomile.ui.fragments.main.home;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.alretia.gogomile.R;

public class HomeFragmentDirections {
  /**
   * The private constructor blocks instantiation because every member is static.
   */
  private HomeFragmentDirections() {
  }

  /**
   * Each call builds a new directions object. The id has to resolve to an action reachable from
   * the current destination, so call this only while the home screen is the current destination.
   */
  public static NavDirections actionHomeFragmentToAreasFragment() {
    return new ActionOnlyNavDirections(R.id.action_homeFragment_to_areasFragment);
  }

  public static NavDirections actionHomeFragmentToRentalsFragment() {
    return new ActionOnlyNavDirections(R.id.action_homeFragment_to_rentalsFragment);
  }

  public static NavDirections actionHomeFragmentToPropertyFragment() {
    return new ActionOnlyNavDirections(R.id.action_homeFragment_to_propertyFragment);
  }

  public static NavDirections actionHomeFragmentToAgentsFragment() {
    return new ActionOnlyNavDirections(R.id.action_homeFragment_to_agentsFragment);
  }

  public static NavDirections actionHomeFragmentToBidFragment() {
    return new ActionOnlyNavDirections(R.id.action_homeFragment_to_bidFragment);
  }

  public static NavDirections actionHomeFragmentToEquipmentFragment() {
    return new ActionOnlyNavDirections(R.id.action_homeFragment_to_equipmentFragment);
  }

  public static NavDirections actionHomeFragmentToGuidesFragment() {
    return new ActionOnlyNavDirections(R.id.action_homeFragment_to_guidesFragment);
  }

  public static NavDirections actionHomeFragmentToListingsFragment() {
    return new ActionOnlyNavDirections(R.id.action_homeFragment_to_listingsFragment);
  }

  public static NavDirections actionHomeFragmentToMetricsFragment() {
    return new ActionOnlyNavDirections(R.id.action_homeFragment_to_metricsFragment);
  }

  public static NavDirections actionHomeFragmentToNewsFragment() {
    return new ActionOnlyNavDirections(R.id.action_homeFragment_to_newsFragment);
  }

  public static NavDirections actionHomeFragmentToSearchFragment() {
    return new ActionOnlyNavDirections(R.id.action_homeFragment_to_searchFragment);
  }

  public static NavDirections actionHomeFragmentToWorkersFragment() {
    return new ActionOnlyNavDirections(R.id.action_homeFragment_to_workersFragment);
  }

  /**
   * The terms, privacy, about and contact actions follow the same pattern, and only the action id
   * differs between them.
   */
  public static NavDirections actionHomeFragmentToTermsFragment() {
    return new ActionOnlyNavDirections(R.id.action_homeFragment_to_termsFragment);
  }

  public static NavDirections actionHomeFragmentToPrivacyFragment() {
    return new ActionOnlyNavDirections(R.id.action_homeFragment_to_privacyFragment);
  }

  public static NavDirections actionHomeFragmentToAboutFragment() {
    return new ActionOnlyNavDirections(R.id.action_homeFragment_to_aboutFragment);
  }

  public static NavDirections actionHomeFragmentToContactFragment() {
    return new ActionOnlyNavDirections(R.id.action_homeFragment_to_contactFragment);
  }

  /**
   * Leads back to the login screen. This is the reverse of the one action that
   * LoginFragmentDirections offers.
   */
  public static NavDirections actionHomeFragmentToLoginFragment() {
    return new ActionOnlyNavDirections(R.id.action_homeFragment_to_loginFragment);
  }
}
