/*
 * Holds the one nullable SpecialCarCommonBean argument of the special-car root menu screen and
 * converts it to and from a Bundle or a SavedStateHandle under the key "params". The writers
 * choose a Parcelable or a Serializable put from the bean's declared class. The readers require
 * the key to be present. So a value written by toBundle or toSavedStateHandle can be read back by
 * the matching from method.
 */
package com.telmeno.telmeno.ui.specialcar.fragment

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.telmeno.telmeno.model.specialcar.SpecialCarCommonBean
import java.io.Serializable

data class SpecialCarMenuRootFragmentArgs(
    val params: SpecialCarCommonBean?
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        // The check looks at the declared class, not the runtime value, so every call takes the
        // same branch. A null params is stored as a null entry under the key, not left out.
        if (Parcelable::class.java.isAssignableFrom(SpecialCarCommonBean::class.java)) {
            result.putParcelable("params", this.params as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(SpecialCarCommonBean::class.java)) {
            result.putSerializable("params", this.params as Serializable?)
        } else {
            // Reached only when the bean type implements neither interface. The exception means no
            // partly filled Bundle is returned.
            throw UnsupportedOperationException(SpecialCarCommonBean::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        if (Parcelable::class.java.isAssignableFrom(SpecialCarCommonBean::class.java)) {
            // Uses the same key and branch choice as toBundle, so fromSavedStateHandle reads back
            // exactly what is written here.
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
        fun fromBundle(bundle: Bundle): SpecialCarMenuRootFragmentArgs {
            // The class loader is set before get so the Bundle can unmarshal the app's own bean
            // class when the bean was parceled.
            bundle.classLoader = SpecialCarMenuRootFragmentArgs::class.java.classLoader
            val __params : SpecialCarCommonBean?
            if (bundle.containsKey("params")) {
                if (Parcelable::class.java.isAssignableFrom(SpecialCarCommonBean::class.java) ||
                        Serializable::class.java.isAssignableFrom(SpecialCarCommonBean::class.java)) {
                    // If the key is present with a null value, the result has null params. A value
                    // of another type fails the cast with a ClassCastException.
                    __params = bundle.get("params") as SpecialCarCommonBean?
                } else {
                    throw UnsupportedOperationException(SpecialCarCommonBean::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                // A missing key is an error even though params is nullable. Callers must always
                // put the key, even when its value is null.
                throw IllegalArgumentException("Required argument \"params\" is missing and does not have an android:defaultValue")
            }
            return SpecialCarMenuRootFragmentArgs(__params)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): SpecialCarMenuRootFragmentArgs {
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
            return SpecialCarMenuRootFragmentArgs(__params)
        }
    }
}
