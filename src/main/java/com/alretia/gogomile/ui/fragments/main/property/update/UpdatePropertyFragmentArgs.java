/*
 * Wraps the single required Property argument of a navigation destination and moves it between a
 * Bundle, a SavedStateHandle and this typed form. Both factory methods throw
 * IllegalArgumentException when "property" is absent or null, so the instances they return always
 * carry a non-null Property. The two output methods store it back under "property", and the nested
 * Builder copies or creates an instance with a replaceable property.
 */
package com.alretia.gogomile.ui.fragments.main.property.update;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import com.alretia.gogomile.models.property.display.Property;

import java.io.Serializable;
import java.util.HashMap;

public class UpdatePropertyFragmentArgs implements NavArgs {
  private final HashMap arguments = new HashMap();

  private UpdatePropertyFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  private UpdatePropertyFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static UpdatePropertyFragmentArgs fromBundle(@NonNull Bundle bundle) {
    UpdatePropertyFragmentArgs __result = new UpdatePropertyFragmentArgs();
    // Gives the bundle this class's loader so a Parcelable Property can be unparcelled; without
    // it, reading the app class from the bundle may fail.
    bundle.setClassLoader(UpdatePropertyFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("property")) {
      // A Property implementing neither Parcelable nor Serializable cannot be stored in a bundle,
      // so the read stops with UnsupportedOperationException.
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
      // Absence is an error because this argument has no default value.
      throw new IllegalArgumentException("Required argument \"property\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static UpdatePropertyFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    UpdatePropertyFragmentArgs __result = new UpdatePropertyFragmentArgs();
    if (savedStateHandle.contains("property")) {
      // The value is cast to Property on assignment, so a stored value of another type throws
      // ClassCastException.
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
    // Hands back the stored reference without copying it.
    return (Property) arguments.get("property");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("property")) {
      Property property = (Property) arguments.get("property");
      // A Property implementing both interfaces goes through putParcelable, because Parcelable is
      // checked first.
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
      // Keeps the same Parcelable-then-Serializable order as toBundle.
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
    UpdatePropertyFragmentArgs that = (UpdatePropertyFragmentArgs) object;
    // Holding the key on one side only makes the instances unequal, whatever the values.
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
    // For a property whose hash is 7, the result is 31 * 1 + 7 = 38; a null property yields 31.
    result = 31 * result + (getProperty() != null ? getProperty().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "UpdatePropertyFragmentArgs{"
        + "property=" + getProperty()
        + "}";
  }

  /**
   * Staging area for an instance: start from a Property or an existing instance, optionally call
   * setProperty, then build.
   */
  public static final class Builder {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public Builder(@NonNull UpdatePropertyFragmentArgs original) {
      // Copies the entries rather than sharing the map, so edits here never reach the original;
      // the Property object is still shared.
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
    public UpdatePropertyFragmentArgs build() {
      // The constructor copies this map, so later setProperty calls on the Builder leave built
      // instances unchanged.
      UpdatePropertyFragmentArgs result = new UpdatePropertyFragmentArgs(arguments);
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
