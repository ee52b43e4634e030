/*
 * Parcelable car brand entry whose makerId stays null and whose title, hot and footer flags stay
 * false unless a caller sets them.
 */
package com.telmeno.telmeno.model

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class CarBrandItem(
    val name: String? = "",
    val imageName: String = "",
    val translation: String = "",
    var makerId: Int? = null,
    var isTitle: Boolean = false,
    var isHot: Boolean = false,
    var isFooter: Boolean = false
) : Parcelable
