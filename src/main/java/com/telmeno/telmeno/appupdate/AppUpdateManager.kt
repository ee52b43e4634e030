/*
 * Tracks one app upgrade per process: initialize restores a saved UpdateState from
 * SharedPreferences, update publishes each new state to the StateFlow and saves it again, and
 * check asks the server for a package and turns the reply into a CheckResult through select. Flags
 * guarded by this object's monitor control when callers may start an automatic check, and a
 * network recovery can re-arm that check once. Ignore and postpone choices are stored under a key
 * built from the package tag and MD5, so a different package never matches them. update calls
 * initialize first, which runs only once, so the saved state is restored before any write.
 */
package com.telmeno.telmeno.appupdate

import android.content.Context
import android.os.SystemClock
import com.telmeno.telmeno.api.ApiManager
import com.telmeno.telmeno.model.download.AppUpdatePackageResponse
import com.telmeno.baselibrary.ext.toJson
import com.telmeno.baselibrary.helper.AppManager
import com.telmeno.baselibrary.log.LogUtil
import com.google.gson.Gson
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Owns the single process-wide APP upgrade state.
 *
 * Every stage transition is persisted to SharedPreferences and restored by [initialize].
 */
object AppUpdateManager {
    private const val PREFS = "tablet_app_update"
    private val gson = Gson()
    private var initialized = false
    /**
     * Set by shouldAutoCheck and cleared by consumeNetworkRecovery or retryAutoCheck.
     */
    private var autoChecked = false
    /**
     * Set only while recovery is unused; consumeNetworkRecovery needs it to be true.
     */
    private var autoWaitingForNetwork = false
    // Automatic network recovery runs at most once per process.
    private var autoRecoveryUsed = false
    /**
     * Measured with elapsedRealtime, so changes to the wall clock do not move the cache window.
     */
    private var lastCheckAt = 0L
    private var lastCheckResult: CheckResult? = null
    /**
     * Serializes check, so concurrent callers wait and then get the cached result instead of each
     * sending a request.
     */
    private val checkMutex = Mutex()
    private val mutableState = MutableStateFlow<UpdateState>(UpdateState())
    val state: StateFlow<UpdateState> = mutableState
    /**
     * Written only by update, and volatile so other threads can read it without taking the lock.
     */
    @Volatile
    var downloading = false
        private set

    @Synchronized
    fun initialize(context: Context) {
        if (initialized) return
        initialized = true
        // Leftover partial files are removed before any state is restored.
        FileCleanup.removeInterruptedParts(context)
        val metadataProtocol = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
            .getString("metadata_protocol", null)
        // A missing or different marker drops the saved state and the postpone and permission
        // keys, then stores the marker; ignored_package is kept.
        if (metadataProtocol != "411") {
            context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                .edit()
                .remove("state")
                .remove("postponed_version")
                .remove("postponed_at")
                .remove("pending_install_permission")
                .putString("metadata_protocol", "411")
                .apply()
        }
        val savedJson = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
            .getString("state", null)
        // Malformed or absent JSON yields null here, so nothing is restored.
        val saved = runCatching { gson.fromJson(savedJson, UpdateState::class.java) }.getOrNull()
        val currentVersion = AppManager.getAppVersionName(context)
        val savedInfo = saved?.info
        // If the saved package is not newer than the installed version, it is treated as
        // installed: for example, saved 1.2 against installed 1.2.0 compares 0, so the cache and
        // saved state are cleared. A version that cannot be parsed gives null and is restored as
        // usual.
        if (savedInfo != null && saved.stage != UpdateStage.LATEST) {
            val comparison = compareVersions(savedInfo.version, currentVersion)
            if (comparison != null && comparison <= 0) {
                ApkDownloadService.clearCache(context)
                context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().remove("state").apply()
                return
            }
        }
        if (saved?.info != null) {
            // A download or verification cut off by process death is reported as failed.
            val restored = when (saved.stage) {
                UpdateStage.DOWNLOADING, UpdateStage.VERIFYING ->
                    saved.copy(stage = UpdateStage.FAILED, error = "interrupted")
                else -> saved
            }
            mutableState.value = restored
        }
    }

    /**
     * Returns true once, then false until one of the reset paths clears the flag.
     */
    fun shouldAutoCheck(): Boolean = synchronized(this) {
        if (autoChecked) false else { autoChecked = true; true }
    }

    fun waitForNetworkRecovery() = synchronized(this) {
        if (!autoRecoveryUsed) autoWaitingForNetwork = true
    }

    /**
     * Returns true only for the first recovery after waitForNetworkRecovery, and clears
     * autoChecked so the next shouldAutoCheck returns true; every later call returns false.
     */
    fun consumeNetworkRecovery(): Boolean = synchronized(this) {
        if (!autoWaitingForNetwork || autoRecoveryUsed) return false
        autoWaitingForNetwork = false
        autoRecoveryUsed = true
        autoChecked = false
        true
    }

    fun retryAutoCheck() = synchronized(this) { autoChecked = false }

    @Synchronized
    fun update(context: Context, state: UpdateState) {
        initialize(context)
        // Set before the state is published, so an observer that reacts to the new stage reads a
        // matching flag.
        downloading = state.stage == UpdateStage.DOWNLOADING ||
            state.stage == UpdateStage.VERIFYING
        mutableState.value = state
        // apply writes in the background; the in-memory state is already current.
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
            .putString("state", gson.toJson(state)).apply()
    }

