/*
 * Carries the single nullable params argument and converts it to and from a Bundle or a
 * SavedStateHandle under the key params. Each direction checks at run time whether
 * SpecialCarCommonBean is Parcelable or Serializable, and throws UnsupportedOperationException if
 * it is neither. Reading requires the key to be present even when its value is null, so every
 * writer must always put the key.
 */
package com.telmeno.telmeno.ui.specialcar.fragment

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.telmeno.telmeno.model.specialcar.SpecialCarCommonBean
import java.io.Serializable

data class SpecialCarServiceResetModeFragmentArgs(
    val params: SpecialCarCommonBean?
) : NavArgs {
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        // Parcelable is tried first, so a bean implementing both is stored as Parcelable; these
        // branches guard the casts, hence the suppressed warning.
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
        // Same branch order as toBundle, written into a new SavedStateHandle.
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
        fun fromBundle(bundle: Bundle): SpecialCarServiceResetModeFragmentArgs {
            // Sets this class's loader so the bean can be unparceled from the Bundle.
            bundle.setClassLoader(SpecialCarServiceResetModeFragmentArgs::class.java.getClassLoader())
            val __params : SpecialCarCommonBean?
            if (bundle.containsKey("params")) {
                if (Parcelable::class.java.isAssignableFrom(SpecialCarCommonBean::class.java) ||
                        Serializable::class.java.isAssignableFrom(SpecialCarCommonBean::class.java)) {
                    // Either stored form is read with get and cast to the bean type.
                    __params = bundle.get("params") as SpecialCarCommonBean?
                } else {
                    throw UnsupportedOperationException(SpecialCarCommonBean::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"params\" is missing and does not have an android:defaultValue")
            }
            return SpecialCarServiceResetModeFragmentArgs(__params)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
                SpecialCarServiceResetModeFragmentArgs {
            // Unlike fromBundle, no class loader is set before reading.
            val __params : SpecialCarCommonBean?
            if (savedStateHandle.contains("params")) {
                if (Parcelable::class.java.isAssignableFrom(SpecialCarCommonBean::class.java) ||
                        Serializable::class.java.isAssignableFrom(SpecialCarCommonBean::class.java)) {
                    // A stored null yields args with a null params.
                    __params = savedStateHandle.get<SpecialCarCommonBean?>("params")
                } else {
                    throw UnsupportedOperationException(SpecialCarCommonBean::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"params\" is missing and does not have an android:defaultValue")
            }
            return SpecialCarServiceResetModeFragmentArgs(__params)
        }
    }
}
