/*
 * Gives callers a blocking decrypt call that sends the encrypted string to ResponseDecryptService
 * in a raw Binder transaction and returns its plain text. It returns null when no live binder is
 * available or the call fails. initialize stores the application context and starts the bind. Each
 * decrypt then goes through awaitBinder, which reuses a live binder or binds and waits up to two
 * seconds on connectionLatch. The connection callbacks, bindIfNeeded, clearDeadBindingAndRebind
 * and markBinderDead share remoteBinder, hasActiveBinding and the latch: they count it down when a
 * wait should end and replace it when a new connection is expected.
 */
package com.telmeno.telmeno.api.crypto

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import android.os.Looper
import android.os.Parcel
import android.os.RemoteException
import com.telmeno.baselibrary.log.LogUtil
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

object NativeResponseDecryptor {
    private const val TAG = "NativeResponseDecryptor"
    private const val BIND_TIMEOUT_MILLIS = 2_000L

    @Volatile
    private var appContext: Context? = null

    @Volatile
    private var remoteBinder: IBinder? = null

    private val lock = Any()

    /**
     * Waiters in awaitBinder block on this latch. It is counted down on connect, null binding,
     * failed bind or dead binding, so a waiter also wakes when the outcome is no binder.
     */
    @Volatile
    private var connectionLatch = CountDownLatch(1)

    /**
     * True from a successful bindService until an unbind or a null binding; it keeps bindIfNeeded
     * from stacking bind requests.
     */
    private var hasActiveBinding = false

    private val connection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            remoteBinder = service
            connectionLatch.countDown()
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            remoteBinder = null
            // A fresh latch makes the next awaitBinder wait for the system to reconnect, instead
            // of passing straight through the old latch, which has already been counted down.
            connectionLatch = CountDownLatch(1)
        }

        override fun onBindingDied(name: ComponentName?) {
            clearDeadBindingAndRebind()
        }

        override fun onNullBinding(name: ComponentName?) {
            synchronized(lock) {
                remoteBinder = null
                hasActiveBinding = false
                connectionLatch.countDown()
            }
        }
    }

    fun initialize(context: Context) {
        appContext = context.applicationContext
        bindIfNeeded()
    }

    fun decrypt(encryptedData: String): String? {
        val binder = awaitBinder() ?: return null
        val data = Parcel.obtain()
        val reply = Parcel.obtain()

        return try {
            data.writeInterfaceToken(ResponseDecryptService.DESCRIPTOR)
            data.writeString(encryptedData)
            if (!binder.transact(ResponseDecryptService.TRANSACTION_DECRYPT, data, reply, 0)) {
                // The finally block still recycles both parcels on this early return.
                return null
            }
            reply.readException()
            reply.readString()
        } catch (exception: RemoteException) {
            // Retry on the next request.
            markBinderDead(binder)
            LogUtil.w("Native response decrypt process stopped; using original response", exception, TAG)
            null
        } catch (exception: RuntimeException) {
            LogUtil.w("Native response decrypt failed; using original response", exception, TAG)
            null
        } finally {
            reply.recycle()
            data.recycle()
        }
    }

    private fun awaitBinder(): IBinder? {
        remoteBinder?.takeIf { it.isBinderAlive }?.let { return it }
        bindIfNeeded()
        // Service connection callbacks are delivered on the main thread, so waiting here would
        // block their delivery; main-thread callers get null at once.
        if (Looper.myLooper() == Looper.getMainLooper()) return null

        return if (connectionLatch.await(BIND_TIMEOUT_MILLIS, TimeUnit.MILLISECONDS)) {
            remoteBinder?.takeIf { it.isBinderAlive }
        } else {
            null
        }
    }

    private fun bindIfNeeded() {
        val context = appContext ?: return
        synchronized(lock) {
            if (hasActiveBinding) return
            // Only one bind request is allowed at a time.
            connectionLatch = CountDownLatch(1)
            hasActiveBinding = context.bindService(
                Intent(context, ResponseDecryptService::class.java),
                connection,
                Context.BIND_AUTO_CREATE or Context.BIND_NOT_FOREGROUND,
            )
            // A failed bind releases any waiter at once rather than after the timeout.
            if (!hasActiveBinding) connectionLatch.countDown()
        }
    }

    private fun clearDeadBindingAndRebind() {
        val context = appContext ?: return
        synchronized(lock) {
            remoteBinder = null
            if (hasActiveBinding) {
                runCatching { context.unbindService(connection) }
            }
            hasActiveBinding = false
            connectionLatch.countDown()
        }
        bindIfNeeded()
    }

    private fun markBinderDead(deadBinder: IBinder) {
        synchronized(lock) {
            // The identity check keeps a binder from a newer connection from being cleared. The
            // binding itself stays registered, so the next call waits on the fresh latch for a
            // reconnect.
            if (remoteBinder === deadBinder) {
                remoteBinder = null
                connectionLatch = CountDownLatch(1)
            }
        }
    }
}
