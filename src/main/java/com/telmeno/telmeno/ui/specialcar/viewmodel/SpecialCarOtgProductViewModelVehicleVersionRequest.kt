/*
 * Binds a model and language so requestVehicleVersion can run later as a parameterless suspend
 * call, possibly returning null.
 */
package com.telmeno.telmeno.ui.specialcar.viewmodel

import com.telmeno.telmeno.model.download.BeanCarModel

private class SpecialCarOtgProductViewModelVehicleVersionRequest(
    private val model: SpecialCarOtgProductViewModel,
    private val language: String,
) : suspend () -> BeanCarModel? {
    override suspend operator fun invoke(): BeanCarModel? = with(model) { requestVehicleVersion(language) }
}
