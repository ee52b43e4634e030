/*
 * Runs the in-app update flow on the activity side: it checks for a release, decides whether to
 * show the update dialog, and passes the user's choice on to a download or an install. check runs
 * in the activity's lifecycle scope and compares the result with the shared
 * AppUpdateManager.state, so a release that is already downloading, verifying or marked LATEST is
 * not offered again. showAvailable offers an immediate install when the state is READY for the
 * same tag and md5; otherwise confirming starts ApkDownloadService. install verifies the APK off
 * the main thread. If the app may not install packages, install saves a pending flag in the
 * "tablet_app_update" preferences and opens the settings screen, and resumePendingInstall reads
 * that flag once and continues the install.
 */
package com.telmeno.telmeno.appupdate

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.lifecycle.lifecycleScope
import com.telmeno.telmeno.R
import com.telmeno.baselibrary.network.NetworkUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object AppUpdateUi {
    /**
     * Only manual calls set or clear this guard, so automatic checks never block a manual check
     * and are never blocked by one.
     */
    private var manualCheckInProgress = false

    fun check(
        activity: AppCompatActivity,
        manual: Boolean,
        canShow: () -> Boolean = { true },
        onChecking: (Boolean) -> Unit = {}
    ) {
        // A second manual request made while one is running is dropped, and onChecking is not
        // called for it.
        if (manual && manualCheckInProgress) return
        if (manual) manualCheckInProgress = true
        if (manual) onChecking(true)
        activity.lifecycleScope.launch {
            try {
                when (val result = AppUpdateManager.check(activity.applicationContext)) {
                    is CheckResult.Available -> {
                        // When no UI can be shown, an automatic check asks the manager to retry
                        // later, while a manual check just stops.
                        if (!canShow() || activity.isFinishing || activity.isDestroyed) {
                            if (!manual) AppUpdateManager.retryAutoCheck()
                            return@launch
                        }
                        val current = AppUpdateManager.state.value
                        // The same release means an equal tag and an md5 that matches ignoring
                        // case, so "AB12" and "ab12" count as equal.
                        val sameInfo = current.info?.tag == result.info.tag &&
                            current.info?.md5.equals(result.info.md5, ignoreCase = true)
                        val downloadingSameInfo = sameInfo &&
                            (current.stage == UpdateStage.DOWNLOADING || current.stage == UpdateStage.VERIFYING)
                        val latestSameInfo = current.stage == UpdateStage.LATEST && sameInfo
                        if (downloadingSameInfo) {
                            if (manual) {
                                Toast.makeText(activity, R.string.app_update_downloading, Toast.LENGTH_SHORT).show()
                            }
                            return@launch
                        }
                        if (latestSameInfo) {
                            if (manual) {
                                Toast.makeText(activity, R.string.app_update_latest, Toast.LENGTH_SHORT).show()
                            }
                            return@launch
                        }
                        // Ignored and postponed releases are skipped only for automatic checks, so
                        // a manual check still reaches the dialog.
                        if (!manual && (
                                AppUpdateManager.isIgnored(activity, result.info) ||
                                    AppUpdateManager.isPostponed(activity, result.info)
                                )
                        ) {
                            return@launch
                        }
                        showAvailable(activity, result.info)
                    }
                    CheckResult.Latest -> {
                        if (manual && canShow()) {
                            Toast.makeText(activity, R.string.app_update_latest, Toast.LENGTH_SHORT).show()
                        }
                    }
                    is CheckResult.Error -> {
                        // If reading the network snapshot throws, getOrDefault(false) treats the
                        // network as usable, so no recovery wait is started.
                        if (
                            !manual &&
                            runCatching { !NetworkUtils.networkSnapshot.canAttemptRequest }.getOrDefault(false)
                        ) {
                            AppUpdateManager.waitForNetworkRecovery()
                        }
                        if (manual && canShow()) {
                            Toast.makeText(activity, R.string.app_update_check_failed, Toast.LENGTH_LONG).show()
                        }
                    }
                }
            } finally {
                // This runs in finally, so the guard and the indicator are reset even when the
                // coroutine fails or is cancelled.
                if (manual) {
                    manualCheckInProgress = false
                    onChecking(false)
                }
            }
        }
    }

    fun showAvailable(activity: AppCompatActivity, info: AppUpdateInfo) {
        val state = AppUpdateManager.state.value
        // The dialog turns into an install prompt only when the already downloaded package matches
        // the offered release by tag and md5.
        val hasDownloadedMatchingPackage = state.stage == UpdateStage.READY &&
            state.info?.tag == info.tag &&
            state.info?.md5.equals(info.md5, ignoreCase = true)
        // When ready, the dialog shows the version stored with the downloaded package rather than
        // the offered one.
        val dialogVersion = if (hasDownloadedMatchingPackage) {
            state.info?.version.orEmpty()
        } else {
            info.version
        }
        AppUpdateDialog.showAvailable(
            activity = activity,
            info = info,
            shownVersion = dialogVersion,
            ready = hasDownloadedMatchingPackage,
            onLater = { AppUpdateManager.postpone(activity, info) },
            onIgnore = {
                AppUpdateManager.ignore(activity, info)
                if (hasDownloadedMatchingPackage) ApkDownloadService.dismissNotification(activity)
            },
            onConfirm = {
                if (hasDownloadedMatchingPackage) {
                    // Uses the state captured when the dialog was built, not the state at the
                    // moment of the click.
                    install(activity, state.info!!)
                } else {
                    // The download starts first, and the notification permission is requested
                    // afterwards on Android 13 and newer.
                    ApkDownloadService.start(activity.applicationContext, info)
                    if (
                        Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
                        ContextCompat.checkSelfPermission(
                            activity,
                            Manifest.permission.POST_NOTIFICATIONS
                        ) != PackageManager.PERMISSION_GRANTED
                    ) {
                        ActivityCompat.requestPermissions(
                            activity,
                            arrayOf(Manifest.permission.POST_NOTIFICATIONS),
                            823
                        )
                    }
                }
            }
        )
    }

    fun resumePendingInstall(activity: AppCompatActivity) {
        val prefs = activity.getSharedPreferences("tablet_app_update", AppCompatActivity.MODE_PRIVATE)
        if (!prefs.getBoolean("pending_install_permission", false)) return
        // The flag is removed before the other checks, so it is consumed once even if the install
        // does not continue.
        prefs.edit().remove("pending_install_permission").apply()
        // If the user did not grant the install permission in settings, nothing is retried until
        // install runs again.
        if (!activity.packageManager.canRequestPackageInstalls()) return
        val current = AppUpdateManager.state.value
        if (current.stage != UpdateStage.READY) return
        val pendingInfo = current.info ?: return
        install(activity, pendingInfo)
    }

    fun install(activity: AppCompatActivity, info: AppUpdateInfo) {
        activity.lifecycleScope.launch {
            val apk = ApkDownloadService.apk(activity)
            // prepareForInstall runs on the IO dispatcher, and any exception it throws counts as a
            // failed verification.
            val verified = withContext(Dispatchers.IO) {
                runCatching {
                    ApkDownloadService.prepareForInstall(activity.applicationContext, info)
                }.getOrDefault(false)
            }
            if (!verified) {
                // The FAILED state keeps this info so the UI can show which release failed.
                AppUpdateManager.update(
                    activity,
                    UpdateState(UpdateStage.FAILED, info, 0L, "APK invalid")
                )
                Toast.makeText(activity, R.string.app_update_failed, Toast.LENGTH_LONG).show()
                return@launch
            }
            if (!activity.packageManager.canRequestPackageInstalls()) {
                try {
                    // The flag is written before settings opens, so resumePendingInstall can
                    // continue after the user returns; if the launch throws, the flag is removed
                    // again.
                    activity.getSharedPreferences("tablet_app_update", AppCompatActivity.MODE_PRIVATE)
                        .edit().putBoolean("pending_install_permission", true).apply()
                    activity.startActivity(
                        Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, Uri.parse("package:${activity.packageName}"))
                    )
                } catch (_: Exception) {
                    activity.getSharedPreferences("tablet_app_update", AppCompatActivity.MODE_PRIVATE)
                        .edit().remove("pending_install_permission").apply()
                    Toast.makeText(activity, R.string.app_update_install_error, Toast.LENGTH_LONG).show()
                }
                return@launch
            }
            try {
                // The authority packageName + ".provider" has to match the FileProvider declared
                // in the manifest, or getUriForFile throws and the error toast is shown.
                val uri = FileProvider.getUriForFile(
                    activity,
                    activity.packageName + ".provider",
                    apk
                )
                // The read grant lets the system installer open the content URI of the private APK
                // file.
                activity.startActivity(
                    Intent(Intent.ACTION_VIEW).setDataAndType(uri, "application/vnd.android.package-archive")
                        .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                )
            } catch (_: Exception) {
                Toast.makeText(activity, R.string.app_update_install_error, Toast.LENGTH_LONG).show()
            }
        }
    }
}
