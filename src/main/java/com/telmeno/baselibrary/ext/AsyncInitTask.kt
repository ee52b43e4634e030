/*
 * Default task settings: not synchronous, main process only, level 0. By default the name is the
 * concrete subclass's simple name.
 */
package com.telmeno.baselibrary.ext

abstract class AsyncInitTask : InitTask {

    companion object {
        val TAG = this::class.java.simpleName
    }

    override fun sync(): Boolean {
        return false
    }

    override fun onlyMainProcess(): Boolean {
        return true
    }

    override fun level(): Int {
        return 0
    }

    override fun asyncTaskName(): String {
        // Resolved on the runtime class, so each subclass reports its own name without overriding.
        return this::class.java.simpleName
    }
}