    // Reuses a result from the last two seconds instead of requesting again.
    suspend fun check(context: Context): CheckResult = checkMutex.withLock {
        val now = SystemClock.elapsedRealtime()
        lastCheckResult?.let { cached ->
            if (now - lastCheckAt < 2_000) return@withLock cached
        }
        val result = withContext(Dispatchers.IO) {
            try {
                val currentVersion = AppManager.getAppVersionName(context)
                val request = AppUpdateRequest("Telmeno", currentVersion)
                // A blank installed version ends the check here without any network call.
                if (request.softwareTag.isBlank() || request.appVersion.isBlank()) {
                    return@withContext CheckResult.Error("missing app update configuration")
                }
                val requestJson = request.toJson()
                if (LogUtil.isDebug()) {
                    runCatching {
                        LogUtil.i(
                            "APP升级411请求参数（加密前）: $requestJson",
                            tag = "AppUpdate"
                        )
                    }
                }
                val response = ApiManager.api.requestAppUpdatePackage(requestJson)
                val result = select(response, request.softwareTag)
                if (LogUtil.isDebug()) {
                    runCatching {
                        LogUtil.i(
                            "APP升级检查结果: 本地版本=$currentVersion, 结果=$result",
                            tag = "AppUpdate"
                        )
                    }
                }
                result
            } catch (e: Exception) {
                if (LogUtil.isDebug()) {
                    runCatching {
                        LogUtil.w(
                            "APP升级检查请求或响应解析失败", e,
                            tag = "AppUpdate"
                        )
                    }
                }
                // Any exception becomes an Error result, which is cached like a success.
                CheckResult.Error(e.message ?: "request failed")
            }
        }
        // Errors are cached too, so a retry within two seconds gets the same failure.
        lastCheckResult = result
        lastCheckAt = SystemClock.elapsedRealtime()
        result
    }

    /**
     * A status other than "0" is an error, and null data means no update. The MD5 must be exactly
     * 32 hex digits in either case, and a null size becomes 0. For example, size -1 is rejected,
     * while a null size with a valid URL and MD5 is Available with size 0.
     */
    internal fun select(response: AppUpdatePackageResponse, requestedTag: String): CheckResult {
        if (response.status != "0") return CheckResult.Error("status=${response.status}")
        val data = response.data ?: return CheckResult.Latest
        val md5 = data.md5.orEmpty().trim()
        val downloadUrl = data.downloadUrl.orEmpty().trim()
        if (downloadUrl.isBlank() || !md5.matches(Regex("(?i)[0-9a-f]{32}"))) {
            return CheckResult.Error("invalid download metadata")
        }
        val fileSize = data.fileSize ?: 0L
        if (fileSize < 0L) {
            return CheckResult.Error("invalid file size")
        }
        return CheckResult.Available(
            AppUpdateInfo(requestedTag, "", "", downloadUrl, fileSize, md5)
        )
    }

    /**
     * Only one ignored package is stored, so ignoring another replaces it.
     */
    fun isIgnored(context: Context, info: AppUpdateInfo): Boolean =
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString("ignored_package", null) == packageKey(info)

    fun ignore(context: Context, info: AppUpdateInfo) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
            .putString("ignored_package", packageKey(info)).apply()
    }

    fun isPostponed(context: Context, info: AppUpdateInfo): Boolean {
        val preferences = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        // A missing timestamp reads as 0, which gives a huge age, and a future timestamp gives a
        // negative age; both fail the 0 until 86,400,000 ms (24 hours) window.
        val age = System.currentTimeMillis() - preferences.getLong("postponed_at", 0L)
        return preferences.getString("postponed_version", "") == postponeKey(info) &&
            age in 0L until 86_400_000L
    }

    fun postpone(context: Context, info: AppUpdateInfo) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
            .putString("postponed_version", postponeKey(info))
            .putLong("postponed_at", System.currentTimeMillis()).apply()
    }

    private fun postponeKey(info: AppUpdateInfo): String = packageKey(info)

    /**
     * The MD5 is lowercased, so the hex case sent by the server does not change the key.
     */
    internal fun packageKey(info: AppUpdateInfo): String =
        "2:${info.tag}:${info.md5.lowercase(Locale.ROOT)}"

    private fun parseVersion(value: String): List<Long>? {
        // Only dot-separated digits pass, so "v1.2" or "1.2-beta" give null. A segment too large
        // for a Long also gives null.
        if (!value.matches(Regex("[0-9]+(\\.[0-9]+)*"))) return null
        return value.split('.').map { it.toLongOrNull() ?: return null }
    }

    internal fun compareVersions(first: String, second: String): Int? {
        val left = parseVersion(first) ?: return null
        val right = parseVersion(second) ?: return null
        // Missing segments count as 0: "1.2" against "1.2.0" gives 0, and "1.10" against "1.9" is
        // positive because segments compare as numbers.
        for (index in 0 until maxOf(left.size, right.size)) {
            val cmp = left.getOrElse(index) { 0L }.compareTo(right.getOrElse(index) { 0L })
            if (cmp != 0) return cmp
        }
        return 0
    }

}
