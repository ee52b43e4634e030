/*
 * Holds one nullable SpecialCarCommonBean argument under the key "params" and converts it to and
 * from a Bundle or a SavedStateHandle. The writers look up at run time whether
 * SpecialCarCommonBean implements Parcelable or Serializable and store the value to match, and the
 * readers run the same check before casting it back. Both readers need the key to be present, even
 * when the value stored under it is null. If the bean type implements neither interface, every
 * conversion throws UnsupportedOperationException.
 */
package com.telmeno.telmeno.ui.specialcar.fragment

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.telmeno.telmeno.model.specialcar.SpecialCarCommonBean
import java.io.Serializable

data class SpecialCarSpecialFuncFragmentArgs(
    val params: SpecialCarCommonBean?
) : NavArgs {
    /**
     * Parcelable is checked before Serializable, so a bean that implements both is always stored
     * with putParcelable. Each cast only runs after the check that makes it valid, and a null
     * params is stored as a null entry under the key.
     */
    @Suppress("CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST")
    fun toBundle(): Bundle {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(SpecialCarCommonBean::class.java)) {
            result.putParcelable("params", this.params as Parcelable?)
        } else
        if (Serializable::class.java.isAssignableFrom(SpecialCarCommonBean::class.java)) {
            result.putSerializable("params", this.params as Serializable?)
        } else {
            throw UnsupportedOperationException(SpecialCarCommonBean::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    /**
     * Both branches call set the same way because SavedStateHandle takes the value as is, so the
     * type check here only decides whether to throw.
     */
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        if (Parcelable::class.java.isAssignableFrom(SpecialCarCommonBean::class.java)) {
            result.set("params", this.params)
        } else
        if (Serializable::class.java.isAssignableFrom(SpecialCarCommonBean::class.java)) {
            result.set("params", this.params)
        } else {
            throw UnsupportedOperationException(SpecialCarCommonBean::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SpecialCarSpecialFuncFragmentArgs {
            // The bundle needs a class loader that can see the bean class before it can unparcel a
            // Parcelable value.
            bundle.setClassLoader(SpecialCarSpecialFuncFragmentArgs::class.java.classLoader)
            val __result__params : SpecialCarCommonBean?
            if (bundle.containsKey("params")) {
                if (Parcelable::class.java.isAssignableFrom(SpecialCarCommonBean::class.java) ||
                        Serializable::class.java.isAssignableFrom(SpecialCarCommonBean::class.java)) {
                    __result__params = bundle.get("params") as SpecialCarCommonBean?
                } else {
                    throw UnsupportedOperationException(SpecialCarCommonBean::class.java.name +
            	            " must implement Parcelable or Serializable or must be an Enum.")
            	}
            } else {
                throw IllegalArgumentException("Required argument \"params\" is missing and does not have an android:defaultValue")
            }
            return SpecialCarSpecialFuncFragmentArgs(__result__params)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): SpecialCarSpecialFuncFragmentArgs {
            val __result__params : SpecialCarCommonBean?
            if (savedStateHandle.contains("params")) {
                if (Parcelable::class.java.isAssignableFrom(SpecialCarCommonBean::class.java) ||
                        Serializable::class.java.isAssignableFrom(SpecialCarCommonBean::class.java)) {
                    // This get is only reached when the key exists, so a null result here means a
                    // null was stored.
                    __result__params = savedStateHandle.get("params")
                } else {
                    throw UnsupportedOperationException(SpecialCarCommonBean::class.java.name +
            	            " must implement Parcelable or Serializable or must be an Enum.")
            	}
            } else {
                throw IllegalArgumentException("Required argument \"params\" is missing and does not have an android:defaultValue")
            }
            return SpecialCarSpecialFuncFragmentArgs(__result__params)
        }
    }
}
