/*
 * Runs the given suspending block and returns its result unchanged.
 */
package com.telmeno.baselibrary.base.activity

private suspend inline fun launchApiBlock(crossinline block: suspend () -> Any?) =
    block()
