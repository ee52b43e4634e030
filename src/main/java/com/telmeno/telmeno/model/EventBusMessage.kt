/*
 * Parcelable message with two mutable Boolean flags, isDisconnectVehice and isReconnectVehice,
 * both false by default.
 */
package com.telmeno.telmeno.model

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class EventBusMessage(var isDisconnectVehice: Boolean = false, var isReconnectVehice: Boolean = false) : Parcelable
