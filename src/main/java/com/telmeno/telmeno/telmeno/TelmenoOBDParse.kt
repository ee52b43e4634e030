/*
 * Turns SDK status codes and JSON replies into yes/no checks for callers that hold a Telmeno
 * instance. The string overloads all go through parseConnectResponseCheckReady. That function
 * pulls out the integer status field and falls back to -1, so an unreadable reply never counts as
 * success or as unsupported. None of the checks reads the receiver's state; it only scopes the
 * extensions. The plain functions at the end forward to them for callers that pass the instance as
 * an argument.
 */
package com.telmeno.telmeno.telmeno

import com.telmeno.telmeno.constant.SDKConstants
import com.telmeno.telmeno.model.devices.DeviceGetDeviceInfoBean
import com.telmeno.sdk.Telmeno
import com.google.gson.JsonParser

object TelmenoOBDParse {

    fun Telmeno.isNotSupport(status: Int): Boolean {
        return when (status) {
            SDKConstants.CODE_NOT_SUPPORT, SDKConstants.CODE_NOT_RECOGNIZED, -> true
            else -> false
        }
    }

    fun Telmeno.isSuccessful(data: String?): Boolean {
        return parseConnectResponseCheckReady(data) == SDKConstants.CODE_SUCCESS
    }

    fun Telmeno.isNotSupport(data: String?): Boolean {
        return when (parseConnectResponseCheckReady(data)) {
            SDKConstants.CODE_NOT_SUPPORT, SDKConstants.CODE_NOT_RECOGNIZED -> true
            else -> false
        }
    }

    fun Telmeno.isSuccessful(data: DeviceGetDeviceInfoBean): Boolean {
        return data.status == SDKConstants.CODE_SUCCESS
    }

    /**
     * Only 0 yields true; every listed group, and any other value including negatives, falls
     * through to false.
     */
    fun Telmeno.isStatus(status: Int): Boolean {
        when (status) {
            0 -> {
                return true
            }

            1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11 -> {
                return false
            }

            100, 101, 102 -> {
                return false
            }

            200, 201, 202, 203, 204, 205, 206, 207, 208 -> {
                return false
            }


            else -> {
                return false
            }
        }
    }


    fun Telmeno.parseConnectResponseCheckReady(data: String?): Int {
        try {
            // Any exception is caught and turned into -1, such as malformed JSON, a non-object
            // root, a missing status member or a non-numeric status.
            return JsonParser.parseString(data).asJsonObject.get("status").asInt
        } catch (e: Exception) {
            return -1
        }
    }

    // Call forms with the SDK instance passed as the first argument
    @JvmName("isNotSupportOf") fun isNotSupport(telmeno: Telmeno, status: Int): Boolean = telmeno.isNotSupport(status)
    @JvmName("isNotSupportOf") fun isNotSupport(telmeno: Telmeno, data: String?): Boolean = telmeno.isNotSupport(data)
    @JvmName("isSuccessfulOf") fun isSuccessful(telmeno: Telmeno, data: String?): Boolean = telmeno.isSuccessful(data)
    @JvmName("isSuccessfulOf") fun isSuccessful(telmeno: Telmeno, data: DeviceGetDeviceInfoBean): Boolean = telmeno.isSuccessful(data)
    @JvmName("isStatusOf") fun isStatus(telmeno: Telmeno, status: Int): Boolean = telmeno.isStatus(status)
}
