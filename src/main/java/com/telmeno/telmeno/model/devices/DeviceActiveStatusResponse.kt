/*
 * Parcelable API response holding a status code and an active-status value, both defaulting to 0.
 */
package com.telmeno.telmeno.model.devices

import android.os.Parcelable

import com.telmeno.baselibrary.http.response.IApiStatus

import kotlinx.parcelize.Parcelize

@Parcelize
data class DeviceActiveStatusResponse(
    override var status: Int = 0,
    var activeStatus: Int = 0,
) : IApiStatus, Parcelable
