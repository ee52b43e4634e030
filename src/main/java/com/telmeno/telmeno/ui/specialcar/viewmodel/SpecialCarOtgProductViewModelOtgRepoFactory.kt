/*
 * Creates a new OtgFileRepository on every call, so no instance is cached or shared.
 */
package com.telmeno.telmeno.ui.specialcar.viewmodel

import com.telmeno.telmeno.common.otg.OtgFileRepository

private object SpecialCarOtgProductViewModelOtgRepoFactory : () -> OtgFileRepository {
    override fun invoke(): OtgFileRepository = OtgFileRepository()
}
