/*
 * Builds navigation requests for the special-car screens. Each of the 18 nested data classes pairs
 * one action id from R.id with a Bundle that holds a single nullable SpecialCarCommonBean under
 * the key "params". Callers get instances from the companion factory functions, which return them
 * typed as NavDirections. A NavController then reads getActionId to choose the action and
 * getArguments to fill the destination's arguments. No state is shared between the classes: each
 * object holds only its params, and each getArguments call builds a fresh Bundle. The packing
 * (Parcelable, Serializable or an exception) is chosen on every call by checking the bean's
 * declared class.
 */
package com.telmeno.telmeno

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.telmeno.telmeno.model.specialcar.SpecialCarCommonBean
import java.io.Serializable

/**
 * The private constructor keeps this outer class from being instantiated, so it acts only as a
 * namespace. The nested classes and the companion functions are the only ways in.
 */
class NavSpecialCarDirections private constructor() {
    /**
     * Being a data class gives equals, hashCode, toString, copy and component1, all based on
     * params alone. So two instances wrapping equal beans compare equal. A null params is allowed
     * and travels as an explicit null entry.
     */
    data class ActionToAutoScan3310Fragment(
        val params: SpecialCarCommonBean?
    ) : NavDirections {
        /**
         * The action id is a resource constant. The destination reached through it must read its
         * argument under the name "params" to receive the bean put in below.
         */
        override fun getActionId(): Int = R.id.action_to_AutoScan3310Fragment

            /**
             * The suppression silences the compiler's warning that a cast to Parcelable or
             * Serializable can never succeed. It gives that warning when it cannot prove the bean
             * type implements either interface. At run time only the branch that passes the check
             * below performs its cast.
             */
            @Suppress("CAST_NEVER_SUCCEEDS")
            override fun getArguments(): Bundle {
                val result = Bundle()
                // isAssignableFrom tests the declared class SpecialCarCommonBean, not the runtime
                // class of params. So a subclass that adds Parcelable still takes the Serializable
                // branch, or the throw, if the base class lacks it. Parcelable is checked first: a
                // bean implementing both interfaces goes in through putParcelable only.
                if (Parcelable::class.java.isAssignableFrom(SpecialCarCommonBean::class.java)) {
                    // Casting null with as Parcelable? succeeds. So a null params stores the key
                    // "params" with a null value rather than leaving the key out, and a reader
                    // sees the key as present.
                    result.putParcelable("params", this.params as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(SpecialCarCommonBean::class.java)) {
                    // Enums reach this branch because java.lang.Enum implements Serializable. That
                    // is why the message below names Enum as an accepted case even though there is
                    // no separate enum branch.
                    result.putSerializable("params", this.params as Serializable?)
                } else {
                    // The exception comes from getArguments, not from the constructor. Building
                    // the direction always succeeds, and the failure appears only when the
                    // arguments are read, with the bean class name at the front of the message.
                    throw UnsupportedOperationException(SpecialCarCommonBean::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A new Bundle is returned on every call. Changes a caller makes to it do not
                // carry into later calls or into the data class's params.
                return result
            }
    }

    /**
     * Packs its argument exactly as ActionToAutoScan3310Fragment does and differs only in the
     * action id. Data class equality also checks the class, so this direction never equals an
     * ActionToAutoScan3310Fragment, even with the same params.
     */
    data class ActionToAutoScanFragment(
        val params: SpecialCarCommonBean?
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_to_AutoScanFragment

            @Suppress("CAST_NEVER_SUCCEEDS")
            override fun getArguments(): Bundle {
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
    }

    /**
     * The reported action id, action_to_BasicFunc, is the only difference from the classes above.
     * The argument key is still "params" with the same Parcelable-first packing.
     */
    data class ActionToBasicFunc(
        val params: SpecialCarCommonBean?
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_to_BasicFunc

            @Suppress("CAST_NEVER_SUCCEEDS")
            override fun getArguments(): Bundle {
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
    }

    /**
     * Reports action_to_DataStreamSelectFragment. copy(params = other) gives a second direction
     * for the same action with a different bean and leaves this one unchanged.
     */
    data class ActionToDataStreamSelectFragment(
        val params: SpecialCarCommonBean?
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_to_DataStreamSelectFragment

            @Suppress("CAST_NEVER_SUCCEEDS")
            override fun getArguments(): Bundle {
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
    }

    /**
     * Reports action_to_menuMultiLevel. Note the lower-case start in the resource name, unlike the
     * class name, so searches for the id must use that spelling.
     */
    data class ActionToMenuMultiLevel(
        val params: SpecialCarCommonBean?
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_to_menuMultiLevel

            @Suppress("CAST_NEVER_SUCCEEDS")
            override fun getArguments(): Bundle {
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
    }

    /**
     * Reports action_to_normalDataStream. The id again starts in lower case, so it does not match
     * the class name's spelling.
     */
    data class ActionToNormalDataStream(
        val params: SpecialCarCommonBean?
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_to_normalDataStream

            @Suppress("CAST_NEVER_SUCCEEDS")
            override fun getArguments(): Bundle {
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
    }

    /**
     * Reports action_to_ServiceResetMode. Passing null params here still gives a Bundle with a
     * null "params" entry, as long as the bean class passes one of the two interface checks.
     */
    data class ActionToServiceResetMode(
        val params: SpecialCarCommonBean?
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_to_ServiceResetMode

            @Suppress("CAST_NEVER_SUCCEEDS")
            override fun getArguments(): Bundle {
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
    }

    /**
     * Reports action_to_specialCarCustomeDSMainMenuFragment. The resource name keeps the same
     * "Custome" spelling as the class, and both must stay in step.
     */
    data class ActionToSpecialCarCustomeDSMainMenuFragment(
        val params: SpecialCarCommonBean?
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_to_specialCarCustomeDSMainMenuFragment

            @Suppress("CAST_NEVER_SUCCEEDS")
            override fun getArguments(): Bundle {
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
    }

    /**
     * Reports action_to_SpecialCarFullDialogFragment. The argument packing is the same whether or
     * not the destination is shown as a dialog.
     */
    data class ActionToSpecialCarFullDialogFragment(
        val params: SpecialCarCommonBean?
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_to_SpecialCarFullDialogFragment

            @Suppress("CAST_NEVER_SUCCEEDS")
            override fun getArguments(): Bundle {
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
    }

    /**
     * Reports action_to_specialCarMenuCommonFragment. Destructuring with val (p) = direction
     * yields the wrapped bean through the data class's component1.
     */
    data class ActionToSpecialCarMenuCommonFragment(
        val params: SpecialCarCommonBean?
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_to_specialCarMenuCommonFragment

            @Suppress("CAST_NEVER_SUCCEEDS")
            override fun getArguments(): Bundle {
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
    }

    /**
     * Reports action_to_specialCarMenuRootFragment. Like every class here, it has a single
     * constructor parameter, so there is no direction for this action without an explicit params
     * value.
     */
    data class ActionToSpecialCarMenuRootFragment(
        val params: SpecialCarCommonBean?
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_to_specialCarMenuRootFragment

            @Suppress("CAST_NEVER_SUCCEEDS")
            override fun getArguments(): Bundle {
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
    }

    /**
     * Reports action_to_specialCarMenuSpecialFuncFragment. This is separate from
     * ActionToSpecialCarSpecialFuncFragment further down, which reports a different id despite the
     * similar name.
     */
    data class ActionToSpecialCarMenuSpecialFuncFragment(
        val params: SpecialCarCommonBean?
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_to_specialCarMenuSpecialFuncFragment

            @Suppress("CAST_NEVER_SUCCEEDS")
            override fun getArguments(): Bundle {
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
    }

    /**
     * Reports action_to_SpecialCarPictureFunFragment. toString prints the class name and the
     * bean's own toString, which can help when logging navigation.
     */
    data class ActionToSpecialCarPictureFunFragment(
        val params: SpecialCarCommonBean?
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_to_SpecialCarPictureFunFragment

            @Suppress("CAST_NEVER_SUCCEEDS")
            override fun getArguments(): Bundle {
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
    }

    /**
     * Reports action_to_specialCarSFDUnlockFragment. The "params" key and the declared-class check
     * match every other direction here.
     */
    data class ActionToSpecialCarSFDUnlockFragment(
        val params: SpecialCarCommonBean?
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_to_specialCarSFDUnlockFragment

            @Suppress("CAST_NEVER_SUCCEEDS")
            override fun getArguments(): Bundle {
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
    }

    /**
     * Reports action_to_SpecialCarSoftVersionFragment. This is a different action from
     * ActionToVehicleVersion at the end of the list.
     */
    data class ActionToSpecialCarSoftVersionFragment(
        val params: SpecialCarCommonBean?
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_to_SpecialCarSoftVersionFragment

            @Suppress("CAST_NEVER_SUCCEEDS")
            override fun getArguments(): Bundle {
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
    }

    /**
     * Reports action_to_SpecialCarSpecialFuncFragment, with an upper-case S after the prefix. That
     * tells it apart from the menu variant above, which uses
     * action_to_specialCarMenuSpecialFuncFragment.
     */
    data class ActionToSpecialCarSpecialFuncFragment(
        val params: SpecialCarCommonBean?
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_to_SpecialCarSpecialFuncFragment

            @Suppress("CAST_NEVER_SUCCEEDS")
            override fun getArguments(): Bundle {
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
    }

    /**
     * Reports action_to_specialCarVehicleInspectionMenuFragment. hashCode depends only on params,
     * so equal beans give equal hashes across instances of this class.
     */
    data class ActionToSpecialCarVehicleInspectionMenuFragment(
        val params: SpecialCarCommonBean?
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_to_specialCarVehicleInspectionMenuFragment

            @Suppress("CAST_NEVER_SUCCEEDS")
            override fun getArguments(): Bundle {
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
    }

    /**
     * Reports action_to_vehicleVersion, the last of the 18 directions. Any new action would need
     * both a class like this and a matching companion function.
     */
    data class ActionToVehicleVersion(
        val params: SpecialCarCommonBean?
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_to_vehicleVersion

            @Suppress("CAST_NEVER_SUCCEEDS")
            override fun getArguments(): Bundle {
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
    }

    /**
     * Each function wraps its argument unchanged in the matching data class. Each returns only the
     * NavDirections interface, so callers cannot reach params or copy without a cast.
     */
    companion object {
        /**
         * Example: actionToAutoScan3310Fragment(bean) returns a direction whose getActionId is
         * R.id.action_to_AutoScan3310Fragment and whose Bundle maps "params" to bean.
         */
        fun actionToAutoScan3310Fragment(params: SpecialCarCommonBean?): NavDirections =
                ActionToAutoScan3310Fragment(params)

        fun actionToAutoScanFragment(params: SpecialCarCommonBean?): NavDirections =
                ActionToAutoScanFragment(params)

        fun actionToBasicFunc(params: SpecialCarCommonBean?): NavDirections =
                ActionToBasicFunc(params)

        fun actionToDataStreamSelectFragment(params: SpecialCarCommonBean?): NavDirections =
                ActionToDataStreamSelectFragment(params)

        fun actionToMenuMultiLevel(params: SpecialCarCommonBean?): NavDirections =
                ActionToMenuMultiLevel(params)

        fun actionToNormalDataStream(params: SpecialCarCommonBean?): NavDirections =
                ActionToNormalDataStream(params)

        fun actionToServiceResetMode(params: SpecialCarCommonBean?): NavDirections =
                ActionToServiceResetMode(params)

        /**
         * The "=" starts the next line here. Kotlin still reads the expression as the function
         * body, because the declaration is incomplete without it.
         */
        fun actionToSpecialCarCustomeDSMainMenuFragment(params: SpecialCarCommonBean?): NavDirections
                = ActionToSpecialCarCustomeDSMainMenuFragment(params)

        fun actionToSpecialCarFullDialogFragment(params: SpecialCarCommonBean?): NavDirections =
                ActionToSpecialCarFullDialogFragment(params)

        fun actionToSpecialCarMenuCommonFragment(params: SpecialCarCommonBean?): NavDirections =
                ActionToSpecialCarMenuCommonFragment(params)

        fun actionToSpecialCarMenuRootFragment(params: SpecialCarCommonBean?): NavDirections =
                ActionToSpecialCarMenuRootFragment(params)

        fun actionToSpecialCarMenuSpecialFuncFragment(params: SpecialCarCommonBean?): NavDirections =
                ActionToSpecialCarMenuSpecialFuncFragment(params)

        fun actionToSpecialCarPictureFunFragment(params: SpecialCarCommonBean?): NavDirections =
                ActionToSpecialCarPictureFunFragment(params)

        fun actionToSpecialCarSFDUnlockFragment(params: SpecialCarCommonBean?): NavDirections =
                ActionToSpecialCarSFDUnlockFragment(params)

        fun actionToSpecialCarSoftVersionFragment(params: SpecialCarCommonBean?): NavDirections =
                ActionToSpecialCarSoftVersionFragment(params)

        fun actionToSpecialCarSpecialFuncFragment(params: SpecialCarCommonBean?): NavDirections =
                ActionToSpecialCarSpecialFuncFragment(params)

        fun actionToSpecialCarVehicleInspectionMenuFragment(params: SpecialCarCommonBean?): NavDirections
                = ActionToSpecialCarVehicleInspectionMenuFragment(params)

        /**
         * Passing null gives a valid direction. The destination then reads a null bean under
         * "params" and has to handle that case itself.
         */
        fun actionToVehicleVersion(params: SpecialCarCommonBean?): NavDirections =
                ActionToVehicleVersion(params)
    }
}
