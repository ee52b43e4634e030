/*
 * Parcelable device-info record; only status has a default (0), so the other four fields must be
 * given.
 */
package com.telmeno.telmeno.model.devices

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class DeviceGetDeviceInfoBean(
    val status: Int = 0,
    val firmwareVersion: String,
    val sn: String,
    val voltage: Double,
    val module: String,
): Parcelable
