/*
 * Backs the my-device screen. It loads the saved devices from the database, deletes a device
 * together with its unpacked algorithm files, and tells whether a device is the one in use. It
 * also sends a sleep-time command and parses the reply in onResponseCallback. Results reach the UI
 * only through the three LiveData fields, each created on first access and updated with postValue.
 */
package com.telmeno.telmeno.ui.mydevice.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.telmeno.telmeno.telmeno.TelmenoOBDParse
import com.telmeno.telmeno.telmeno.TelmenoSDK
import com.telmeno.telmeno.telmeno.instructionSleepTime
import com.telmeno.telmeno.base.viewmodel.BaseDeviceViewModel
import com.telmeno.telmeno.common.devices.manager.DevicesManager
import com.telmeno.telmeno.common.otg.OtgDeviceRecord
import com.telmeno.telmeno.db.device.entity.BluetoothDevices
import com.telmeno.telmeno.db.device.manager.DevicesDBM
import com.telmeno.telmeno.download.DownloadManager
import kotlinx.coroutines.launch

class MyDeviceViewModel : BaseDeviceViewModel() {

    val bluetoothDevicesListLiveData by lazy {
        MutableLiveData<MutableList<BluetoothDevices>>()
    }
    val bluetoothDevicesDeleteLiveData by lazy {
        MutableLiveData<BluetoothDevices?>()
    }
    val sleepTimeLiveData by lazy {
        MutableLiveData<Boolean>()
    }

    /**
     * Holds the last value passed to sentCommand(Int) and starts at 0; the no-argument sentCommand
     * always sends this stored value.
     */
    private var sleepTime = 0

    fun sentCommand(sleepTime: Int) {
        this.sleepTime = sleepTime
        sentCommand()
    }

    override fun sentCommand() {
        instructionSleepTime(TelmenoSDK.getTelmenoSdk(this), sleepTime)
    }

    /**
     * 删除我的设备
     */
    fun deleteDevice(mBluetoothDevices: BluetoothDevices) {
        viewModelScope.launch {
            // 删除数据库
            DevicesDBM.delete(mBluetoothDevices)
            // 算法包解压文件夹删除
            DownloadManager.uninstallDownloadsByDeviceNameSn(
                mBluetoothDevices.devicesName, mBluetoothDevices.sn
            )
            // Re-reading the row by id confirms the delete: if the row is still present, null is
            // posted as a failure; otherwise the deleted device is posted.
            val find = DevicesDBM.find(mBluetoothDevices.id)
            if (find != null) {
                bluetoothDevicesDeleteLiveData.postValue(null)
            } else {
                bluetoothDevicesDeleteLiveData.postValue(mBluetoothDevices)
            }
        }
    }

    fun getMyDeviceList() {
        viewModelScope.launch {
            val findAll = DevicesDBM.findAll()
            // A null result from findAll becomes an empty list, so observers never receive null
            // from here.
            bluetoothDevicesListLiveData.postValue(findAll?.toMutableList() ?: mutableListOf())
        }
    }

    fun isCurrentDevice(model: BluetoothDevices?): Boolean {
        // An OTG match wins before any mac comparison; if there is no current Bluetooth device or
        // the model is null, the answer is false.
        if (OtgDeviceRecord.isCurrentOtgDevice(model)) {
            return true
        }
        val mBluetoothDevices = DevicesManager.getBluetoothDevices()
        if (mBluetoothDevices != null && model != null) {
            return model.mac == mBluetoothDevices.mac
        }

        return false
    }

    override fun onResponseCallback(cmd: Int, msg: String?): String? {
        when (cmd) {
            // Sleep time command response
            104 -> {
                // A null reply posts nothing, so observers get no result for that response.
                if (msg != null) {
                    if (TelmenoOBDParse.isSuccessful(TelmenoSDK.getTelmenoSdk(this), msg)) {
                        sleepTimeLiveData.postValue(true)
                    } else {
                        sleepTimeLiveData.postValue(false)
                    }
                }
            }

        }
        return null
    }

}
