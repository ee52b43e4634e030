/*
 * Serves the decrypt transaction inside ResponseDecryptService. It checks the interface token,
 * decrypts the string with decryptV2, then writes a no-exception header followed by the result, in
 * the order NativeResponseDecryptor reads them.
 */
package com.telmeno.telmeno.api.crypto

import android.os.Binder
import android.os.Parcel
import com.telmeno.telmeno.ext.decryptV2

/** Binder of [ResponseDecryptService] that decrypts the strings it receives. */
class ResponseDecryptBinder : Binder() {
    override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
        if (code == INTERFACE_TRANSACTION) {
            reply?.writeString(ResponseDecryptService.DESCRIPTOR)
            return true
        }
        if (code != ResponseDecryptService.TRANSACTION_DECRYPT) {
            return super.onTransact(code, data, reply, flags)
        }

        data.enforceInterface(ResponseDecryptService.DESCRIPTOR)
        // A null string in the request yields a null result, which is still sent as a normal
        // reply.
        val result = data.readString()?.decryptV2()
        reply?.writeNoException()
        reply?.writeString(result)
        return true
    }
}
