/*
 * Callback contract for reporting whether GPS and Bluetooth services are switched on.
 */
package com.telmeno.telmeno.common.devices.manager

interface GpsAndBtListener {
    fun gpsServiceStatus(isOpen: Boolean)
    fun btServiceStatus(isOpen: Boolean)
}
