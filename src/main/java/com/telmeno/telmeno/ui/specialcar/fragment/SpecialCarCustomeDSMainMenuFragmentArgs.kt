/*
 * Holds the one nullable SpecialCarCommonBean argument of the custom data-stream main menu screen
 * and moves it into and out of a Bundle or SavedStateHandle under the key "params". The storage
 * type is chosen by testing the bean's class rather than the value, so every call takes the same
 * branch. The readers in the companion object demand that the key is present but accept a stored
 * null. Writing an instance whose params is null and reading it back therefore gives an equal
 * instance.
 */
package com.telmeno.telmeno.ui.specialcar.fragment

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.telmeno.telmeno.model.specialcar.SpecialCarCommonBean
import java.io.Serializable
import kotlin.jvm.JvmStatic

data class SpecialCarCustomeDSMainMenuFragmentArgs(
  val params: SpecialCarCommonBean?
) : NavArgs {
  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toBundle(): Bundle {
    val result = Bundle()
    // Parcelable is checked first, so a bean class implementing both interfaces is stored as a
    // Parcelable.
    if (Parcelable::class.java.isAssignableFrom(SpecialCarCommonBean::class.java)) {
      // A null params still writes the key, holding null.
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
  fun toSavedStateHandle(): SavedStateHandle {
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

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): SpecialCarCustomeDSMainMenuFragmentArgs {
      // Set before any read so the bean's class can be found with this app's class loader when the
      // bundle's contents are unparcelled.
      bundle.setClassLoader(SpecialCarCustomeDSMainMenuFragmentArgs::class.java.classLoader)
      val __params : SpecialCarCommonBean?
      if (bundle.containsKey("params")) {
        if (Parcelable::class.java.isAssignableFrom(SpecialCarCommonBean::class.java) ||
            Serializable::class.java.isAssignableFrom(SpecialCarCommonBean::class.java)) {
          // A value of some other type under the key makes this cast throw ClassCastException.
          __params = bundle.get("params") as SpecialCarCommonBean?
        } else {
          throw UnsupportedOperationException(SpecialCarCommonBean::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        // Reached only when the key is absent; a key holding null passed the check above.
        throw IllegalArgumentException("Required argument \"params\" is missing and does not have an android:defaultValue")
      }
      return SpecialCarCustomeDSMainMenuFragmentArgs(__params)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
        SpecialCarCustomeDSMainMenuFragmentArgs {
      val __params : SpecialCarCommonBean?
      if (savedStateHandle.contains("params")) {
        if (Parcelable::class.java.isAssignableFrom(SpecialCarCommonBean::class.java) ||
            Serializable::class.java.isAssignableFrom(SpecialCarCommonBean::class.java)) {
          __params = savedStateHandle.get<SpecialCarCommonBean>("params")
        } else {
          throw UnsupportedOperationException(SpecialCarCommonBean::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"params\" is missing and does not have an android:defaultValue")
      }
      return SpecialCarCustomeDSMainMenuFragmentArgs(__params)
    }
  }
}
