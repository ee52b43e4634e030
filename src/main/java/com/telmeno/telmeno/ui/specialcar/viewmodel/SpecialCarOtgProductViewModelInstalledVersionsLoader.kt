/*
 * Reads the installed vehicle XML entries through model.otgRepo and pairs each upper-cased model
 * name with the version that model.findInstalledVersion gives for the chosen language.
 */
package com.telmeno.telmeno.ui.specialcar.viewmodel

import com.telmeno.telmeno.model.devices.CarXmlInfoBean
import com.telmeno.baselibrary.helper.MyAppHelper

internal class SpecialCarOtgProductViewModelInstalledVersionsLoader(
    private val model: SpecialCarOtgProductViewModel,
    private val language: String,
) : suspend () -> List<SpecialCarOtgProductViewModel.InstalledVehicle> {
    override suspend fun invoke(): List<SpecialCarOtgProductViewModel.InstalledVehicle> {
        val ctx = MyAppHelper.getApplication()
        // A failed read is not thrown; it counts as no installed vehicles, so the loader returns
        // an empty list.
        val xmlInfos: List<CarXmlInfoBean.XmlInfo> = model.otgRepo.readInstalledVehicles(ctx).getOrElse { emptyList() }

        // Only vehicles with a non-empty installed version are reported
        return xmlInfos.mapNotNull { xmlInfo ->
            val version = model.findInstalledVersion(xmlInfo, language)
            version.takeIf { it.isNotEmpty() }?.let {
                SpecialCarOtgProductViewModel.InstalledVehicle(
                    model = xmlInfo.modelName.uppercase(),
                    version = it,
                )
            }
        }
    }
}
