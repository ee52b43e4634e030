/*
 * Routes the app's log calls through Timber, and installs one DiskLogTree that is replaced on each
 * initLogger call. Every level method first picks the tag, message, throwable and save flag out of
 * its many argument names, then hands them to prepareLog. prepareLog wraps them in a LogEntry,
 * adds the search keyword and the -writeToFile- marker through buildLogMessage, and dispatchLog
 * turns the entry into one Timber call. The isDebug field and the tree's isDebug are kept in step
 * by setDebug. getTodayLogFile and zipAllLog both work on the directory named by ManageConfig.
 */
package com.telmeno.baselibrary.log

import android.annotation.SuppressLint
import android.util.Log
import com.telmeno.baselibrary.config.ManageConfig
import com.telmeno.baselibrary.utils.FileUtils
import com.telmeno.baselibrary.utils.TimeUtils
import com.telmeno.baselibrary.utils.ZipFileUtils
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import timber.log.Timber
import unnamed.DiskLogTree

/**
 * 日志输出类
 */
object LogUtil {
    /**
     * Read through isDebug(); setDebug writes both this field and the tree's copy, so change it
     * only there.
     */
    private var isDebug: Boolean = false
    /**
     * Used by prepareLog when none of the tag arguments is given.
     */
    private const val DEFAULT_TAG = "Telmeno"

    /**
     * 搜索关键词，用于在 Logcat 中快速筛选所有 App 日志
     * 使用方法：在 Logcat 顶部搜索框中输入 "bodyPrint"
     */
    const val SEARCH_KEYWORD = "bodyPrint"

    /**
     * The keyword in square brackets, put before each message by withSearchKeyword.
     */
    private const val SEARCH_KEYWORD_PREFIX = "[$SEARCH_KEYWORD]"

    /**
     * One log call after its arguments are resolved; tag is never null here, because prepareLog
     * puts DEFAULT_TAG in its place.
     */
    data class LogEntry(
        val priority: Int,
        val tag: String,
        val message: String,
        val throwable: Throwable?
    )

    /**
     * Unset until initLogger runs; setDebug and initLogger check isInitialized first, because
     * reading an unset lateinit throws.
     */
    @SuppressLint("StaticFieldLeak")
    private lateinit var diskLogTree: DiskLogTree

    private fun dispatchLog(entry: LogEntry) {
        val loggerTag = entry.tag
        val throwable = entry.throwable
        // A throwable overrides the priority: w(throwable = ex) is built with WARN but still ends
        // up in Timber's e call.
        if (throwable != null) {
            Timber.tag(loggerTag).e(throwable, entry.message)
            return
        }

        // Any priority outside these five goes out as verbose; the callers in this object only
        // pass the five.
        when (entry.priority) {
            Log.VERBOSE -> Timber.tag(loggerTag).v(entry.message)
            Log.DEBUG -> Timber.tag(loggerTag).d(entry.message)
            Log.INFO -> Timber.tag(loggerTag).i(entry.message)
            Log.WARN -> Timber.tag(loggerTag).w(entry.message)
            Log.ERROR -> Timber.tag(loggerTag).e(entry.message)
            else -> Timber.tag(loggerTag).v(entry.message)
        }
    }

    private fun getLogTag(): String {
        val index = 4
        val stackTraceElement: StackTraceElement = Thread.currentThread().stackTrace[index]
        val className: String = stackTraceElement.fileName
        val lineNumber: Int = stackTraceElement.lineNumber
        val methodName: String = stackTraceElement.methodName
        return "($className:$lineNumber) $methodName"
    }

    /**
     * Adds the keyword first, then the marker when saving, and never adds the marker twice.
     * Example: ("hi", true) gives "[bodyPrint] hi-writeToFile-", and ("hi", false) gives
     * "[bodyPrint] hi". The marker is the only sign of saveLog that reaches Timber.
     */
    private fun buildLogMessage(message: String, saveLog: Boolean): String {
        val logMessage = withSearchKeyword(message)
        return if (saveLog && !logMessage.contains("-writeToFile-")) {
            "$logMessage-writeToFile-"
        } else {
            logMessage
        }
    }

    /**
     * obj.toString() on a null Any? gives the text "null", so a null object is still logged.
     */
    fun logD(obj: Any?, tag: String? = null, saveLog: Boolean = false){
        d(obj.toString(), tag = tag, saveLog = saveLog)
    }

    fun logV(obj: Any?, tag: String? = null, saveLog: Boolean = false){
        v(obj.toString(), tag = tag, saveLog = saveLog)
    }

    fun logI(obj: Any?, tag: String? = null, saveLog: Boolean = false){
        i(obj.toString(), tag = tag, saveLog = saveLog)
    }

