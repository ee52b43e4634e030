/*
 * Passes one nullable SpecialCarCommonBean between navigation destinations under the key "params",
 * converting it to and from a Bundle or a SavedStateHandle. Each write path checks at runtime
 * whether SpecialCarCommonBean implements Parcelable, then Serializable, and stores it with the
 * matching call; if it implements neither, the call throws UnsupportedOperationException. The read
 * paths repeat that check before casting, and they demand that the key exists even when its value
 * is null. Pair toBundle with fromBundle and toSavedStateHandle with fromSavedStateHandle so the
 * same key and storage form are used on both sides.
 */
package com.telmeno.telmeno.ui.specialcar.fragment

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.telmeno.telmeno.model.specialcar.SpecialCarCommonBean
import java.io.Serializable

/**
 * Data class, so two instances are equal when their params are equal; params may be null.
 */
data class SpecialCarMenuCommonFragmentArgs(
  val params: SpecialCarCommonBean?
) : NavArgs {
  @Suppress("CAST_NEVER_SUCCEEDS")
  @JvmOverloads
  fun toBundle(): Bundle {
    val result = Bundle()
    // Parcelable is tested before Serializable, so a bean implementing both is stored with
    // putParcelable.
    if (Parcelable::class.java.isAssignableFrom(SpecialCarCommonBean::class.java)) {
      // A null params is still written under the key, so fromBundle later finds the key and
      // returns null instead of throwing.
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
      // SavedStateHandle.set accepts the value directly; the type check only decides which cast is
      // applied first.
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
    fun fromBundle(bundle: Bundle): SpecialCarMenuCommonFragmentArgs {
      // Sets the class loader so the bundle can resolve the bean's class when it unmarshals a
      // stored Parcelable.
      bundle.setClassLoader(SpecialCarMenuCommonFragmentArgs::class.java.classLoader)
      val __params : SpecialCarCommonBean?
      if (bundle.containsKey("params")) {
        if (Parcelable::class.java.isAssignableFrom(SpecialCarCommonBean::class.java) ||
            Serializable::class.java.isAssignableFrom(SpecialCarCommonBean::class.java)) {
          // The stored object is cast back to the bean type; a stored null stays null.
          __params = bundle.get("params") as SpecialCarCommonBean?
        } else {
          throw UnsupportedOperationException(SpecialCarCommonBean::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        // Thrown when the key is absent entirely, which differs from a key present with a null
        // value.
        throw IllegalArgumentException("Required argument \"params\" is missing and does not have an android:defaultValue")
      }
      return SpecialCarMenuCommonFragmentArgs(__params)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): SpecialCarMenuCommonFragmentArgs {
      val __params : SpecialCarCommonBean?
      if (savedStateHandle.contains("params")) {
        if (Parcelable::class.java.isAssignableFrom(SpecialCarCommonBean::class.java) ||
            Serializable::class.java.isAssignableFrom(SpecialCarCommonBean::class.java)) {
          // Reads the value typed as the bean; a key holding null yields null here.
          __params = savedStateHandle.get<SpecialCarCommonBean?>("params")
        } else {
          throw UnsupportedOperationException(SpecialCarCommonBean::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"params\" is missing and does not have an android:defaultValue")
      }
      return SpecialCarMenuCommonFragmentArgs(__params)
    }
  }
}
