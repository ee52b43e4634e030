/*
 * Runs startup tasks for an Application: a Builder collects InitTask objects in the order added,
 * build() wraps them in a runner, and run() drops main-process-only tasks when outside the main
 * process and splits the rest by sync(). The sync group runs first, blocking the calling thread;
 * the async group is then scheduled on the main dispatcher. Both groups are ordered by ascending
 * level().
 */
package com.telmeno.baselibrary.ext

import android.annotation.SuppressLint
import android.app.Application
import android.os.Build
import android.util.Log
import java.io.BufferedReader
import java.io.File
import java.io.FileReader
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

class InitTaskRunner(
    private val builder: Builder
) : CoroutineScope by MainScope() {
    /**
     * 获取当前进程名字
     */
    private fun getCurrentProcessName(): String? {
        // From API 28 the framework reports the process name itself.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) Application.getProcessName()?.let { return it }
        // Fallback for older releases or a null name: cmdline holds the process name padded with
        // NUL bytes, which the trim strips because NUL sorts below the space character. Any
        // failure, such as an unreadable or empty file, is printed and yields null.
        try {
            val pid = android.os.Process.myPid()
            val brs = BufferedReader(
                FileReader(
                    File(
                        "/proc/${pid}/cmdline"
                    )
                )
            )
            val readLine = brs.readLine()
            val processName = readLine.trim { it <= ' ' }
            brs.close()
            return processName
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * 是否 main 进程
     */
    private fun isMainProcess() = builder.mApplication.packageName == getCurrentProcessName()


    @SuppressLint("LogNotTimber")
    private fun runAsync(tasks: MutableList<InitTask>) {
        if (tasks.size > 1) {
            // sortBy is stable, so tasks with the same level keep the order they were added;
            // levels 2, 0, 1 run as 0, 1, 2.
            tasks.sortBy { it.level() }
        }
        tasks.forEach { task ->
            try {
                // MainScope dispatches to the main thread, so these run one by one after run()
                // returns. A failure inside init is caught and logged within the async block.
                val execute = async {
                    try {
                        task.init(builder.mApplication)
                    } catch (t: Throwable) {
                        Log.e(TAG, " InitTaskRunner runAsync ${task.asyncTaskName()} failed", t)
                    }
                }
                Log.d(TAG, " InitTaskRunner runAsync ${task.asyncTaskName()} result --> $execute")
            } catch (t: Throwable) {
                t.printStackTrace()
            }
        }
    }

    /**
     * 初始化任务
     * @param tasks 同步，按照客户端设置的 level 进行初始化
     */
    @SuppressLint("LogNotTimber")
    private fun runSync(tasks: MutableList<InitTask>) {
        if (tasks.size > 1) {
            tasks.sortBy { it.level() }
        }
        var start = System.currentTimeMillis()

        // runBlocking holds the calling thread until every sync task is done, so run() does not
        // reach the async group before then.
        runBlocking {
            tasks.forEach { task ->
                try {
                    // coroutineScope returns only after its launched child finishes, so each task
                    // completes before the next one starts; if init throws, the exception leaves
                    // coroutineScope and is caught below, so later tasks still run.
                    coroutineScope {
                        (launch {
                            task.init(builder.mApplication)
                            Log.d(TAG, "InitTaskRunner runSync ${task.asyncTaskName()}")
                        })
                    }
                } catch (t: Throwable) {
                    t.printStackTrace()
                }
            }
        }
        Log.d(TAG, "InitTask花费时长：${(System.currentTimeMillis() - start)}")
    }

    class Builder(
        val mApplication: Application
    ) {
        val mTasks: MutableList<InitTask> = mutableListOf()

        fun addTask(task: InitTask) = apply {
            mTasks.add(task)
        }

        fun build() = InitTaskRunner(this)

    }

    fun run() {
        // A null process name never equals the package name, so it counts as not main and every
        // task with onlyMainProcess() true is skipped.
        val isMainProcess = isMainProcess()
        val syncInitTasks: MutableList<InitTask> = mutableListOf()
        val asyncInitTask: MutableList<InitTask> = mutableListOf()
        builder.mTasks.forEach {
            if (!isMainProcess && it.onlyMainProcess()) {
                return@forEach
            }
            if (it.sync()) {
                syncInitTasks.add(it)
            } else {
                asyncInitTask.add(it)
            }
        }

        // 先执行同步的
        runSync(syncInitTasks)

        // 再执行异步的
        runAsync(asyncInitTask)
    }

    companion object {
        private const val TAG = "InitTaskRunner"
    }
}
