/*
 * Fetches today's oil price from api8081 inside BaseRepository.requestResponse, sending the
 * province as a map serialised with toJson.
 */
package com.telmeno.telmeno.ui.oilprice.repository

import com.telmeno.telmeno.api.ApiManager
import com.telmeno.telmeno.model.oilprice.TodayOilPriceBean
import com.telmeno.baselibrary.ext.toJson
import com.telmeno.baselibrary.http.repository.BaseRepository

class TodayOilPriceRepository : BaseRepository() {


    suspend fun getTodayOilPrice(province: String? = null): TodayOilPriceBean? {
        return requestResponse {
            val params = hashMapOf<String, String?>()
            // The province key is always put in the map, even when province is null.
            params["province"] = province
            ApiManager.api8081.getTodayOilPrice(params.toJson())
        }
    }
}
