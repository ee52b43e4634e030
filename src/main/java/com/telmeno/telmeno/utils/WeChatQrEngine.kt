package com.telmeno.telmeno.utils

import android.content.Context
import com.king.wechat.qrcode.WeChatQRCodeDetector
import java.io.File
import org.opencv.OpenCV

/** Initializes OpenCV and the WeChat QR code detector once. */
object WeChatQrEngine {
    private var initialized = false

    /**
     * Synchronized so concurrent callers initialize once; the flag is set only after every step
     * succeeds, so a failure can be retried.
     */
    @Synchronized
    fun initialize(context: Context) {
        if (initialized) return
        check(OpenCV.initOpenCV()) { "OpenCV initialization failed" }
        // Fall back to internal storage when external storage is unavailable.
        val application = context.applicationContext
        val base = application.getExternalFilesDir("models")
            ?: File(application.filesDir, "models")
        check(base.isDirectory || base.mkdirs()) { "Cannot create QR model directory" }
        WeChatQRCodeDetector.init(application)
        WeChatQRCodeDetector.getScaleFactor()
        initialized = true
    }
}
