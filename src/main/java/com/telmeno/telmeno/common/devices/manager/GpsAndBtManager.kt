/*
 * Holds a ComponentActivity and can be registered as a lifecycle observer, receiving GPS and
 * Bluetooth on/off status through the GpsAndBtListener callbacks.
 */
package com.telmeno.telmeno.common.devices.manager

import androidx.activity.ComponentActivity
import androidx.lifecycle.DefaultLifecycleObserver

class GpsAndBtManager(
    private val mActivity: ComponentActivity,

    ) : DefaultLifecycleObserver, GpsAndBtListener {

    override fun gpsServiceStatus(isOpen: Boolean) {
    }

    override fun btServiceStatus(isOpen: Boolean) {
    }

}
