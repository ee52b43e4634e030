/*
 * Makes the given VIN the current vehicle, either by reusing a stored record or by creating one
 * from carInitParams. It then sends SpecialCarManager a no-data response with code 2001. The 2001
 * reply also follows a failure that is not a cancellation, so the caller is answered either way.
 */
package com.telmeno.telmeno.ui.specialcar.viewmodel

import com.telmeno.telmeno.common.specialcar.SpecialCarManager
import com.telmeno.telmeno.common.vehicle.VehicleManager
import com.telmeno.telmeno.db.vehicle.entity.VehicleL
import com.telmeno.telmeno.db.vehicle.manager.VehicleDBM
import com.telmeno.telmeno.model.CarMakerBean

import java.util.concurrent.CancellationException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

//记录VIN码, 完成或失败后返回2001消息
suspend fun SpecialCarTestViewModel.dealRecordVin(vin: String) {
    try {
        //查询VIN码记录
        val vehicleL = VehicleDBM.findVin(vin)
        // When a stored record exists, no new vehicle is created and only its id becomes current.
        if(vehicleL != null){
            VehicleManager.setCurrentVehicleId(vehicleL.id)
        }else{
            //初始化车型参数
            val carModel = CarMakerBean(carInitParams?.vehicleVinBean?.detail?.brand2?:"",carInitParams?.vehicleVinBean?.detail?.vehID?:0)
            val defaultName = VehicleDBM.generateDefaultName()
            val vehicle = VehicleDBM.bindDevice(
                VehicleL(
                    name = defaultName, maker = carModel.name, vin = vin,
                    brand = carModel.name,
                    //车型ID
                    makeInt = carModel.makerId
                )
            )
            // The id returned by insert, not a field of vehicle, becomes the current vehicle.
            val id = VehicleDBM.insert(vehicle)
            VehicleManager.setCurrentVehicleId(id)
        }
        // 主线程回调record2001
        withContext(Dispatchers.Main) {
            SpecialCarManager.handleNoDataResponse(2001)
        }

    } catch (e: Exception) {
        if (e !is CancellationException) {
            SpecialCarManager.printLog("❌ 记录VIN码失败：${e.message}")
            e.printStackTrace()
            // Unlike the success path, this reply runs on the caller's dispatcher, not on Main.
            SpecialCarManager.handleNoDataResponse(2001)
        }
    }
}
