/*
 * Calls showLoading with false; a null callback makes it a no-op.
 */
package com.telmeno.baselibrary.base.activity

private inline fun onCompletionLoading(noinline showLoading: ((Boolean) -> Unit)?,e :Throwable?) =
    showLoading?.invoke(false)
