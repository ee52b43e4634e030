/*
 * Asks the model's OTG repository for free space in bytes, with getOrNull turning a failed result
 * into null.
 */
package com.telmeno.telmeno.ui.specialcar.viewmodel

import kotlinx.coroutines.CoroutineScope

internal class SpecialCarOtgProductViewModelAvailableSpaceQuery(
    private val model: SpecialCarOtgProductViewModel,
) : suspend (CoroutineScope) -> Long? {
    override suspend operator fun invoke(scope: CoroutineScope): Long? =
        model.otgRepo.getAvailableSpaceBytes().getOrNull()
}
