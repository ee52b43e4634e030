/*
 * Becomes the process-wide handler for uncaught exceptions. When a crash happens it writes a
 * size-capped report to a daily crash file and keeps only the newest ten reports. If the app was
 * in the foreground, it may also schedule a restart of MainActivity. It then hands the exception
 * to the handler that was there before, and finally kills the process. Building an instance is
 * enough to install it.
 */
package com.telmeno.telmeno.exception

import android.app.ActivityOptions
import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import android.os.Process
import android.os.SystemClock
import android.text.TextUtils
import com.telmeno.telmeno.ui.main.MainActivity
import com.telmeno.baselibrary.config.ManageConfig
import com.telmeno.baselibrary.helper.AppFrontBack
import com.telmeno.baselibrary.log.LogUtil
import com.telmeno.baselibrary.utils.FileUtils
import com.telmeno.baselibrary.utils.TimeUtils
import java.io.BufferedWriter
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.PrintWriter
import java.io.StringWriter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.system.exitProcess

class CrashHandler(val mContext: Context) : Thread.UncaughtExceptionHandler {
    private val TAG: String = "异常处理"

    private val UNCAUGHT_EXCEPTION_FILE_NAME_PREFIX: String = "crash_"
    /**
     * The day stamp is computed once, when the handler is built, so every crash in this process
     * goes to the same file.
     */
    private val UNCAUGHT_EXCEPTION_FILE_NAME =  UNCAUGHT_EXCEPTION_FILE_NAME_PREFIX+ TimeUtils.getDayTime( System.currentTimeMillis())+".txt"
    /**
     * This field is set before the init block replaces the default handler, so it holds the
     * earlier handler and not this one.
     */
    private val mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler()

    init {
        Thread.setDefaultUncaughtExceptionHandler(this)
    }

    override fun uncaughtException(thread: Thread, ex: Throwable) {
        try {
            dumpExceptionToSDCard(ex)
        } catch (e: IOException) {
            e.printStackTrace()
        }
        ex.printStackTrace()
        scheduleHomeRestart()
        val handler = mDefaultHandler
        // The identity check stops the handler from calling itself in a loop if it was somehow
        // installed twice.
        if (handler != null && handler !== this) {
            try {
                handler.uncaughtException(thread, ex)
            } catch (_: Throwable) {
                // Fall through to the hard process kill below.
            }
        }
        // The process is killed even after the previous handler returns, so the app never goes on
        // running in a broken state.
        Process.killProcess(Process.myPid())
        exitProcess(1)
    }

