/*
 * Builds the navigation actions that leave the property screen. Each static method returns a
 * NavDirections for one action. The create action carries no arguments, while the detail and
 * update actions wrap a required Property in an arguments map. Navigation reads getActionId for
 * the destination and getArguments for a Bundle, which is rebuilt from that map on every call.
 */
package com.alretia.gogomile.ui.fragments.main.property;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.alretia.gogomile.R;
import com.alretia.gogomile.models.property.display.Property;

import java.io.Serializable;
import java.util.HashMap;

public class PropertyFragmentDirections {
  private PropertyFragmentDirections() {
  }

  /**
   * Returns a detail action with the Property already stored; a null Property throws
   * IllegalArgumentException from the action's constructor.
   */
  @NonNull
  public static ActionPropertyFragmentToPropertyDetailFragment actionPropertyFragmentToPropertyDetailFragment(
      @NonNull Property property) {
    return new ActionPropertyFragmentToPropertyDetailFragment(property);
  }

  /**
   * The create screen needs no data, so a bare action id is enough.
   */
  @NonNull
  public static NavDirections actionPropertyFragmentToCreatePropertyFragment() {
    return new ActionOnlyNavDirections(R.id.action_propertyFragment_to_createPropertyFragment);
  }

  /**
   * Same as the detail method but aimed at the update destination, with the same null rule.
   */
  @NonNull
  public static ActionPropertyFragmentToUpdatePropertyFragment actionPropertyFragmentToUpdatePropertyFragment(
      @NonNull Property property) {
    return new ActionPropertyFragmentToUpdatePropertyFragment(property);
  }

  /**
   * Action to the update screen carrying one Property under the key "property", the same key
   * written into the Bundle.
   */
  public static class ActionPropertyFragmentToUpdatePropertyFragment implements NavDirections {
    /**
     * Holds only the "property" entry; setProperty overwrites it, so the action stays mutable
     * after construction.
     */
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionPropertyFragmentToUpdatePropertyFragment(@NonNull Property property) {
      // The NonNull annotation is not enforced at run time, so null is rejected here explicitly.
      if (property == null) {
        throw new IllegalArgumentException("Argument \"property\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("property", property);
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionPropertyFragmentToUpdatePropertyFragment setProperty(@NonNull Property property) {
      // Keeps the same null rule as the constructor, so the stored value stays non-null, and
      // returns this for chaining.
      if (property == null) {
        throw new IllegalArgumentException("Argument \"property\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("property", property);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // The constructor always stores this key, so a Property always reaches the type checks
      // below.
      if (arguments.containsKey("property")) {
        Property property = (Property) arguments.get("property");
        // Parcelable is tried first and wins when Property implements both interfaces; a null
        // value would also take this branch as a null Parcelable.
        if (Parcelable.class.isAssignableFrom(Property.class) || property == null) {
          __result.putParcelable("property", Parcelable.class.cast(property));
        } else if (Serializable.class.isAssignableFrom(Property.class)) {
          __result.putSerializable("property", Serializable.class.cast(property));
        } else {
          throw new UnsupportedOperationException(Property.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __result;
    }

    @Override
    @IdRes
    public int getActionId() {
      return R.id.action_propertyFragment_to_updatePropertyFragment;
    }

    /**
     * Casts the stored value back; because the constructor and setter reject null, the result is
     * non-null.
     */
    @SuppressWarnings("unchecked")
    @NonNull
    public Property getProperty() {
      return (Property) arguments.get("property");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionPropertyFragmentToUpdatePropertyFragment that = (ActionPropertyFragmentToUpdatePropertyFragment) object;
      // Equal only when both actions hold the key, their Property values are equal (two nulls
      // count as equal), and the action ids match.
      if (arguments.containsKey("property") != that.arguments.containsKey("property")) {
        return false;
      }
      if (getProperty() != null ? !getProperty().equals(that.getProperty()) : that.getProperty() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // Mixes the same fields that equals compares, so equal actions hash alike; for a Property
      // hash of 5 and action id 7 the result is 31 * (31 * 1 + 5) + 7 = 1123.
      result = 31 * result + (getProperty() != null ? getProperty().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionPropertyFragmentToUpdatePropertyFragment(actionId=" + getActionId() + "){"
          + "property=" + getProperty()
          + "}";
    }
  }

  /**
   * Same layout and rules as the update action, but aimed at the detail destination; the getClass
   * check in equals keeps the two types from ever being equal.
   */
  public static class ActionPropertyFragmentToPropertyDetailFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionPropertyFragmentToPropertyDetailFragment(@NonNull Property property) {
      if (property == null) {
        throw new IllegalArgumentException("Argument \"property\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("property", property);
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionPropertyFragmentToPropertyDetailFragment setProperty(@NonNull Property property) {
      if (property == null) {
        throw new IllegalArgumentException("Argument \"property\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("property", property);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("property")) {
        Property property = (Property) arguments.get("property");
        if (Parcelable.class.isAssignableFrom(Property.class) || property == null) {
          __result.putParcelable("property", Parcelable.class.cast(property));
        } else if (Serializable.class.isAssignableFrom(Property.class)) {
          __result.putSerializable("property", Serializable.class.cast(property));
        } else {
          throw new UnsupportedOperationException(Property.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __result;
    }

    @Override
    @IdRes
    public int getActionId() {
      // This id alone makes the action open the detail screen instead of the update screen.
      return R.id.action_propertyFragment_to_propertyDetailFragment;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public Property getProperty() {
      return (Property) arguments.get("property");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionPropertyFragmentToPropertyDetailFragment that = (ActionPropertyFragmentToPropertyDetailFragment) object;
      if (arguments.containsKey("property") != that.arguments.containsKey("property")) {
        return false;
      }
      if (getProperty() != null ? !getProperty().equals(that.getProperty()) : that.getProperty() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getProperty() != null ? getProperty().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionPropertyFragmentToPropertyDetailFragment(actionId=" + getActionId() + "){"
          + "property=" + getProperty()
          + "}";
    }
  }
}
