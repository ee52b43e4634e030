/*
 * Renames whichever thread runs it to the given name, then runs the wrapped Runnable.
 */
package com.telmeno.baselibrary.utils

internal class RunnableWrapper(private val name: String, private val runnable: Runnable) : Runnable {
    override fun run() {
        Thread.currentThread().name = name
        runnable.run()
    }
}
