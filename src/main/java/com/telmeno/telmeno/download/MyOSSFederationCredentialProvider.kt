/*
 * Supplies STS credentials to the OSS client, keeping the last token and fetching a new one when
 * needed. getFederationToken holds the instance lock and reuses the stored token; otherwise it
 * blocks the calling thread while fetchToken runs on the IO dispatcher, then stores the result or
 * falls back to the old token. The no-argument constructor binds the companion fetch, a
 * skew-corrected clock in seconds and an error logger. The companion fetch validates the server
 * response and writes the values into OssStsManager.
 */
package com.telmeno.telmeno.download

import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken
import com.alibaba.sdk.android.oss.common.utils.DateUtil
import com.telmeno.telmeno.constant.HttpConstant
import com.telmeno.baselibrary.log.LogUtil
import java.net.SocketTimeoutException
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.runBlocking

/**
 * OSS 联邦凭证 Provider
 *
 * - 缓存 Token 距过期超过刷新窗口时直接返回，否则阻塞获取新的 STS Token。
 * - 超时控制：TimeoutCancellationException 转为 SocketTimeoutException 抛出，进入 catch。
 * - 失败降级：刷新失败时，缓存 Token 仍有足够余量则继续使用。
 */
@Suppress("NULLABILITY_MISMATCH_BASED_ON_JAVA_ANNOTATIONS")
class MyOSSFederationCredentialProvider(
    private val fetchToken: suspend () -> OSSFederationToken?,
    private val nowSeconds: () -> Long,
    private val onRefreshFailure: (Exception) -> Unit,
) : OSSFederationCredentialProvider() {
	private var initToken: OSSFederationToken? = null

	@Synchronized
	override fun getFederationToken(): OSSFederationToken? {
		// A token set through setInitToken or stored by an earlier refresh takes precedence over
		// getCachedToken().
		val cachedToken = initToken ?: getCachedToken()
		// Expiration and nowSeconds are both in seconds; for example 1000 - 800 = 200 is not above
		// 300, so a refresh runs.
		if (cachedToken != null && cachedToken.expiration - nowSeconds() > REFRESH_WINDOW_SECONDS) {
			return cachedToken
		}

        // 阻塞等待，在 IO 线程上获取新的 Token
        val newToken = try {
            // The lock is held while blocking, so concurrent callers wait for this one fetch
            // instead of starting their own.
            runBlocking(Dispatchers.IO) {
                try {
                    fetchToken()
                } catch (e: TimeoutCancellationException) {
                    // 将超时转为 SocketTimeoutException 抛出
                    coroutineContext.ensureActive()  // 父协程取消时重新抛出，不吞掉
                    throw SocketTimeoutException("STS request timed out").apply { initCause(e) }
                }
            }
        } catch (e: CancellationException) {
            // 取消异常直接传播，不吞掉
            throw e
        } catch (e: Exception) {
            // Any failure, including the require checks in fetchFederationToken, is reported here
            // and turned into null so that the fallback below decides.
            onRefreshFailure(e)
            null
        }
        if (newToken != null) {
            initToken = newToken
            return newToken
        }

		// 刷新失败时，缓存 Token 仍有足够余量则继续使用
		if (cachedToken != null && cachedToken.expiration - nowSeconds() > FALLBACK_MARGIN_SECONDS) {
			return cachedToken
		}
		return null
	}

	@Synchronized
	fun setInitToken(initToken: OSSFederationToken) {
		this.initToken = initToken
	}

	companion object {
		internal const val TAG = "MyOSSFederationCredentialProvider"
		private const val REFRESH_WINDOW_SECONDS = 5 * 60L
		private const val FALLBACK_MARGIN_SECONDS = 60L
		suspend fun fetchFederationToken(): OSSFederationToken? {
			// A null response yields null without an exception, so onRefreshFailure is not called
			// for it.
			val info = mDownloadRepository.getOSSToken() ?: return null
			val accessKeyId = info.accessKeyId.trim()
			val accessKeySecret = info.accessKeySecret.trim()
			val securityToken = info.securityToken.trim()
			val expiration = info.expiration.trim()
			require(listOf(accessKeyId, accessKeySecret, securityToken, expiration).all { it.isNotEmpty() }) { "Incomplete STS credentials" }
			// Parses strictly as UTC at second precision; the result is converted from
			// milliseconds to seconds below.
			val formatter = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).apply {
				timeZone = TimeZone.getTimeZone("UTC")
				isLenient = false
			}
			val token = OSSFederationToken(
				accessKeyId,
				accessKeySecret,
				securityToken,
				(formatter.parse(expiration) ?: throw ParseException("Missing STS expiration", 0)).time / 1000L,
			)
			// Uses the same margin as the fallback, so a fresh token is never accepted with less
			// remaining life than an old one would need.
			require(token.expiration > DateUtil.getFixedSkewedTimeMillis() / 1000L + FALLBACK_MARGIN_SECONDS) {
				"STS credentials expired or too close to expiration"
			}
			// These are written only after both checks pass.
			OssStsManager.securityToken = securityToken
			OssStsManager.accessKeyId = accessKeyId
			OssStsManager.accessKeySecret = accessKeySecret
			OssStsManager.expiration = expiration
			LogUtil.d("OSS Token 获取成功!", tag = TAG)
			return token
		}

		private val mDownloadRepository by lazy { DownloadRepository() }
	}

	constructor() : this(
		fetchToken = ::fetchFederationToken,
		nowSeconds = { DateUtil.getFixedSkewedTimeMillis() / 1000L },
		onRefreshFailure = { error ->
			LogUtil.e(
				"自动更新StsToken失败: endpoint=${HttpConstant.URL_PREFIX}/ocbs/app.do?cmd=406&v=2, type=${error::class.java.simpleName}, reason=${error.message}",
				error,
				TAG,
				true,
			)
		},
	)
}
