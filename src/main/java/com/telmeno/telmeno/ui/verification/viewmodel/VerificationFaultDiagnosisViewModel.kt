/*
 * Fetches detail text for a list of trouble codes and publishes the enriched list.
 * readTroubleCodesInfo replaces the cached list and remembers the make id. When a car connection
 * check passes, it sends the distinct non-empty codes to the SDK, with this view model as the
 * handler. A response with command 315 is parsed from JSON, merged into that cache by code, and
 * the merged list is posted to troubleCodesInfoLiveData.
 */
package com.telmeno.telmeno.ui.verification.viewmodel

import androidx.lifecycle.MutableLiveData
import com.telmeno.telmeno.telmeno.TelmenoSDK
import com.telmeno.telmeno.telmeno.readTroubleCodesInfo
import com.telmeno.telmeno.base.viewmodel.BaseDeviceViewModel
import com.telmeno.telmeno.common.vehicle.VehicleManager
import com.telmeno.telmeno.model.diagnosis.ReadCodesDefineKtxBean
import com.telmeno.baselibrary.ext.gson
import com.google.gson.reflect.TypeToken

class VerificationFaultDiagnosisViewModel : BaseDeviceViewModel() {

    val troubleCodesInfoLiveData: MutableLiveData<List<ReadCodesDefineKtxBean.Data>> = MutableLiveData()

    /**
     * Holds the caller's own objects, so a merge writes detail fields into the very list that was
     * passed to readTroubleCodesInfo.
     */
    private var cachedData: List<ReadCodesDefineKtxBean.Data> = listOf()
    private var currentMakeId: Int = 0

    override fun onResponseCallback(cmd: Int, msg: String?): String? {
        when (cmd) {
            315 -> {
                // A null message, or JSON that fails to parse, yields an empty list, which leaves
                // the LiveData unchanged.
                val detailList = msg?.let {
                    kotlin.runCatching {
                        gson(true).fromJson<ReadCodesDefineKtxBean>(
                            it,
                            object : TypeToken<ReadCodesDefineKtxBean>() {}.type
                        )
                    }.onFailure {
                        it.printStackTrace()
                    }.getOrNull()?.data
                } ?: listOf()

                if (detailList.isNotEmpty()) {
                    troubleCodesInfoLiveData.value = mergeTroubleCodeInfo(detailList)
                }
            }
        }
        return null
    }

    override fun sentCommand() {
    }

    private fun mergeTroubleCodeInfo(detailList: List<ReadCodesDefineKtxBean.Data>): List<ReadCodesDefineKtxBean.Data> {
        // Cached entries keep their order, and a detail with the same code overwrites the cached
        // entry's fields. Example: cache [A, B] and details [B, C] give [A, B with details, C].
        val mergedList = cachedData.map { cached ->
            detailList.find {
                it.code == cached.code
            }?.let { detail ->
                cached.define = detail.define
                cached.domain = detail.domain
                cached.detail = detail.detail
                cached.level = detail.level
                cached.cause = detail.cause
                cached.symptom = detail.symptom
                cached.system = detail.system
                cached.subSystem = detail.subSystem
                cached.type = detail.type
            }
            cached
        }.toMutableList()

        // Detail entries whose code is absent from the cache, including entries with a null code,
        // are appended after the cached ones.
        val existingCodes = mergedList.mapNotNull { it.code }.toSet()
        val newCodes = detailList.filter { it.code !in existingCodes }
        mergedList.addAll(newCodes)
        cachedData = mergedList

        return cachedData
    }

    /**
     * 请求故障码详情
     */
    fun readTroubleCodesInfo(
        data: List<ReadCodesDefineKtxBean.Data>?,
        makeId: Int = VehicleManager.getVehicleMakeId()
    ) {
        // The cache is replaced even when no request is sent, so a later 315 response merges into
        // this list.
        val faultList = data ?: listOf()
        cachedData = faultList
        currentMakeId = makeId

        val faultIds = faultList
            .mapNotNull { it.code }
            .filter { it.isNotEmpty() }
            .distinct()

        if (faultIds.isNotEmpty() && isConnectCar(false)) {
            TelmenoSDK.getTelmenoSdk(this).readTroubleCodesInfo(currentMakeId, faultIds)
        }
    }
}
