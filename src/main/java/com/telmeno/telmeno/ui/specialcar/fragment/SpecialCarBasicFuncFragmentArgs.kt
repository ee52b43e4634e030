/*
 * Carries the single nullable params argument of the basic-function screen and converts it to and
 * from a Bundle or SavedStateHandle under the key "params". toBundle and toSavedStateHandle choose
 * Parcelable over Serializable by checking the bean's class at runtime. The from* factories
 * require the key to be present even when its value is null. Every path throws
 * UnsupportedOperationException when the bean type implements neither interface.
 */
package com.telmeno.telmeno.ui.specialcar.fragment

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.telmeno.telmeno.model.specialcar.SpecialCarCommonBean
import java.io.Serializable

data class SpecialCarBasicFuncFragmentArgs(
    val params: SpecialCarCommonBean?
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        // The check is on the declared class, not the value, so a null params still takes this
        // branch and stores a null entry rather than omitting the key.
        if (Parcelable::class.java.isAssignableFrom(SpecialCarCommonBean::class.java)) {
            result.putParcelable("params", this.params as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(SpecialCarCommonBean::class.java)) {
            result.putSerializable("params", this.params as Serializable?)
        } else {
            throw UnsupportedOperationException(
                SpecialCarCommonBean::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum."
            )
        }
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        if (Parcelable::class.java.isAssignableFrom(SpecialCarCommonBean::class.java)) {
            result.set("params", this.params as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(SpecialCarCommonBean::class.java)) {
            result.set("params", this.params as Serializable?)
        } else {
            throw UnsupportedOperationException(
                SpecialCarCommonBean::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum."
            )
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SpecialCarBasicFuncFragmentArgs {
            // Setting the class loader lets the app's bean class be found when the stored value is
            // unmarshalled.
            bundle.setClassLoader(SpecialCarBasicFuncFragmentArgs::class.java.classLoader)
            val __params : SpecialCarCommonBean?
            if (bundle.containsKey("params")) {
                if (Parcelable::class.java.isAssignableFrom(SpecialCarCommonBean::class.java) ||
                    Serializable::class.java.isAssignableFrom(SpecialCarCommonBean::class.java)
                ) {
                    // bundle.get returns Any?, so this cast throws ClassCastException if the
                    // stored value is not a SpecialCarCommonBean.
                    __params = bundle.get("params") as SpecialCarCommonBean?
                } else {
                    throw UnsupportedOperationException(SpecialCarCommonBean::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"params\" is missing and does not have an android:defaultValue")
            }
            return SpecialCarBasicFuncFragmentArgs(__params)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
                SpecialCarBasicFuncFragmentArgs {
            val __params : SpecialCarCommonBean?
            if (savedStateHandle.contains("params")) {
                if (Parcelable::class.java.isAssignableFrom(SpecialCarCommonBean::class.java) ||
                    Serializable::class.java.isAssignableFrom(SpecialCarCommonBean::class.java)
                ) {
                    __params = savedStateHandle.get("params")
                } else {
                    throw UnsupportedOperationException(SpecialCarCommonBean::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"params\" is missing and does not have an android:defaultValue")
            }
            return SpecialCarBasicFuncFragmentArgs(__params)
        }
    }
}
