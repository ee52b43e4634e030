/*
 * Converts one nullable SpecialCarCommonBean argument, stored under the key "params", between a
 * typed value object and either a navigation Bundle or a SavedStateHandle. toBundle and
 * toSavedStateHandle write the value, and fromBundle and fromSavedStateHandle read it back, so the
 * key string must match on every path. Each path first checks whether SpecialCarCommonBean is
 * Parcelable or Serializable, trying Parcelable first. If it is neither, the path throws
 * UnsupportedOperationException.
 */
package com.telmeno.telmeno.ui.specialcar.fragment

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.telmeno.telmeno.model.specialcar.SpecialCarCommonBean
import java.io.Serializable

data class SpecialCarMenuSpecialFuncFragmentArgs(
  val params: SpecialCarCommonBean?
) : NavArgs {
  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toBundle(): Bundle {
    val result = Bundle()
    // The check looks at the class, not the value, so a null params still takes this branch and
    // stores null; a type that implements both interfaces is stored with putParcelable.
    if (Parcelable::class.java.isAssignableFrom(SpecialCarCommonBean::class.java)) {
      result.putParcelable("params", this.params as Parcelable?)
    } else if (Serializable::class.java.isAssignableFrom(SpecialCarCommonBean::class.java)) {
      result.putSerializable("params", this.params as Serializable?)
    } else {
      throw UnsupportedOperationException(SpecialCarCommonBean::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    if (Parcelable::class.java.isAssignableFrom(SpecialCarCommonBean::class.java)) {
      result.set("params", this.params as Parcelable?)
    } else if (Serializable::class.java.isAssignableFrom(SpecialCarCommonBean::class.java)) {
      result.set("params", this.params as Serializable?)
    } else {
      throw UnsupportedOperationException(SpecialCarCommonBean::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): SpecialCarMenuSpecialFuncFragmentArgs {
      // Giving the Bundle this class's loader lets it resolve the app-defined bean class when
      // bundle.get later unmarshals it.
      bundle.setClassLoader(SpecialCarMenuSpecialFuncFragmentArgs::class.java.classLoader)
      val __params : SpecialCarCommonBean?
      if (bundle.containsKey("params")) {
        if (Parcelable::class.java.isAssignableFrom(SpecialCarCommonBean::class.java) ||
            Serializable::class.java.isAssignableFrom(SpecialCarCommonBean::class.java)) {
          // bundle.get returns whatever is stored, so a value of another type under "params" makes
          // this cast throw ClassCastException.
          __params = bundle.get("params") as SpecialCarCommonBean?
        } else {
          throw UnsupportedOperationException(SpecialCarCommonBean::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"params\" is missing and does not have an android:defaultValue")
      }
      return SpecialCarMenuSpecialFuncFragmentArgs(__params)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
        SpecialCarMenuSpecialFuncFragmentArgs {
      val __params : SpecialCarCommonBean?
      if (savedStateHandle.contains("params")) {
        if (Parcelable::class.java.isAssignableFrom(SpecialCarCommonBean::class.java) ||
            Serializable::class.java.isAssignableFrom(SpecialCarCommonBean::class.java)) {
          __params = savedStateHandle.get<SpecialCarCommonBean?>("params")
        } else {
          throw UnsupportedOperationException(SpecialCarCommonBean::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"params\" is missing and does not have an android:defaultValue")
      }
      return SpecialCarMenuSpecialFuncFragmentArgs(__params)
    }
  }
}