    @Throws(IOException::class)
    private fun dumpExceptionToSDCard(ex: Throwable) {
        // 日志文件不存在时不写入
        val path = ManageConfig.configClient.saveLogFilePath
        val crashFile = FileUtils.makeFilePath(path,UNCAUGHT_EXCEPTION_FILE_NAME)
        if ( crashFile == null || !crashFile.exists()) {
            return
        }


        try {
            val sStringWriter = StringWriter()
            val pw = PrintWriter(BufferedWriter(sStringWriter))
            val current = System.currentTimeMillis()
            val time = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault(Locale.Category.FORMAT)).format(Date(current))
            pw.println()
            pw.println(time)
            dumpPhoneInfo(pw)
            pw.println()
            ex.printStackTrace(pw)
            pw.close()

            val crashInfo = sStringWriter.toString()
            val crashLog = crashInfo.toByteArray()
            // A single report longer than 2 MiB is cut to exactly 2 MiB of bytes.
            val logToWrite = if (crashLog.size > MAX_CRASH_FILE_BYTES) {
                crashLog.copyOf(MAX_CRASH_FILE_BYTES.toInt())
            } else {
                crashLog
            }

            // The report is appended only while the file stays within 2 MiB. Otherwise the file is
            // truncated and holds only the new report, e.g. 1.9 MiB + 0.2 MiB means overwrite.
            val appendCrashLog = crashFile.length() + logToWrite.size <= MAX_CRASH_FILE_BYTES
            FileOutputStream(crashFile, appendCrashLog).use { output ->
                output.write(logToWrite)
            }
            val logDir = crashFile.parentFile
            // Retention keeps the ten crash_*.txt files that were modified most recently and
            // deletes the rest.
            logDir?.listFiles{ childFile: File ->
                childFile.isFile &&
                    childFile.name.startsWith(UNCAUGHT_EXCEPTION_FILE_NAME_PREFIX) &&
                    childFile.name.endsWith(".txt")
            }?.sortedByDescending { it: File -> it.lastModified() }
            ?.drop(MAX_CRASH_FILE_COUNT)
                ?.forEach { old: File -> old.delete() }

        } catch (e: Exception) {
            LogUtil.i("dump crash info failed",tag =     TAG   )
        }
    }

    private fun scheduleHomeRestart() {
        if (!AppFrontBack.isAppInForeground()) {
            return
        }
        try {
            val prefs = mContext.getSharedPreferences(RESTART_PREFS, Context.MODE_PRIVATE)
            val now = System.currentTimeMillis()
            val lastRestartAt = prefs.getLong(LAST_RESTART_KEY, 0L)
            val elapsedSinceRestart = now - lastRestartAt
            // A restart within 60 s of the last one is skipped to prevent a crash-restart loop. A
            // negative elapsed time, as after a clock change, does not block it.
            if (elapsedSinceRestart in 0 until RESTART_COOLDOWN_MILLIS) {
                return
            }

            val am = mContext.getSystemService(Context.ALARM_SERVICE) as? AlarmManager ?: return
            val intent = Intent(mContext, MainActivity::class.java).apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            }
            // FLAG_CANCEL_CURRENT replaces any pending restart intent that is still waiting.
            val flags = PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
            // From API 35 on, the creator must allow background activity starts explicitly, or the
            // alarm could not open the activity.
            val pendingIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                val options = ActivityOptions.makeBasic().apply {
                    setPendingIntentCreatorBackgroundActivityStartMode(ActivityOptions.MODE_BACKGROUND_ACTIVITY_START_ALLOWED)
                }
                PendingIntent.getActivity(mContext, 0, intent, flags, options.toBundle())
            } else {
                PendingIntent.getActivity(mContext, 0, intent, flags)
            }
            // commit writes synchronously, so the timestamp is stored before the process is
            // killed. The alarm is set only when that write succeeds.
            val persisted = prefs.edit().putLong(LAST_RESTART_KEY, now).commit()
            if (persisted) {
                // The alarm uses elapsed realtime and fires about 1 s later, waking the device if
                // it has to.
                am.set(
                    AlarmManager.ELAPSED_REALTIME_WAKEUP,
                    SystemClock.elapsedRealtime() + RESTART_DELAY_MILLIS,
                    pendingIntent,
                )
            }
        } catch (_: Exception) {
            // Crash recovery must not crash the process while it is already dying.
        }
    }

    /**
     * dump本机信息
     */
    private fun dumpPhoneInfo(pw: PrintWriter) {
        // A failure here is not caught locally. It ends the whole report write and is only logged
        // by the caller's catch.
        val pm: PackageInfo = mContext.packageManager.getPackageInfo(mContext.packageName,  PackageManager.GET_ACTIVITIES)

        pw.print("App Version: ")
        pw.print(pm.versionName)
        pw.print('_')
        pw.println(pm.versionCode)

        pw.print("OS Version: ")
        pw.print(Build.VERSION.RELEASE)
        pw.print("_")
        pw.println(Build.VERSION.SDK_INT)

        pw.print("Vendor: ")
        pw.println(Build.MANUFACTURER)

        pw.print("Model: ")
        pw.println(Build.MODEL)

        pw.print("CPU ABI: ")
        pw.println(Build.CPU_ABI)


    }

    private companion object {
        const val MAX_CRASH_FILE_COUNT = 10

        const val MAX_CRASH_FILE_BYTES = 2L * 1024L * 1024L
        const val RESTART_PREFS = "crash_recovery"
        const val LAST_RESTART_KEY = "last_restart_at"
        const val RESTART_COOLDOWN_MILLIS = 60_000L
        const val RESTART_DELAY_MILLIS = 1_000L
    }

    /**
     * Returns the part after the first underscore, with trailing empty parts dropped, e.g.
     * "logs/crash_X_.txt" gives "X". A path without the prefix is returned unchanged.
     */
    fun crashPathSplit(mPath:String):String{
        var path=mPath
        if(!TextUtils.isEmpty(path)&&path.contains(UNCAUGHT_EXCEPTION_FILE_NAME_PREFIX)) {
            val split =path.split(  Regex("_"))
            val size=split.indexOfLast { it.isNotEmpty() } +1
            path=split.take(size).toTypedArray()[1]
        }
        return path
    }
}
