/*
 * Reads every stored vehicle in the ViewModel's coroutine scope and publishes the list through
 * vehicleListBeanLiveData.
 */
package com.telmeno.telmeno.ui.mycar.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.telmeno.telmeno.db.vehicle.entity.VehicleL
import com.telmeno.telmeno.db.vehicle.manager.VehicleDBM
import com.telmeno.baselibrary.base.activity.BaseViewModel

import kotlinx.coroutines.launch

/**
 * Description: 我的爱车
 */
class MyCarViewModel : BaseViewModel() {

    val vehicleListBeanLiveData = MutableLiveData<List<VehicleL>>()

    /**
     * Nothing is loaded until this is called, and each call posts a new list.
     */
    fun getVehicleList() {
        viewModelScope.launch {
            val vehicleList = VehicleDBM.findAll()
            vehicleListBeanLiveData.postValue(vehicleList)
        }
    }
}
