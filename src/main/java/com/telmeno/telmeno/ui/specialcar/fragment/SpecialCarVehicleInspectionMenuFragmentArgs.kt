/*
 * Carries the single nullable SpecialCarCommonBean navigation argument under the key "params" and
 * converts it to and from a Bundle or a SavedStateHandle. When writing, the code checks at run
 * time which serialization interface the bean class implements, and throws
 * UnsupportedOperationException if it implements neither. When reading, the key must be present,
 * even if its value is null. A missing key throws IllegalArgumentException, while a stored null
 * yields args whose params is null.
 */
package com.telmeno.telmeno.ui.specialcar.fragment

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.telmeno.telmeno.model.specialcar.SpecialCarCommonBean
import java.io.Serializable

data class SpecialCarVehicleInspectionMenuFragmentArgs(
  val params: SpecialCarCommonBean?
) : NavArgs {
  public fun toBundle(): Bundle {
    val result = Bundle()
    // The test runs on the declared class, not on the value, so every instance takes the same
    // branch, null included. Parcelable is tried first, so a class implementing both interfaces is
    // stored as Parcelable.
    if (Parcelable::class.java.isAssignableFrom(SpecialCarCommonBean::class.java)) {
      result.putParcelable("params", this.params as Parcelable?)
    } else if (Serializable::class.java.isAssignableFrom(SpecialCarCommonBean::class.java)) {
      result.putSerializable("params", this.params as Serializable?)
    } else {
      throw UnsupportedOperationException(SpecialCarCommonBean::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  /**
   * Mirrors toBundle with the same key and branch order, so either container can be read back by
   * the matching from function.
   */
  public fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    if (Parcelable::class.java.isAssignableFrom(SpecialCarCommonBean::class.java)) {
      result.set("params", this.params as Parcelable?)
    } else if (Serializable::class.java.isAssignableFrom(SpecialCarCommonBean::class.java)) {
      result.set("params", this.params as Serializable?)
    } else {
      throw UnsupportedOperationException(SpecialCarCommonBean::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): SpecialCarVehicleInspectionMenuFragmentArgs {
      // Setting the loader before any read lets the Bundle find the app's own bean class when it
      // unparcels the value.
      bundle.setClassLoader(SpecialCarVehicleInspectionMenuFragmentArgs::class.java.classLoader)
      val __params : SpecialCarCommonBean?
      if (bundle.containsKey("params")) {
        if (Parcelable::class.java.isAssignableFrom(SpecialCarCommonBean::class.java) ||
            Serializable::class.java.isAssignableFrom(SpecialCarCommonBean::class.java)) {
          // The untyped get is cast straight to the bean type; a value of another type stored
          // under this key fails here with ClassCastException.
          __params = bundle.get("params") as SpecialCarCommonBean?
        } else {
          throw UnsupportedOperationException(SpecialCarCommonBean::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"params\" is missing and does not have an android:defaultValue")
      }
      return SpecialCarVehicleInspectionMenuFragmentArgs(__params)
    }

    @JvmStatic
    public fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
        SpecialCarVehicleInspectionMenuFragmentArgs {
      val __params : SpecialCarCommonBean?
      if (savedStateHandle.contains("params")) {
        if (Parcelable::class.java.isAssignableFrom(SpecialCarCommonBean::class.java) ||
            Serializable::class.java.isAssignableFrom(SpecialCarCommonBean::class.java)) {
          __params = savedStateHandle.get<SpecialCarCommonBean?>("params")
        } else {
          throw UnsupportedOperationException(SpecialCarCommonBean::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"params\" is missing and does not have an android:defaultValue")
      }
      return SpecialCarVehicleInspectionMenuFragmentArgs(__params)
    }
  }
}
