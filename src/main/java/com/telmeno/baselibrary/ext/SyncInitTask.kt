/*
 * A base for init tasks that run synchronously, only in the main process, at level 0. Subclasses
 * supply init and override the level or name as needed.
 */
package com.telmeno.baselibrary.ext

import android.content.Context

abstract class SyncInitTask : InitTask {

    companion object {
        val TAG = this::class.java.simpleName
    }

    /**
     * Marks the task synchronous; InitTaskRunner runs it before any asynchronous task.
     */
    override fun sync(): Boolean {
        return true
    }

    override fun onlyMainProcess(): Boolean {
        return true
    }

    /**
     * Level 0 tasks come first; a task needing their results returns a higher level.
     */
    override fun level(): Int {
        return 0
    }

    override fun asyncTaskName(): String {
        return this::class.java.simpleName
    }

    fun isApkInDebug(context: Context): Boolean {
        return context.isApkInDebug()
    }
}
