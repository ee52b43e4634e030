/*
 * String helpers that turn escaped server text into HTML, build URLs from a shared prefix, swap a
 * device-name prefix, parse floats with a fallback, delegate encryption to APLibrary and map
 * control characters to temperature symbols.
 */
package com.telmeno.telmeno.ext

import android.text.TextUtils

import telmeno.library.APLibrary

import com.telmeno.telmeno.config.AppInfoManager
import com.telmeno.telmeno.constant.HttpConstant

fun String?.convertToHtml(): String {
    return if (this.isNullOrBlank()) {
        ""
    } else {
        // Order matters: the literal double-backslash n is replaced first; e.g. "a\\nb" becomes
        // "a<br/>b", whereas matching the single escape first would leave "a\<br/>b".
        this
            .replace("\\\\n", "<br/>")
            .replace("\\n", "<br/>")
            .replace("\n", "<br/>")
            .replace("\\r", "")
            .replace("\\t", "&nbsp;&nbsp;&nbsp;&nbsp;")
    }

}

fun String.checkLineFeed(): String {
    // This replaces the two-character sequence backslash-n with a real newline.
    return replace("\\n", "\n")
}


/**
 * @function 拼接 URL 前缀
 *
 */
fun String.dealUrlByType(): String {
    return HttpConstant.URL_PREFIX + this
}

fun String.dealUrlByType(internTestUrl: String): String {
    //0  表示正式环境 1表示内测环境
    return when (AppInfoManager.getUrlType()) {
        0 -> {
            HttpConstant.URL_PREFIX + this
        }

        1 -> {
            HttpConstant.URL_PREFIX + internTestUrl
        }

        else -> {
            HttpConstant.URL_PREFIX + this
        }

    }
}
fun String.dealDevicePrefix(): String {
    val prefix = AppInfoManager.getSpWithPrefixType()
        /**
         * @function 处理设备前缀
         */
        var internShowUrl = this;
        // For example, with type "AB" and content "XY", both "AB123" and "123" yield "XY123".
        if (internShowUrl.startsWith(prefix.type)) {
            internShowUrl = internShowUrl.substring(prefix.type.length);
        }
        return prefix.content + internShowUrl;
}

fun String.str2Float(defaultValue: Float): Float {
    if (TextUtils.isEmpty(this)) {
        return defaultValue
    }
    // Text that cannot be parsed, such as "1,5", also falls back to defaultValue.
    return try {
        this.toFloat()
    } catch (e: Exception) {
        defaultValue
    }
}

fun String.encryptV2(): String {
    return APLibrary.encryptV2(this)
}

fun String.decryptV2(): String {
    return APLibrary.decryptV2(this)
}

fun String.normalizeTemperatureSymbols(): String {
    // Code points 7, 8 and 9 become ℃, ℉ and °; since 9 is the tab character, every tab is also
    // turned into °.
    return this
        .replace(Regex("\\u0007"), "℃")
        .replace(Regex("\\u0008"), "℉")
        .replace(Regex("\\u0009"), "°")
}
