/*
 * Carries the arguments of the multi-level menu screen: one nullable SpecialCarCommonBean stored
 * under "params". toBundle and toSavedStateHandle write it, choosing putParcelable or
 * putSerializable by checking at runtime whether the bean class implements Parcelable, then
 * Serializable, and throwing UnsupportedOperationException if neither holds. fromBundle and
 * fromSavedStateHandle read it back after the same check and throw IllegalArgumentException when
 * the key is missing. Write and read with the matching pair so the key and the storage form agree.
 */
package com.telmeno.telmeno.ui.specialcar.fragment

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.telmeno.telmeno.model.specialcar.SpecialCarCommonBean
import java.io.Serializable

/**
 * Equality and hashCode come from params alone, since it is the only constructor property.
 */
data class SpecialCarMenuMultiLevelFragmentArgs(
  val params: SpecialCarCommonBean?
) : NavArgs {
  @Suppress("CAST_NEVER_SUCCEEDS")
  @JvmOverloads
  fun toBundle(): Bundle {
    val result = Bundle()
    // Whichever interface matches first decides the storage call; Parcelable takes priority.
    if (Parcelable::class.java.isAssignableFrom(SpecialCarCommonBean::class.java)) {
      // A null params still creates the key, which is what lets the read side accept a null value.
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
  @JvmOverloads
  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    if (Parcelable::class.java.isAssignableFrom(SpecialCarCommonBean::class.java)) {
      // The cast only narrows the value for set; the handle stores the same object under "params".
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
    fun fromBundle(bundle: Bundle): SpecialCarMenuMultiLevelFragmentArgs {
      // Gives the bundle this class's loader so a parcelled bean can be rebuilt with the app's own
      // classes.
      bundle.setClassLoader(SpecialCarMenuMultiLevelFragmentArgs::class.java.classLoader)
      val __params : SpecialCarCommonBean?
      if (bundle.containsKey("params")) {
        if (Parcelable::class.java.isAssignableFrom(SpecialCarCommonBean::class.java) ||
            Serializable::class.java.isAssignableFrom(SpecialCarCommonBean::class.java)) {
          // bundle.get returns the raw stored object, which is cast to the bean type; null is
          // kept.
          __params = bundle.get("params") as SpecialCarCommonBean?
        } else {
          throw UnsupportedOperationException(SpecialCarCommonBean::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        // No default value exists, so a bundle without the key cannot produce arguments.
        throw IllegalArgumentException("Required argument \"params\" is missing and does not have an android:defaultValue")
      }
      return SpecialCarMenuMultiLevelFragmentArgs(__params)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
        SpecialCarMenuMultiLevelFragmentArgs {
      val __params : SpecialCarCommonBean?
      if (savedStateHandle.contains("params")) {
        if (Parcelable::class.java.isAssignableFrom(SpecialCarCommonBean::class.java) ||
            Serializable::class.java.isAssignableFrom(SpecialCarCommonBean::class.java)) {
          // Typed read from the handle; a present key holding null gives null.
          __params = savedStateHandle.get<SpecialCarCommonBean?>("params")
        } else {
          throw UnsupportedOperationException(SpecialCarCommonBean::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        // Same rule as fromBundle: the key must exist even if its value is null.
        throw IllegalArgumentException("Required argument \"params\" is missing and does not have an android:defaultValue")
      }
      return SpecialCarMenuMultiLevelFragmentArgs(__params)
    }
  }
}
