/*
 * Bound service that returns the same ResponseDecryptBinder to every client; its descriptor and
 * transaction code are the contract both Binder sides use.
 */
package com.telmeno.telmeno.api.crypto

import android.app.Service
import android.content.Intent
import android.os.IBinder

class ResponseDecryptService : Service() {
    private val binder = ResponseDecryptBinder()

    override fun onBind(intent: Intent?): IBinder = binder

    companion object {
        const val DESCRIPTOR = "com.telmeno.telmeno.api.crypto.ResponseDecryptService"
        const val TRANSACTION_DECRYPT = IBinder.FIRST_CALL_TRANSACTION
    }
}
