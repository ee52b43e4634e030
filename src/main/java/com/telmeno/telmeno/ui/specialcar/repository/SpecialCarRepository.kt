/*
 * Each of the three suspend calls puts its fields into a string map, serializes it with toJson,
 * and passes that single JSON string to the matching ApiManager.api call inside requestResponse,
 * whose result becomes the nullable return value.
 */
package com.telmeno.telmeno.ui.specialcar.repository

import com.telmeno.telmeno.api.ApiManager
import com.telmeno.telmeno.model.specialcar.SpecialCarAutoVinServerReqBean
import com.telmeno.telmeno.model.specialcar.SpecialCarUpdateHideInfoResponseBean
import com.telmeno.baselibrary.ext.toJson
import com.telmeno.baselibrary.http.repository.BaseRepository

class SpecialCarRepository : BaseRepository() {

    /**
     * Both keys are always put in the map, so an omitted argument is sent as an empty string
     * rather than dropped.
     */
    suspend fun getBmwModelAutoVin(vin17_7: String = "", vin17_4_7: String = ""): List<SpecialCarAutoVinServerReqBean>? =
        requestResponse {
            val parameterMap = HashMap<String, String>()
            parameterMap["vin"] = vin17_7
            parameterMap["bmwVIN"] = vin17_4_7
            ApiManager.api.getBmwModelAutoVin(parameterMap.toJson())
        }

    suspend fun getHideInfo(vin: String? = "", sysdentInfo: String? = ""): SpecialCarUpdateHideInfoResponseBean? =
        requestResponse {
            // The map admits null values, so an explicit null is handed to toJson as is, not
            // replaced by the default.
            val parameterMap = HashMap<String, String?>()
            parameterMap["vin"] = vin
            parameterMap["sysdentInfo"] = sysdentInfo
            ApiManager.api.getHideInfo(parameterMap.toJson())
        }

    suspend fun updateHideInfo(vin: String? = "", sysdentInfo: String? = "", info: String? = ""): String? =
        requestResponse {
            // Sends the same vin and sysdentInfo pair as getHideInfo plus the info field.
            val parameterMap = HashMap<String, String?>()
            parameterMap["vin"] = vin
            parameterMap["sysdentInfo"] = sysdentInfo
            parameterMap["info"] = info
            ApiManager.api.updateHideInfo(parameterMap.toJson())
        }
}
