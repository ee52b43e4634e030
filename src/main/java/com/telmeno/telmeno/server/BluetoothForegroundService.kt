/*
 * A started-only service that keeps the process in the foreground with an ongoing, low-priority
 * notification. Each start command makes sure the channel exists, builds the notification and
 * passes it to PlatformWrappers.startBluetoothForeground. Destroying the service removes that
 * notification.
 */
package com.telmeno.telmeno.server

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Intent
import android.os.IBinder
import androidx.core.app.NotificationCompat
import androidx.transition.PlatformWrappers
import com.telmeno.telmeno.R

/**
 * 蓝牙连接前台服务：连接设备期间保持进程在前台，通知 id 为 1（见 PlatformWrappers.startBluetoothForeground）
 */
class BluetoothForegroundService : Service() {

    companion object {
        private const val NOTIFICATION_CHANNEL_ID = "bluetooth_channel"
    }

    /**
     * Started only; binding is not supported.
     */
    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val notificationManager = getSystemService(NotificationManager::class.java)
        // The channel is created only when absent, so repeated starts reuse it. Both its name and
        // the notification title come from R.string.bluetooth_connection.
        if (notificationManager.getNotificationChannel(NOTIFICATION_CHANNEL_ID) == null) {
            notificationManager.createNotificationChannel(
                NotificationChannel(
                    NOTIFICATION_CHANNEL_ID,
                    getString(R.string.bluetooth_connection),
                    NotificationManager.IMPORTANCE_LOW
                )
            )
        }
        val notification = NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID)
            .setContentTitle(getString(R.string.bluetooth_connection))
            .setSmallIcon(android.R.drawable.stat_sys_data_bluetooth)
            .setPriority(NotificationCompat.PRIORITY_LOW)
            .setOngoing(true)
            .setOnlyAlertOnce(true)
            .build()
        PlatformWrappers.startBluetoothForeground(this, notification)
        // If the system kills the process, the service is not recreated until something starts it
        // again.
        return START_NOT_STICKY
    }

    override fun onDestroy() {
        super.onDestroy()
        stopForeground(STOP_FOREGROUND_REMOVE)
    }
}