    fun logW(obj: Any?, tag: String? = null, saveLog: Boolean = false){
        w(obj.toString(), tag = tag, saveLog = saveLog)
    }

    /**
     * Unlike the other obj overloads, this one saves to file by default.
     */
    fun logE(obj: Any?, tag: String? = null, saveLog: Boolean = true){
        e(message = obj.toString(), tag = tag, saveLog = saveLog)
    }

    fun logW(obj: Any?, throwable: Throwable, tag: String? = null, saveLog: Boolean = false){
        w(obj.toString(), throwable, tag = tag, saveLog = saveLog)
    }

    /**
     * Like the other logE, it saves unless the caller passes saveLog = false.
     */
    fun logE(obj: Any?, throwable: Throwable, tag: String? = null, saveLog: Boolean = true){
        e(obj.toString(), throwable, tag = tag, saveLog = saveLog)
    }

    /*
     * The callers name the same options differently: msg for message; TAG, logTag, classTag,
     * activity, flag or methodName for the tag; exception or error for the throwable; and the
     * save-to-file flag under several names. levelError logs at error level, enable or canPrint
     * false drops the entry, and the remaining flags leave the entry as it is.
     */
    @JvmOverloads
    fun d(
        message: String? = null, throwable: Throwable? = null, tag: String? = null, saveLog: Boolean = false,
        msg: String? = null, TAG: String? = null, logTag: String? = null, classTag: String? = null,
        activity: String? = null, flag: String? = null, methodName: String? = null,
        exception: Throwable? = null, error: Throwable? = null,
        saveToFile: Boolean = false, isSave: Boolean = false, save: Boolean = false, writeToFile: Boolean = false,
        isSaveFile: Boolean = false, isSaveLog: Boolean = false, isGoSave: Boolean = false, isWriteToLocal: Boolean = false,
        isFile: Boolean = false, isAddLog: Boolean = false, backUpLog: Boolean = false, levelError: Boolean = false,
        enable: Boolean = true, canPrint: Boolean = true, isPrintConsole: Boolean = false, showDialog: Boolean = false,
        isOnlyProd: Boolean = false, showJsonLine: Boolean = false, withType: Boolean = false, isCheckLog: Boolean = false,
        isAppFlag: Boolean = false, reportToFirebase: Boolean = false,
    ) {
        // Returns before any work is done, so a dropped entry never reaches Timber or the file.
        if (!enable || !canPrint) return
        // Takes the first non-null tag in this order, so d(msg = "x", TAG = "B", classTag = "A")
        // logs under "B". A missing message becomes "", which withSearchKeyword turns into just
        // the prefix. Saving happens if any of the twelve save flags is true.
        prepareLog(
            if (levelError) Log.ERROR else Log.DEBUG,
            tag ?: TAG ?: logTag ?: classTag ?: activity ?: flag ?: methodName,
            message ?: msg ?: "",
            throwable ?: exception ?: error,
            saveLog || saveToFile || isSave || save || writeToFile || isSaveFile || isSaveLog || isGoSave ||
                isWriteToLocal || isFile || isAddLog || backUpLog
        )
    }

    /**
     * Resolves its arguments the same way as d, at verbose level unless levelError is set.
     */
    @JvmOverloads
    fun v(
        message: String? = null, throwable: Throwable? = null, tag: String? = null, saveLog: Boolean = false,
        msg: String? = null, TAG: String? = null, logTag: String? = null, classTag: String? = null,
        activity: String? = null, flag: String? = null, methodName: String? = null,
        exception: Throwable? = null, error: Throwable? = null,
        saveToFile: Boolean = false, isSave: Boolean = false, save: Boolean = false, writeToFile: Boolean = false,
        isSaveFile: Boolean = false, isSaveLog: Boolean = false, isGoSave: Boolean = false, isWriteToLocal: Boolean = false,
        isFile: Boolean = false, isAddLog: Boolean = false, backUpLog: Boolean = false, levelError: Boolean = false,
        enable: Boolean = true, canPrint: Boolean = true, isPrintConsole: Boolean = false, showDialog: Boolean = false,
        isOnlyProd: Boolean = false, showJsonLine: Boolean = false, withType: Boolean = false, isCheckLog: Boolean = false,
        isAppFlag: Boolean = false, reportToFirebase: Boolean = false,
    ) {
        if (!enable || !canPrint) return
        prepareLog(
            if (levelError) Log.ERROR else Log.VERBOSE,
            tag ?: TAG ?: logTag ?: classTag ?: activity ?: flag ?: methodName,
            message ?: msg ?: "",
            throwable ?: exception ?: error,
            saveLog || saveToFile || isSave || save || writeToFile || isSaveFile || isSaveLog || isGoSave ||
                isWriteToLocal || isFile || isAddLog || backUpLog
        )
    }

