/*
 * Gives implementers a shared SpecialCarTestDialogObserver to expose.
 */
package com.telmeno.telmeno.ui.specialcar.presentation

import com.telmeno.telmeno.common.specialcar.SpecialCarTestDialogObserver

internal interface SpecialCarDialogHost {
    val specialCarDialogs: SpecialCarTestDialogObserver
}
