/*
 * Connection preferences mirrored to AppInfoManager. Each property starts from the stored value,
 * and its setter writes through only when the new value differs, then updates the field.
 * restDevicesConnectInfo reloads all four from storage; the stored values then match, so those
 * setters write nothing back.
 */
package com.telmeno.telmeno.model.devices

import com.telmeno.telmeno.config.AppInfoManager

import java.io.Serializable

class DevicesConnectInfo: Serializable {

    /**
     * Integer connect method; isAutoConn2 is true only when this is 0.
     */
    var isAutoConn = AppInfoManager.getConnectMethod()
    /**
     * 连接方式
     */
        set(value) {
            // Comparing first skips a storage write when the value is unchanged.
            if (value != this.isAutoConn) {
                AppInfoManager.setConnectMethod(value)
            }
            field = value
        }

    val isAutoConn2 get() = this.isAutoConn == 0

    /**
     * 是否指定连接设备(不需要手动选择设备)
     */
    var isDesignation: Boolean = AppInfoManager.getConnectSelectDevice()
        set(value) {
            if (value != this.isDesignation) {
                AppInfoManager.setConnectSelectDevice(value)
            }
            field = value
        }

    /**
     * 指定的设备地址或者MAC
     */
    var designationDevices = AppInfoManager.getConnectSelectDeviceMac()
        set(value) {
            if (value != this.designationDevices) {
                AppInfoManager.setConnectSelectDeviceMac(value)
            }
            field = value
        }

    /**
     * 指定的设备名称
     */
    var designationDeviceName = AppInfoManager.getConnectSelectDeviceName()
        set(value) {
            if (value != this.designationDeviceName) {
                AppInfoManager.setConnectSelectDeviceName(value)
            }
            field = value
        }

    /**
     * 重置连接信息
     */
    fun restDevicesConnectInfo() {
        // Reloading through the setters keeps this object in step with values that were changed
        // elsewhere.
        this.isAutoConn = AppInfoManager.getConnectMethod()
        this.isDesignation = AppInfoManager.getConnectSelectDevice()
        this.designationDevices = AppInfoManager.getConnectSelectDeviceMac()
        this.designationDeviceName = AppInfoManager.getConnectSelectDeviceName()
    }


    /**
     * Both functions are renamed for the JVM so they don't clash with the property getters
     * isDesignation() and getDesignationDevices().
     */
    @JvmName("isDesignationValue") fun isDesignation(): Boolean = isDesignation
    @JvmName("designationDevicesValue") fun getDesignationDevices(): String = designationDevices
}
