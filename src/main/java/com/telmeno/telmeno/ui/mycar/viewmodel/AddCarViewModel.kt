/*
 * Loads one stored vehicle by id, or looks up vehicle details for a VIN through the repository and
 * binds them as a local vehicle record. Both paths raise showLoadingLivData before any work starts
 * and lower it once the database or network call returns. getVehicleById pushes its result into
 * the shared curVehicleLiveData. postVinGetCarInfo instead returns its own LiveData, which yields
 * the bound vehicle, or null when the call fails.
 */
package com.telmeno.telmeno.ui.mycar.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope

import com.telmeno.telmeno.db.vehicle.entity.VehicleL
import com.telmeno.telmeno.db.vehicle.manager.VehicleDBM
import com.telmeno.telmeno.ui.main.repository.VehicleInfoRepository
import com.telmeno.baselibrary.base.activity.BaseViewModel
import com.telmeno.baselibrary.log.LogUtil

import kotlinx.coroutines.launch

/**
 * Description: 我的爱车
 */
class AddCarViewModel : BaseViewModel() {

    /**
     * Created lazily, so only callers of postVinGetCarInfo ever build the repository.
     */
    val vehicleInfoRepository by lazy { VehicleInfoRepository() }
    val showLoadingLivData = MutableLiveData<Boolean>()
    val curVehicleLiveData = MutableLiveData<VehicleL>()

    /**
     * The loading flag is posted before the coroutine launches, so the spinner shows while
     * VehicleDBM.find runs and is cleared only after its result is posted.
     */
    fun getVehicleById(id: Long) {
        showLoadingLivData.postValue(true)
        viewModelScope.launch {
            val vehicle = VehicleDBM.find(id)
            curVehicleLiveData.postValue(vehicle)
            showLoadingLivData.postValue(false)
        }
    }

    /**
     * Each call returns a fresh LiveData whose block runs only once it is observed, while the
     * loading flag is raised at once; type defaults to 1 and goes to the repository together with
     * vin.
     */
    fun postVinGetCarInfo(vin: String, name: String, type: Int = 1): LiveData<VehicleL?> {
        showLoadingLivData.postValue(true)
        return liveData {
            // Set by the error block so that the final emit can tell a failure apart from a plain
            // empty result.
            var errored = false
            val vehicle = safeApiCall(
                    errorBlock = { code, errorMsg ->
                        errored = true
                        LogUtil.i("code= $code errorMsg= $errorMsg", tag = TAG, isSave = true)
                        showLoadingLivData.postValue(false)
                        emit(null)
                    },
                    responseBlock = {
                        val vehicleInfo = vehicleInfoRepository.postVinGetCarInfo(vin, type)
                        vehicleInfo?.data?.takeIf { it.isNotEmpty() }?.let {
                            // Only the first entry of a non-empty list is bound; a null response,
                            // null data or an empty list leaves the block's value null.
                            val data = it[0]
                            // Whatever bindDevice returns becomes the emitted vehicle. The
                            // caller's name becomes name, and the brand fills both
                            // brand and maker.
                            VehicleDBM.bindDevice(
                                    VehicleL(
                                            name = name,
                                            brand = data.brand,
                                            vin = data.vin,
                                            year = data.years,
                                            maker = data.brand,
                                            carType = data.modelName,
                                            engineCapacity = data.engineCode,
                                            level = data.level,
                                            displacement = data.displacement,
                                            transType = data.transType,
                                            driverType = data.driverType,
                                            fuelGrade = data.fuelGrade,
                                            emissionStandard = data.emissionStandard,
                                            makeInt = data.make?.toInt())
                            )
                        }
                    }
            )
            showLoadingLivData.postValue(false)
            // On failure the error block has already emitted null, so a null result is not emitted
            // a second time; without an error, the result is emitted even when it is null.
            if (vehicle != null || !errored) {
                emit(vehicle)
            }
        }
    }
}
