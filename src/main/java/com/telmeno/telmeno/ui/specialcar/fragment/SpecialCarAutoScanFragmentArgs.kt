/*
 * Converts the nullable SpecialCarCommonBean argument of the auto-scan screen between this data
 * class and two containers, a Bundle and a SavedStateHandle, always under the key "params".
 * toBundle and toSavedStateHandle write the value, and fromBundle and fromSavedStateHandle read it
 * and wrap it in a new instance. Each path decides at runtime, from the bean's class rather than
 * from the value, whether to use the Parcelable or the Serializable route, and it fails with
 * UnsupportedOperationException when the class is neither. Reading a container without the key
 * fails with IllegalArgumentException.
 */
package com.telmeno.telmeno.ui.specialcar.fragment

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.telmeno.telmeno.model.specialcar.SpecialCarCommonBean
import java.io.Serializable

data class SpecialCarAutoScanFragmentArgs(
  val params: SpecialCarCommonBean?
) : NavArgs {
  @Suppress("CAST_NEVER_SUCCEEDS")
  public fun toBundle(): Bundle {
    val result = Bundle()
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

  @Suppress("CAST_NEVER_SUCCEEDS")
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
    public fun fromBundle(bundle: Bundle): SpecialCarAutoScanFragmentArgs {
      // This points the Bundle at the app's class loader so that unparcelling can find the bean
      // class.
      bundle.setClassLoader(SpecialCarAutoScanFragmentArgs::class.java.classLoader)
      val __params : SpecialCarCommonBean?
      if (bundle.containsKey("params")) {
        if (Parcelable::class.java.isAssignableFrom(SpecialCarCommonBean::class.java) ||
            Serializable::class.java.isAssignableFrom(SpecialCarCommonBean::class.java)) {
          // bundle.get returns the stored object untyped. The nullable cast lets a stored null
          // through, but it throws ClassCastException if some other type sits under the key.
          __params = bundle.get("params") as SpecialCarCommonBean?
        } else {
          throw UnsupportedOperationException(SpecialCarCommonBean::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"params\" is missing and does not have an android:defaultValue")
      }
      return SpecialCarAutoScanFragmentArgs(__params)
    }

    @JvmStatic
    public fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
        SpecialCarAutoScanFragmentArgs {
      val __params : SpecialCarCommonBean?
      if (savedStateHandle.contains("params")) {
        if (Parcelable::class.java.isAssignableFrom(SpecialCarCommonBean::class.java) ||
            Serializable::class.java.isAssignableFrom(SpecialCarCommonBean::class.java)) {
          // The indexed read takes its type from __params. A stored null gives args whose params
          // is null rather than an error.
          __params = savedStateHandle["params"]
        } else {
          throw UnsupportedOperationException(SpecialCarCommonBean::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"params\" is missing and does not have an android:defaultValue")
      }
      return SpecialCarAutoScanFragmentArgs(__params)
    }
  }
}
