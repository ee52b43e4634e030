/*
 * Loads every stored vehicle through VehicleDBM inside the view model's coroutine scope and
 * publishes the list on vehiclesLiveData, which stays unset until getVehicles is called.
 */
package com.telmeno.telmeno.ui.report.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.telmeno.telmeno.db.vehicle.entity.VehicleL
import com.telmeno.telmeno.db.vehicle.manager.VehicleDBM
import com.telmeno.baselibrary.base.activity.BaseViewModel
import kotlinx.coroutines.launch

class VehiclesViewModel : BaseViewModel() {
    val vehiclesLiveData = MutableLiveData<List<VehicleL>>()

    fun getVehicles() {
        viewModelScope.launch {
            val ret = VehicleDBM.findAll()

            vehiclesLiveData.postValue(ret)
        }
    }
}