    /**
     * Resolves its arguments the same way as d, at info level unless levelError is set.
     */
    @JvmOverloads
    fun i(
        message: String? = null, throwable: Throwable? = null, tag: String? = null, saveLog: Boolean = false,
        msg: String? = null, TAG: String? = null, logTag: String? = null, classTag: String? = null,
        activity: String? = null, flag: String? = null, methodName: String? = null,
        exception: Throwable? = null, error: Throwable? = null,
        saveToFile: Boolean = false, isSave: Boolean = false, save: Boolean = false, writeToFile: Boolean = false,
        isSaveFile: Boolean = false, isSaveLog: Boolean = false, isGoSave: Boolean = false, isWriteToLocal: Boolean = false,
        isFile: Boolean = false, isAddLog: Boolean = false, backUpLog: Boolean = false, levelError: Boolean = false,
        enable: Boolean = true, canPrint: Boolean = true, isPrintConsole: Boolean = false, showDialog: Boolean = false,
        isOnlyProd: Boolean = false, showJsonLine: Boolean = false, withType: Boolean = false, isCheckLog: Boolean = false,
        isAppFlag: Boolean = false, reportToFirebase: Boolean = false,
    ) {
        if (!enable || !canPrint) return
        prepareLog(
            if (levelError) Log.ERROR else Log.INFO,
            tag ?: TAG ?: logTag ?: classTag ?: activity ?: flag ?: methodName,
            message ?: msg ?: "",
            throwable ?: exception ?: error,
            saveLog || saveToFile || isSave || save || writeToFile || isSaveFile || isSaveLog || isGoSave ||
                isWriteToLocal || isFile || isAddLog || backUpLog
        )
    }

    /**
     * Resolves its arguments the same way as d, at warn level unless levelError is set.
     */
    @JvmOverloads
    fun w(
        message: String? = null, throwable: Throwable? = null, tag: String? = null, saveLog: Boolean = false,
        msg: String? = null, TAG: String? = null, logTag: String? = null, classTag: String? = null,
        activity: String? = null, flag: String? = null, methodName: String? = null,
        exception: Throwable? = null, error: Throwable? = null,
        saveToFile: Boolean = false, isSave: Boolean = false, save: Boolean = false, writeToFile: Boolean = false,
        isSaveFile: Boolean = false, isSaveLog: Boolean = false, isGoSave: Boolean = false, isWriteToLocal: Boolean = false,
        isFile: Boolean = false, isAddLog: Boolean = false, backUpLog: Boolean = false, levelError: Boolean = false,
        enable: Boolean = true, canPrint: Boolean = true, isPrintConsole: Boolean = false, showDialog: Boolean = false,
        isOnlyProd: Boolean = false, showJsonLine: Boolean = false, withType: Boolean = false, isCheckLog: Boolean = false,
        isAppFlag: Boolean = false, reportToFirebase: Boolean = false,
    ) {
        if (!enable || !canPrint) return
        prepareLog(
            if (levelError) Log.ERROR else Log.WARN,
            tag ?: TAG ?: logTag ?: classTag ?: activity ?: flag ?: methodName,
            message ?: msg ?: "",
            throwable ?: exception ?: error,
            saveLog || saveToFile || isSave || save || writeToFile || isSaveFile || isSaveLog || isGoSave ||
                isWriteToLocal || isFile || isAddLog || backUpLog
        )
    }

    /**
     * Resolves its arguments the same way as d; the entry is at error level whatever levelError
     * is.
     */
    @JvmOverloads
    fun e(
        message: String? = null, throwable: Throwable? = null, tag: String? = null, saveLog: Boolean = false,
        msg: String? = null, TAG: String? = null, logTag: String? = null, classTag: String? = null,
        activity: String? = null, flag: String? = null, methodName: String? = null,
        exception: Throwable? = null, error: Throwable? = null,
        saveToFile: Boolean = false, isSave: Boolean = false, save: Boolean = false, writeToFile: Boolean = false,
        isSaveFile: Boolean = false, isSaveLog: Boolean = false, isGoSave: Boolean = false, isWriteToLocal: Boolean = false,
        isFile: Boolean = false, isAddLog: Boolean = false, backUpLog: Boolean = false, levelError: Boolean = false,
        enable: Boolean = true, canPrint: Boolean = true, isPrintConsole: Boolean = false, showDialog: Boolean = false,
        isOnlyProd: Boolean = false, showJsonLine: Boolean = false, withType: Boolean = false, isCheckLog: Boolean = false,
        isAppFlag: Boolean = false, reportToFirebase: Boolean = false,
    ) {
        if (!enable || !canPrint) return
        prepareLog(
            if (levelError) Log.ERROR else Log.ERROR,
            tag ?: TAG ?: logTag ?: classTag ?: activity ?: flag ?: methodName,
            message ?: msg ?: "",
            throwable ?: exception ?: error,
            saveLog || saveToFile || isSave || save || writeToFile || isSaveFile || isSaveLog || isGoSave ||
                isWriteToLocal || isFile || isAddLog || backUpLog
        )
    }

