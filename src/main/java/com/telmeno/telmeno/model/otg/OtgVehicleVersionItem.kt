/*
 * Immutable entry for one vehicle version. Six text fields are required, while the local title,
 * download info and goods id default to null, the flags to false and the display text to empty.
 */
package com.telmeno.telmeno.model.otg

import com.telmeno.telmeno.db.download.entity.DownloadInfo

/**
 * The generated equals, hashCode and copy cover all fourteen constructor properties.
 */
data class OtgVehicleVersionItem(
    val brand: String,
    val supportModels: String,
    val currentVersion: String,
    val latestVersion: String,
    val vehicleModel: String,
    val description: String,
    val localizedTitle: String? = null,
    val downInfo: DownloadInfo? = null,
    val hasRemoteVersion: Boolean = false,
    val hasUpdate: Boolean = false,
    val goodsId: String? = null,
    val hasGoods: Boolean = false,
    val isOwned: Boolean = false,
    val purchaseDisplayText: String = ""
)
