/*
 * Fetches vehicle details for a VIN. postVinGetCarInfo packs vin and type into a JSON body and
 * passes the API call to customRequestResponse, which runs it on the IO dispatcher under
 * REQUEST_TIME_OUT and throws when the decoded response reports failure.
 */
package com.telmeno.telmeno.ui.main.repository

import com.telmeno.telmeno.api.ApiManager
import com.telmeno.telmeno.model.vehicle.VehicleInfoMode
import com.telmeno.baselibrary.ext.toJson
import com.telmeno.baselibrary.http.error.ApiException
import com.telmeno.baselibrary.http.repository.BaseRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout

public class VehicleInfoRepository : BaseRepository() {


    /**
     * A null response skips the failure check and comes back as null. If the call runs past the
     * time limit, withTimeout throws TimeoutCancellationException instead of returning.
     */
    suspend fun customRequestResponse(requestCall: suspend () -> VehicleInfoMode?): VehicleInfoMode? {
        val response = withContext(Dispatchers.IO) {
            withTimeout(REQUEST_TIME_OUT) {
                requestCall()
            }
        }
        // A failed response is turned into an ApiException carrying its status
        response?.let {
            if (it.isFailed) {
                throw ApiException(it.status, "status = ${it.status}")
            }
        }
        return response
    }

    suspend fun postVinGetCarInfo(
        vin: String,
        type: Int = 1,
    ) = customRequestResponse {
        val jsonArgs = HashMap<String, Any>()
        jsonArgs["vin"] = vin
        jsonArgs["type"] = type
        ApiManager.api.postVinGetCarInfo(jsonArgs.toJson())
    }


}
