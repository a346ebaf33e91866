/*
 * Holds the one required Property argument for a navigation destination and converts it between a
 * Bundle, a SavedStateHandle and this typed holder. fromBundle and fromSavedStateHandle both
 * reject a missing or null property with IllegalArgumentException, so the instances they return
 * hold a non-null Property under the key "property". toBundle and toSavedStateHandle write it back
 * under that same key. The nested Builder creates or copies an instance and can replace the
 * property before build.
 */
package com.alretia.gogomile.ui.fragments.main.property.detail;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import com.alretia.gogomile.models.property.display.Property;

import java.io.Serializable;
import java.util.HashMap;

public class PropertyDetailFragmentArgs implements NavArgs {
  private final HashMap arguments = new HashMap();

  private PropertyDetailFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  private PropertyDetailFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static PropertyDetailFragmentArgs fromBundle(@NonNull Bundle bundle) {
    PropertyDetailFragmentArgs __result = new PropertyDetailFragmentArgs();
    // Sets this class's loader on the bundle so a Parcelable Property can be rebuilt from it;
    // without this, reading the bundle may not find the app's classes.
    bundle.setClassLoader(PropertyDetailFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("property")) {
      // Property must implement Parcelable or Serializable to sit in a bundle; if it implements
      // neither, the read is refused with UnsupportedOperationException.
      if (Parcelable.class.isAssignableFrom(com.alretia.gogomile.models.property.display.Property.class) || Serializable.class.isAssignableFrom(com.alretia.gogomile.models.property.display.Property.class)) {
        Property property = (Property) bundle.get("property");
        if (property == null) {
          throw new IllegalArgumentException("Argument \"property\" is marked as non-null but was passed a null value.");
        }
        __result.arguments.put("property", property);
      } else {
        throw new UnsupportedOperationException(Property.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      // A missing key is an error because this argument has no default value.
      throw new IllegalArgumentException("Required argument \"property\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static PropertyDetailFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    PropertyDetailFragmentArgs __result = new PropertyDetailFragmentArgs();
    if (savedStateHandle.contains("property")) {
      // The generic get is cast to Property at this assignment, so a stored value of another type
      // throws ClassCastException; no class loader or interface check is done on this path.
      Property property = savedStateHandle.get("property");
      if (property == null) {
        throw new IllegalArgumentException("Argument \"property\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("property", property);
    } else {
      throw new IllegalArgumentException("Required argument \"property\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Property getProperty() {
    // Returns the stored reference itself, so changes to that Property object are seen by every
    // holder of it.
    return (Property) arguments.get("property");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("property")) {
      Property property = (Property) arguments.get("property");
      // Parcelable is tested first, so a Property implementing both interfaces is written with
      // putParcelable; Serializable is used only when Parcelable is not implemented.
      if (Parcelable.class.isAssignableFrom(Property.class) || property == null) {
        __result.putParcelable("property", (Parcelable) Parcelable.class.cast(property));
      } else if (Serializable.class.isAssignableFrom(Property.class)) {
        __result.putSerializable("property", (Serializable) Serializable.class.cast(property));
      } else {
        throw new UnsupportedOperationException(Property.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("property")) {
      Property property = (Property) arguments.get("property");
      // Uses the same Parcelable-before-Serializable order as toBundle, so both outputs store the
      // property in the same form.
      if (Parcelable.class.isAssignableFrom(Property.class) || property == null) {
        __result.set("property", (Parcelable) Parcelable.class.cast(property));
      } else if (Serializable.class.isAssignableFrom(Property.class)) {
        __result.set("property", (Serializable) Serializable.class.cast(property));
      } else {
        throw new UnsupportedOperationException(Property.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __result;
  }

  @Override
  @SuppressWarnings("unchecked")
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    PropertyDetailFragmentArgs that = (PropertyDetailFragmentArgs) object;
    // Two instances are unequal when only one holds the key, before any values are compared.
    if (arguments.containsKey("property") != that.arguments.containsKey("property")) {
      return false;
    }
    if (getProperty() != null ? !getProperty().equals(that.getProperty()) : that.getProperty() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Starts at 1 and folds in the property hash: a property hashing to 5 gives 31 * 1 + 5 = 36,
    // and a null property gives 31.
    result = 31 * result + (getProperty() != null ? getProperty().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "PropertyDetailFragmentArgs{"
        + "property=" + getProperty()
        + "}";
  }

  /**
   * Mutable staging area: start from a Property or from an existing instance, change the value
   * with setProperty, then call build.
   */
  public static final class Builder {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public Builder(@NonNull PropertyDetailFragmentArgs original) {
      // putAll copies the map entries, so later setProperty calls leave the original instance
      // unchanged; the Property object itself is shared, not copied.
      this.arguments.putAll(original.arguments);
    }

    @SuppressWarnings("unchecked")
    public Builder(@NonNull Property property) {
      if (property == null) {
        throw new IllegalArgumentException("Argument \"property\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("property", property);
    }

    @NonNull
    public PropertyDetailFragmentArgs build() {
      // The private constructor copies this map again, so using the Builder after build does not
      // change instances already built.
      PropertyDetailFragmentArgs result = new PropertyDetailFragmentArgs(arguments);
      return result;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public Builder setProperty(@NonNull Property property) {
      if (property == null) {
        throw new IllegalArgumentException("Argument \"property\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("property", property);
      return this;
    }

    @SuppressWarnings({"unchecked","GetterOnBuilder"})
    @NonNull
    public Property getProperty() {
      return (Property) arguments.get("property");
    }
  }
}
