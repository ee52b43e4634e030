/*
 * Mutable item that is both Serializable and Parcelable; only content is required, and isSelect
 * starts true while status and position start at zero.
 */
package com.telmeno.telmeno.model

import android.os.Parcelable

import java.io.Serializable

import kotlinx.parcelize.Parcelize

@Parcelize
data class CommonItemBean(
    var content: String,
    var id: String = "",
    var isSelect: Boolean = true,
    var status: Int = 0,
    var position: Int = 0
) : Serializable, Parcelable
