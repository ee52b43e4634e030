/*
 * Moves the single navigation argument, a nullable SpecialCarCommonBean kept under the key
 * "params", into and out of a Bundle or a SavedStateHandle. Writing chooses Parcelable or
 * Serializable storage by checking the bean's declared class rather than the runtime value, so the
 * branch taken is the same even when params is null. Reading requires the key to be present,
 * accepts a stored null, and rebuilds the data class through its constructor. A bean class that is
 * neither Parcelable nor Serializable makes writing throw UnsupportedOperationException, and
 * reading too whenever the key is present.
 */
package com.telmeno.telmeno.ui.specialcar.fragment

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.telmeno.telmeno.model.specialcar.SpecialCarCommonBean
import java.io.Serializable

data class SpecialCarNormalDataStreamFragmentArgs(
  public val `params`: SpecialCarCommonBean?,
) : NavArgs {
  public fun toBundle(): Bundle {
    val result = Bundle()
    // Parcelable is tested first, so a bean implementing both interfaces goes through
    // putParcelable; a null params casts to null and is stored as null under the key.
    if (Parcelable::class.java.isAssignableFrom(SpecialCarCommonBean::class.java)) {
      result.putParcelable("params", this.`params` as Parcelable?)
    } else if (Serializable::class.java.isAssignableFrom(SpecialCarCommonBean::class.java)) {
      result.putSerializable("params", this.`params` as Serializable?)
    } else {
      throw UnsupportedOperationException(SpecialCarCommonBean::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  public fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    if (Parcelable::class.java.isAssignableFrom(SpecialCarCommonBean::class.java)) {
      // SavedStateHandle.set gets the same object on either branch; the cast only fixes the static
      // type that the class check selected.
      result.set("params", this.`params` as Parcelable?)
    } else if (Serializable::class.java.isAssignableFrom(SpecialCarCommonBean::class.java)) {
      result.set("params", this.`params` as Serializable?)
    } else {
      throw UnsupportedOperationException(SpecialCarCommonBean::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): SpecialCarNormalDataStreamFragmentArgs {
      // Setting this class's loader before any read lets a Parcelable bean be unmarshalled with
      // the app's classes.
      bundle.setClassLoader(SpecialCarNormalDataStreamFragmentArgs::class.java.getClassLoader())
      val __params : SpecialCarCommonBean?
      if (bundle.containsKey("params")) {
        if (Parcelable::class.java.isAssignableFrom(SpecialCarCommonBean::class.java) ||
            Serializable::class.java.isAssignableFrom(SpecialCarCommonBean::class.java)) {
          // A present key holding null yields null params; a stored value of another type fails
          // this cast with ClassCastException.
          __params = bundle.get("params") as SpecialCarCommonBean?
        } else {
          throw UnsupportedOperationException(SpecialCarCommonBean::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        // A missing key is an error even though params is nullable, so the sender must always put
        // the key, possibly with a null value.
        throw IllegalArgumentException("Required argument \"params\" is missing and does not have an android:defaultValue")
      }
      return SpecialCarNormalDataStreamFragmentArgs(__params)
    }

    @JvmStatic
    public
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
        SpecialCarNormalDataStreamFragmentArgs {
      val __params : SpecialCarCommonBean?
      if (savedStateHandle.contains("params")) {
        if (Parcelable::class.java.isAssignableFrom(SpecialCarCommonBean::class.java) ||
            Serializable::class.java.isAssignableFrom(SpecialCarCommonBean::class.java)) {
          // Unlike fromBundle, no class loader is set here; the handle returns whatever object it
          // holds under the key, typed as the bean.
          __params = savedStateHandle.get<SpecialCarCommonBean?>("params")
        } else {
          throw UnsupportedOperationException(SpecialCarCommonBean::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"params\" is missing and does not have an android:defaultValue")
      }
      return SpecialCarNormalDataStreamFragmentArgs(__params)
    }
  }
}
