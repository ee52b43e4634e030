/*
 * Immutable pairing of a device's display name with its drawable icon resource.
 */
package com.telmeno.telmeno.ui.help.model

import androidx.annotation.DrawableRes

data class UserHelpDeviceItem(
    /** 设备名称 */
    val deviceName: String,
    /** 设备对应的图标资源 */
    @param:DrawableRes val iconRes: Int,
)
