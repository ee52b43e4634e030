/*
 * Labels the software count of a model; a null model or software list yields 0.
 */
package com.telmeno.telmeno.ui.specialcar.viewmodel

import com.telmeno.telmeno.model.download.BeanCarModel

private object SpecialCarOtgProductViewModelVehicleCountLabel : (BeanCarModel?) -> String {
    override fun invoke(model: BeanCarModel?): String =
        "车型数量=${model?.softwares?.size ?: 0}"
}
