/*
 * Tells whether the running process name ends in the :response_decrypt suffix. The name comes from
 * the platform on API 28 and later, and from /proc/self/cmdline before that, with padding trimmed;
 * a name that cannot be read gives false.
 */
package com.telmeno.telmeno.api.crypto

import android.app.Application
import android.os.Build
import java.io.File

object ResponseDecryptProcess {
    private const val PROCESS_SUFFIX = ":response_decrypt"

    fun isCurrentProcess(): Boolean {
        val processName = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            Application.getProcessName()
        } else {
            runCatching {
                File("/proc/self/cmdline").bufferedReader().use { reader ->
                    reader.readLine()?.trim { it <= ' ' }
                }
            }.getOrNull()
        }
        return processName?.endsWith(PROCESS_SUFFIX) == true
    }
}
