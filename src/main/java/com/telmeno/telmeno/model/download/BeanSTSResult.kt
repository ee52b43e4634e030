package com.telmeno.telmeno.model.download

import android.os.Parcelable

import java.io.Serializable

import kotlinx.parcelize.Parcelize

/**
 * Implements both Parcelable and Serializable; every field is required and non-null.
 */
@Parcelize
data class BeanSTSResult(
    val StatusCode: Int, val status: String, val SecurityToken: String,
    val Expiration: String, val AccessKeyId: String, val AccessKeySecret: String
): Parcelable, Serializable
