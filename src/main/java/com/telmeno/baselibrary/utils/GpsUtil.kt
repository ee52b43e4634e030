package com.telmeno.baselibrary.utils

import android.content.Context
import android.location.LocationManager

object GpsUtil {

    /**
     * 定位服务是否开启：GPS 或网络定位任一开启即为开启
     */
    fun isOPen(context: Context): Boolean {
        val locationManager =
            context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager ?: return false
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) ||
            locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
    }
}
