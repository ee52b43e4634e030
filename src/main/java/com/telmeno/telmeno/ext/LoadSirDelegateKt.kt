/*
 * Gives each caller its own LoadSirDelegateImpl, created on first access of the returned Lazy.
 */
package com.telmeno.telmeno.ext

import androidx.annotation.MainThread

@MainThread
fun loadSirDelegate(): Lazy<LoadSirDelegate> = lazy {
    LoadSirDelegateImpl()
}
