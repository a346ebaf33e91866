/*
 * Supplies the single navigation action from the login screen to the home screen, as directions
 * that carry an action id and no arguments.
 */
package com.alretia.gogomile.ui.fragments.login;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.alretia.gogomile.R;

public class LoginFragmentDirections {
  private LoginFragmentDirections() {
  }

  public static NavDirections actionLoginFragmentToHomeFragment() {
    return new ActionOnlyNavDirections(R.id.action_loginFragment_to_homeFragment);
  }
}
