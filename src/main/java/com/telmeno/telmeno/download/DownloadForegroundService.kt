/*
 * Keeps the app in the foreground while files download, by showing a low-priority ongoing
 * notification with a stop action. Callers use start, which does nothing without the
 * foreground-service permission and, on Android 13+, the notification permission. They use stop,
 * which sends the stop action back into onStartCommand. onCreate makes the notification channel
 * before any start command posts to it. Every stop path goes through stopForegroundService, which
 * removes the notification and calls stopSelf. A static flag set in onStartCommand and cleared in
 * onDestroy answers isServiceRunning.
 */
package com.telmeno.telmeno.download

import android.Manifest
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ServiceInfo
import android.os.Build
import android.os.IBinder
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.telmeno.telmeno.R
import com.telmeno.baselibrary.log.LogUtil

class DownloadForegroundService : Service() {

    companion object {
        private const val TAG = "DownloadForegroundService"
        private const val NOTIFICATION_CHANNEL_ID = "download_channel"
        private const val NOTIFICATION_ID = 1001
        /**
         * This plain in-process flag is not synchronized; it is true after any non-stop start
         * command and false after onDestroy.
         */
        private var isRunning = false

        // 停止服务的Action
        const val ACTION_STOP_SERVICE = "com.telmeno.suichebao.download.STOP_SERVICE"

        /**
         * 检查是否有启动前台服务的必要权限
         */
        fun hasRequiredPermissions(context: Context): Boolean {
            // 检查前台服务权限
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // The FOREGROUND_SERVICE permission exists only from Android 9, so it is checked
                // only there.
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.FOREGROUND_SERVICE) != PackageManager.PERMISSION_GRANTED) {
                    return false
                }
            }

            // 检查通知权限（Android 13+）
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // Android 13+ needs the runtime notification permission, or the ongoing
                // notification cannot be shown.
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                    return false
                }
            }

            return true
        }

        /**
         * 启动前台服务
         */
        fun start(context: Context) {
            // 检查权限
            if (!hasRequiredPermissions(context)) {
                // A start without permissions is silently skipped, so isServiceRunning stays
                // false.
                return
            }

            val intent = Intent(context, DownloadForegroundService::class.java)
            // startForegroundService requires the service to call startForeground shortly after it
            // starts, which onStartCommand does at once.
            ContextCompat.startForegroundService(context, intent)
        }

        /**
         * 停止前台服务
         */
        fun stop(context: Context) {
            val intent = Intent(context, DownloadForegroundService::class.java)
            intent.action = ACTION_STOP_SERVICE
            // Stopping goes through a start command with the stop action, so the service removes
            // its own notification before stopSelf.
            context.startService(intent)
        }

        /**
         * 检查前台服务是否正在运行
         */
        fun isServiceRunning(): Boolean {
            return isRunning
        }
    }

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onCreate() {
        super.onCreate()
        // The channel has to exist before startForeground posts the notification to it.
        createNotificationChannel()
        LogUtil.d("前台下载服务 onCreate", tag = TAG)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // 检查是否是停止服务的Action
        if (intent?.action == ACTION_STOP_SERVICE) {
            // NOT_STICKY keeps the system from recreating a service that was asked to stop.
            stopForegroundService()
            return START_NOT_STICKY
        }

        startForegroundWithNotification()
        isRunning = true
        LogUtil.d("前台下载服务已启动", tag = TAG)
        // STICKY lets the system restart the service after a kill; the restart arrives with a null
        // intent, which takes this start path.
        return START_STICKY
    }

    override fun onDestroy() {
        super.onDestroy()
        stopForegroundService()
        isRunning = false
        LogUtil.d("前台下载服务已销毁", tag = TAG)
    }

    /**
     * 处理前台服务超时（Android 15+）
     */
    override fun onTimeout(startId: Int, foregroundServiceType: Int) {
        // The system calls this when a time-limited foreground type runs out. Only dataSync, the
        // type used on Android 10+, is handled. Stopping with this startId ends the service.
        super.onTimeout(startId, foregroundServiceType)
        // 仅处理 dataSync 类型的超时
        when (foregroundServiceType) {
            ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC -> {
                LogUtil.w("dataSync 前台服务达到 6 小时限制，主动停止", tag = TAG)
                stopForegroundService()
                stopSelf(startId)
            }
        }
    }

    /**
     * 创建通知渠道
     */
    private fun createNotificationChannel() {
        val notificationManager = getSystemService(NotificationManager::class.java)

        // 检查通知渠道是否已存在
        if (notificationManager.getNotificationChannel(NOTIFICATION_CHANNEL_ID) == null) {
            val channel = NotificationChannel(
                NOTIFICATION_CHANNEL_ID,
                getString(R.string.download_service),
                NotificationManager.IMPORTANCE_LOW
            ).apply {
                description = getString(R.string.for_file_download)
            }
            notificationManager.createNotificationChannel(channel)
            LogUtil.d("通知通道已创建", tag = TAG)
        } else {
            LogUtil.d("通知通道已存在", tag = TAG)
        }
    }

    /**
     * 启动前台服务并显示通知
     */
    private fun startForegroundWithNotification() {
        // 创建一个有效的Intent来跳转到应用启动页
        val intent = packageManager.getLaunchIntentForPackage(packageName) ?: Intent(Intent.ACTION_MAIN).apply {
            // Used when the package has no launch intent: a generic launcher intent limited to
            // this package.
            addCategory(Intent.CATEGORY_LAUNCHER)
            setPackage(packageName)
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }

        // Request codes 0 and 1 keep the content and stop PendingIntents distinct. FLAG_IMMUTABLE
        // is mandatory from Android 12.
        val pendingIntent = PendingIntent.getActivity(
            this,
            0,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        // 创建停止服务的PendingIntent
        val stopServiceIntent = Intent(this, DownloadForegroundService::class.java).apply {
            action = ACTION_STOP_SERVICE
        }
        val stopServicePendingIntent = PendingIntent.getService(
            this,
            1,
            stopServiceIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        // The same strings as the channel are used; the stop action label is a literal rather than
        // a resource.
        val notification = NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID)
            .setContentTitle(getString(R.string.download_service))
            .setContentText(getString(R.string.for_file_download))
            .setSmallIcon(android.R.drawable.stat_sys_download)
            .setContentIntent(pendingIntent)
            // 添加停止服务的操作
            .addAction(
                android.R.drawable.ic_menu_close_clear_cancel,
                "停止",
                stopServicePendingIntent
            )
            // 设置为低优先级
            .setPriority(NotificationCompat.PRIORITY_LOW)
            // 常驻通知，不可滑动清除
            .setOngoing(true)
            // 仅首次提醒
            .setOnlyAlertOnce(true)
            .build()

        // 启动前台服务
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Android 10+ 使用带服务类型的方法
            startForeground(NOTIFICATION_ID, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC)
        } else {
            // Before Android 10 there is no service-type argument, so the plain overload is used.
            startForeground(NOTIFICATION_ID, notification)
        }
        LogUtil.d("前台通知已启动", tag = TAG)
    }

    /**
     * 停止前台服务
     */
    private fun stopForegroundService() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                // On Android 14+ the flag form replaces the deprecated boolean overload; both
                // remove the notification.
                stopForeground(STOP_FOREGROUND_REMOVE)
            } else {
                stopForeground(true)
            }
            // 停止服务
            stopSelf()
            LogUtil.d("前台服务已停止", tag = TAG)
        } catch (e: Exception) {
            // Failures are only logged, so onDestroy, onTimeout and the stop action never throw
            // from here.
            LogUtil.e("停止前台服务失败: ${e.message}", tag = TAG)
        }
    }
}
