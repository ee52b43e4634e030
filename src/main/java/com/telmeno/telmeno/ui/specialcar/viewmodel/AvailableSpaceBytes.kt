package com.telmeno.telmeno.ui.specialcar.viewmodel

/**
 * 说明：查询 OTG 设备可用空间。
 * --------------------------------------
 * availableSpaceBytesOrNull: 查询可用空间，失败返回 null。
 */
internal fun SpecialCarOtgVehicleModelViewModel.availableSpaceBytesOrNull(): Long? {
    // Any failure from the repository becomes null, so callers cannot tell why.
    return otgRepo.getAvailableSpaceBytes().getOrNull()
}
