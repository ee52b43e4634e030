/*
 * Holds one nullable params argument and converts it to and from a Bundle or SavedStateHandle
 * under the key "params". Each method checks at runtime whether SpecialCarCommonBean implements
 * Parcelable or Serializable and throws UnsupportedOperationException if it implements neither.
 * Both readers require the key to be present, even when its value is null.
 */
package com.telmeno.telmeno.ui.specialcar.fragment

import android.os.Bundle
import android.os.Parcelable

import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

import com.telmeno.telmeno.model.specialcar.SpecialCarCommonBean

import java.io.Serializable

data class SpecialCarVehicleVersionFragmentArgs(
  val params: SpecialCarCommonBean?,
) : NavArgs {
  fun toBundle(): Bundle = Bundle().also { bundle ->
    if (Parcelable::class.java.isAssignableFrom(SpecialCarCommonBean::class.java)) {
      // When params is null the safe cast gives null, so the key is still written; fromBundle
      // accepts this because it checks only containsKey.
      bundle.putParcelable("params", params as? Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(SpecialCarCommonBean::class.java)) {
      bundle.putSerializable("params", params as? Serializable)
    } else {
      throw UnsupportedOperationException(
        "${SpecialCarCommonBean::class.java.name} must implement Parcelable or Serializable or must be an Enum."
      )
    }
  }

  fun toSavedStateHandle(): SavedStateHandle = SavedStateHandle().also { handle ->
    if (Parcelable::class.java.isAssignableFrom(SpecialCarCommonBean::class.java)) {
      handle["params"] = params
    } else if (Serializable::class.java.isAssignableFrom(SpecialCarCommonBean::class.java)) {
      handle["params"] = params
    } else {
      throw UnsupportedOperationException(
        "${SpecialCarCommonBean::class.java.name} must implement Parcelable or Serializable or must be an Enum."
      )
    }
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): SpecialCarVehicleVersionFragmentArgs {
      // Lets unparceling find the app's own bean class.
      bundle.classLoader = SpecialCarVehicleVersionFragmentArgs::class.java.classLoader
      if (!bundle.containsKey("params")) {
        throw IllegalArgumentException("Required argument \"params\" is missing and does not have an android:defaultValue")
      }
      // Same type check as the writers, made before anything is read.
      if (!Parcelable::class.java.isAssignableFrom(SpecialCarCommonBean::class.java) && !Serializable::class.java.isAssignableFrom(
          SpecialCarCommonBean::class.java
        )
      ) {
        throw UnsupportedOperationException(
          "${SpecialCarCommonBean::class.java.name} must implement Parcelable or Serializable or must be an Enum."
        )
      }
      @Suppress("DEPRECATION")
      return SpecialCarVehicleVersionFragmentArgs(
        bundle.get("params") as SpecialCarCommonBean?
      )
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): SpecialCarVehicleVersionFragmentArgs {
      if (!savedStateHandle.contains("params")) {
        throw IllegalArgumentException("Required argument \"params\" is missing and does not have an android:defaultValue")
      }
      if (!Parcelable::class.java.isAssignableFrom(SpecialCarCommonBean::class.java) && !Serializable::class.java.isAssignableFrom(
          SpecialCarCommonBean::class.java
        )
      ) {
        throw UnsupportedOperationException(
          "${SpecialCarCommonBean::class.java.name} must implement Parcelable or Serializable or must be an Enum."
        )
      }
      return SpecialCarVehicleVersionFragmentArgs(
        savedStateHandle["params"]
      )
    }
  }
}
