/*
 * Ends the intercept by asking SpecialCarManager to exit special-car mode.
 */
package com.telmeno.telmeno.ui.specialcar.viewmodel

import com.telmeno.telmeno.common.specialcar.SpecialCarManager

//退出专车功能
fun SpecialCarTestViewModel.completeIntercept() {
    SpecialCarManager.exitSpecialCar()
}
