/*
 * Parcelable and Serializable holder for a temporary access key, secret and security token.
 * SerializedName maps the capitalized JSON keys onto the camel-case fields, while StatusCode and
 * status bind to keys spelled as they stand.
 */
package com.telmeno.telmeno.model.download

import android.os.Parcelable
import com.google.gson.annotations.SerializedName

import java.io.Serializable

import kotlinx.parcelize.Parcelize

@Parcelize
data class BeanSTSResult(
    val StatusCode: Int, val status: String, @SerializedName("SecurityToken") val securityToken: String,
    @SerializedName("Expiration") val expiration: String, @SerializedName("AccessKeyId") val accessKeyId: String,
    @SerializedName("AccessKeySecret") val accessKeySecret: String
): Parcelable, Serializable
