/*
 * Calls showLoading with true; a null callback makes it a no-op.
 */
package com.telmeno.baselibrary.base.activity

private inline fun onStartLoading(noinline showLoading: ((Boolean) -> Unit)?) =
    showLoading?.invoke(true)
