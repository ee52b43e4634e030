/*
 * Deletes update files left behind by interrupted runs from the app-update folder under the app's
 * files directory.
 */
package com.telmeno.telmeno.appupdate

import android.content.Context
import java.io.File

/**
 * 清理中断遗留的文件：删除 update-*.part、update-*.apk 与 install-*.apk。
 */
internal object FileCleanup {
    fun removeInterruptedParts(context: Context) {
        File(context.filesDir, "app-update").listFiles()?.forEach { file ->
            val name = file.name
            // Because && binds tighter than ||, only update-*.part, update-*.apk and install-*.apk
            // count as stale; other files stay.
            val stale = name.startsWith("update-") &&
                (name.endsWith(".part") || name.endsWith(".apk")) ||
                name.startsWith("install-") && name.endsWith(".apk")
            if (stale) file.delete()
        }
    }
}
