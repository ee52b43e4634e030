/*
 * Returns true for every intercept state except WAIT_USER.
 */
package com.telmeno.telmeno.ui.specialcar.viewmodel

suspend fun isNotWaitingUser(state: SpecialCarTestViewModel.InterceptState): Boolean =
    state != SpecialCarTestViewModel.InterceptState.WAIT_USER
