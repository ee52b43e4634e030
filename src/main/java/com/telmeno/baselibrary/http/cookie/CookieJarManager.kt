/*
 * Keeps OkHttp cookies per request host in memory and writes them through to persistent storage.
 * saveFromResponse updates the host's map, keyed by name@domain, then stores the host's name list
 * and each encoded cookie. loadForRequest reads only the in-memory map and leaves out expired
 * entries. Errors on either path are logged and swallowed.
 */
package com.telmeno.baselibrary.http.cookie

import android.text.TextUtils
import com.telmeno.baselibrary.helper.MyAppHelper
import com.telmeno.baselibrary.log.LogUtil
import java.util.ArrayList
import java.util.concurrent.ConcurrentHashMap
import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl

class CookieJarManager : CookieJar {
    /**
     * The store is built when the jar is constructed, so MyAppHelper.init must have run before
     * that.
     */
    private val cookieStore = PersistentCookieStore(MyAppHelper.getApplication())

    override fun loadForRequest(url: HttpUrl): List<Cookie> {
        return try {
            val hostCookies = cookieStore.cookies[url.host]
            if (hostCookies != null && hostCookies.isNotEmpty()) {
                // 只返回未过期的 cookie
                val cookiesList = ArrayList<Cookie>()
                val now = System.currentTimeMillis()
                for (cookie in hostCookies.values) {
                    // Expired cookies stay in the map but are not sent; a cookie whose expiresAt
                    // equals now is dropped.
                    if (cookie.expiresAt > now) {
                        cookiesList.add(cookie)
                    }
                }
                cookiesList
            } else {
                emptyList()
            }
        } catch (e: Exception) {
            LogUtil.d("Exception：" + e.message, e, "PersistentCookieStore")
            ArrayList()
        }
    }

    override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {
        cookies.forEach {
            try {
                val host = url.host
                val name = it.name + "@" + it.domain
                // putIfAbsent keeps any existing host map, so the non-null assertion on the next
                // line holds.
                cookieStore.cookies.putIfAbsent(host, ConcurrentHashMap())
                val hostCookies = cookieStore.cookies[host]!!
                if (it.expiresAt > System.currentTimeMillis()) {
                    hostCookies[name] = it
                } else {
                    // An already expired cookie in a response deletes the stored cookie with the
                    // same name@domain.
                    hostCookies.remove(name)
                }
                // 按 host 保存 cookie 名称列表，按名称保存编码后的 cookie
                val editor = cookieStore.cookiePrefs.edit()
                if (hostCookies.isNotEmpty()) {
                    editor.putString(host, TextUtils.join(",", hostCookies.keys))
                } else {
                    editor.remove(host)
                }
                val encoded = PersistentCookieStore.encodeCookie(SerializableOkHttpCookies(it))
                if (encoded != null) {
                    editor.putString(name, encoded)
                }
                editor.apply()
            } catch (e: Exception) {
                LogUtil.d("Exception：" + e.message, e, "PersistentCookieStore")
            }
        }
    }

}
