package com.telmeno.baselibrary.http.cookie

import android.content.Context
import android.content.SharedPreferences
import android.util.Base64
import com.telmeno.baselibrary.constant.Constants
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.util.concurrent.ConcurrentHashMap
import okhttp3.Cookie

/**
 * Cookies per host, kept in memory and in SharedPreferences: each host key holds the comma-joined
 * cookie keys, each cookie key the encoded cookie.
 */
class PersistentCookieStore(context: Context) {

    val cookiePrefs: SharedPreferences =
        context.getSharedPreferences(Constants.HTTP_COOKIES_INFO, Context.MODE_PRIVATE)

    val cookies = ConcurrentHashMap<String, ConcurrentHashMap<String, Cookie>>()

    init {
        // Restores what an earlier run saved; entries that cannot be decoded are skipped.
        for ((host, names) in cookiePrefs.all) {
            if (names !is String || names.isEmpty() || !names.contains("@")) continue
            val hostCookies = ConcurrentHashMap<String, Cookie>()
            for (name in names.split(",")) {
                val encoded = cookiePrefs.getString(name, null) ?: continue
                decodeCookie(encoded)?.let { hostCookies[name] = it }
            }
            if (hostCookies.isNotEmpty()) cookies[host] = hostCookies
        }
    }

    companion object {
        fun encodeCookie(cookie: SerializableOkHttpCookies?): String? {
            cookie ?: return null
            return try {
                val bytes = ByteArrayOutputStream()
                ObjectOutputStream(bytes).use { it.writeObject(cookie) }
                Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP)
            } catch (e: Exception) {
                null
            }
        }

        fun decodeCookie(cookieString: String): Cookie? {
            return try {
                val bytes = Base64.decode(cookieString, Base64.NO_WRAP)
                ObjectInputStream(ByteArrayInputStream(bytes)).use {
                    (it.readObject() as SerializableOkHttpCookies).getCookies()
                }
            } catch (e: Exception) {
                null
            }
        }
    }
}
