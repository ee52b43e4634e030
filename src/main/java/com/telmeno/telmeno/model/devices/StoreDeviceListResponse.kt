/*
 * Response carrying an IApiStatus status, defaulting to 0, and a store device list that defaults
 * to empty.
 */
package com.telmeno.telmeno.model.devices

import com.telmeno.baselibrary.http.response.IApiStatus

data class StoreDeviceListResponse(
    override var status: Int? = 0,
    val data: List<StoreDevice> = emptyList()
) : IApiStatus