    /**
     * Logs only a throwable; the empty message becomes the bare prefix. A non-null throwable is
     * sent out at error level by dispatchLog, and a null one goes out as a warning.
     */
    @JvmOverloads
    fun w(throwable: Throwable?, tag: String? = null, saveLog: Boolean = false) {
        prepareLog(Log.WARN, tag, "", throwable, saveLog)
    }

    /**
     * Same as the throwable-only w, at error priority.
     */
    @JvmOverloads
    fun e(throwable: Throwable?, tag: String? = null, saveLog: Boolean = false) {
        prepareLog(Log.ERROR, tag, "", throwable, saveLog)
    }

    /**
     * The single path from every public log method to dispatchLog, so a change to tagging or
     * formatting belongs here or in buildLogMessage.
     */
    private fun prepareLog(
        priority: Int,
        tag: String?,
        message: String,
        throwable: Throwable?,
        saveLog: Boolean
    ) {
        dispatchLog(
            LogEntry(
                priority = priority,
                tag = tag ?: DEFAULT_TAG,
                message = buildLogMessage(message, saveLog),
                throwable = throwable
            )
        )
    }

    /**
     * Leaves unchanged any message that already contains the keyword anywhere, so a message
     * passing through twice gets only one prefix. Example: "" gives "[bodyPrint]", and "hi" gives
     * "[bodyPrint] hi".
     */
    private fun withSearchKeyword(message: String): String {
        if (message.contains(SEARCH_KEYWORD)) return message
        return if (message.isEmpty()) SEARCH_KEYWORD_PREFIX else "$SEARCH_KEYWORD_PREFIX $message"
    }

    /**
     * The path is read once, on first use; later changes to saveLogFilePath are not seen by this
     * object.
     */
    private val logDir by lazy { File(ManageConfig.configClient.saveLogFilePath) }

    /**
     * Creates the directory if it is missing but not the file itself. The name follows the
     * default-locale date pattern, for example log_yyyy-MM-dd.txt.
     */
    fun getTodayLogFile() : File {
        if (!logDir.exists()) {
            logDir.mkdirs()
        }
        val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        val dateStr = sdf.format(Date())
        return File(logDir, "log_$dateStr.txt")
    }

    /**
     * 初始化日志记录器
     * @param isDebug 是否为调试版本
     */
    fun initLogger(isDebug: Boolean) {
        // Removes and stops the old tree before a new one is made, so calling initLogger again
        // does not leave two trees getting every entry.
        if (LogUtil::diskLogTree.isInitialized) {
            Timber.uproot(diskLogTree) // 移除之前的 Tree
            diskLogTree.stopLogging()
        }
        // The tree is assigned before setDebug, so setDebug sees it as initialized and updates its
        // flag too.
        diskLogTree = DiskLogTree(isDebug)
        setDebug(isDebug)
        // Planting comes last, so the logD below goes through the new tree.
        Timber.plant(diskLogTree) // 安装新的 Tree
        logD("是否调试版本：$isDebug")
    }

    fun isDebug(): Boolean {
        return isDebug
    }

    /**
     * 设置是否为调试版本
     * @param debug 是否为调试版本
     */
    fun setDebug(debug: Boolean){
        // Before initLogger only the field is stored; initLogger passes it on later through the
        // DiskLogTree constructor.
        if (LogUtil::diskLogTree.isInitialized) {
            diskLogTree.isDebug = debug
        }
        isDebug = debug
    }

    /**
     * Clears the temp path with FileUtils.deleteFiles, then recreates it with mkdir, which needs
     * the parent to exist already. The zip name joins the temp path straight to the day text with
     * no separator, so the zip only lands inside that directory if saveLogFileTempPath ends with
     * one. Returns the zip's path as a string.
     */
    fun zipAllLog(): String {
        val saveLogFilePath = ManageConfig.configClient.saveLogFileTempPath
        FileUtils.deleteFiles(File(saveLogFilePath))
        val fileDir = File(saveLogFilePath)
        if(!fileDir.exists()){
            fileDir.mkdir()
        }
        val zipFileName = "${saveLogFilePath}${TimeUtils.getDayTime(System.currentTimeMillis())}_log.zip"
        val filePath = logDir.path
        ZipFileUtils.zipFolder(filePath,zipFileName)
        return zipFileName
    }
}
