/*
 * Holds one trip's summary figures as an immutable value that Android can write to a Parcel, so it
 * can travel in a Bundle or Intent.
 */
package com.telmeno.telmeno.model.schedule

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates the Parcel code from the constructor properties, and since every property
 * has a default, TripL() with no arguments is valid.
 */
@Parcelize
data class TripL(
    val startTime:Long=0L,
    val endTime:Long=0L,
    val distance:String?=null,
    val maxSpeed:String?=null,
    val averageSpeed:String?=null,
    val overSpeedCount:String?=null,
    val isShowOverSpeedCount:Boolean=true,
    val breakCount:String?=null,
    val maxWater:String?=null,
    val maxRpm:String?=null,
    val minWater:String?=null,
    val ldelTime:Long=0L,

    val time:String?=null,
    val ecuId:String?=null,

    val distanceKm:Float?=null,
    val maxSpeedKmH:Float?=null,
    val averageSpeedKmH:Float?=null,



    ) : Parcelable
