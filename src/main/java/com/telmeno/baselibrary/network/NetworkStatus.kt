package com.telmeno.baselibrary.network

/**
 * 网络类型；移动网络可细分代际
 */
enum class NetworkStatus {
    NO_NETWORK,
    WIFI,
    MOBILE,
    MOBILE_2G,
    MOBILE_3G,
    MOBILE_4G,
    MOBILE_5G,
    MOBILE_UNKNOWN,
    OTHER,
}
