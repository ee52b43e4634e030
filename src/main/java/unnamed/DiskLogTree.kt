/*
 * Sends Timber log calls to logcat and also appends the ones marked with WRITER_TO_FILE_FLAG to a
 * daily log file. The log method strips the marker, formats the line and queues it. A coroutine on
 * the IO dispatcher, started when the tree is built, takes lines from the queue one at a time,
 * appends each to today's file and then prunes old files.
 */
package unnamed

import android.util.Log
import com.telmeno.baselibrary.config.ManageConfig
import com.telmeno.baselibrary.log.LogUtil
import java.io.File
import java.io.FileWriter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.LinkedBlockingQueue
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.runInterruptible
import kotlinx.coroutines.withContext
import timber.log.Timber

class DiskLogTree(private val isDebugFlag: Boolean) : Timber.DebugTree() {
    private val logDir: File by lazy {
        File(ManageConfig.getConfigClient().saveLogFilePath)
    }
    private val logQueue = LinkedBlockingQueue<String>()
    /**
     * Volatile so that a change made on one thread is seen by isLoggable calls running on other
     * threads.
     */
    @Volatile
    var isDebug: Boolean = isDebugFlag
    private var logJob: Job? = null
    init {
        // Background consumer that drains queued messages into the log file
        logJob = GlobalScope.launch(Dispatchers.IO) {
            while (isActive) {
                // take() blocks until a message arrives; cancelling the job interrupts the wait.
                val message = runInterruptible { logQueue.take() }
                writeLogToFile(message)
            }
        }
    }
    /**
     * Runs after every append and keeps the newest MAX_LOG_FILE_COUNT files. With 13 files, they
     * are sorted oldest first and the first 3 are deleted. A null listing leaves everything as it
     * is.
     */
    private fun cleanUpOldLogFiles() {
        logDir.listFiles()?.let { files ->
            if (files.size > MAX_LOG_FILE_COUNT) {
                files.sortBy { it.lastModified() }
                repeat(files.size - MAX_LOG_FILE_COUNT) {
                    files[it].delete()
                }
            }
        }
    }
    private fun createLogFile(): File {
        return LogUtil.getTodayLogFile()
    }
    private fun formatLogMessage(priority: Int, tag: String?, message: String): String {
        val logLevel = when (priority) {
            Log.VERBOSE -> "VERBOSE"
            Log.DEBUG -> "DEBUG"
            Log.INFO -> "INFO"
            Log.WARN -> "WARN"
            Log.ERROR -> "ERROR"
            else -> "UNKNOWN"
        }
        // A new formatter is made on each call because SimpleDateFormat instances are not
        // thread-safe.
        val timestamp = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(Date())
        return "$timestamp $logLevel/$tag: $message"
    }
    private fun shouldLogToFile(message: String): Boolean {
        return message.contains(WRITER_TO_FILE_FLAG)
    }
    private suspend fun writeLogToFile(message: String) {
        val logFile = createLogFile()
        try {
            withContext(Dispatchers.IO) {
                FileWriter(logFile, true).use { fw ->
                    fw.append(message).append('\n')
                }
            }
            cleanUpOldLogFiles()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun isLoggable(tag: String?, priority: Int): Boolean {
        return if (!isDebug) {
            // When debug is off, only INFO, WARN and ERROR pass, so VERBOSE and DEBUG calls never
            // reach log.
            priority >= Log.INFO
        } else {
            super.isLoggable(tag, priority)
        }
    }
    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        var modifiedMessage = message
        // Every occurrence of the marker is removed, so logcat also shows the cleaned text.
        if (shouldLogToFile(message)) {
            modifiedMessage = message.replace(WRITER_TO_FILE_FLAG, "")
            val logMessage = formatLogMessage(priority, tag, modifiedMessage)
            // The queue is unbounded, so offer never blocks the logging thread.
            logQueue.offer(logMessage)
        }
        super.log(priority, tag, modifiedMessage, t)
    }
    fun stopLogging() {
        logJob?.cancel()
    }
    companion object {
        const val WRITER_TO_FILE_FLAG = "-writeToFile-"
        private const val MAX_LOG_FILE_COUNT = 10
    }
}
