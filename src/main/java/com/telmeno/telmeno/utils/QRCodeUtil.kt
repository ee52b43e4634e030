/*
 * Decodes QR codes from bitmaps or content URIs, and renders text into square QR bitmaps. The URI
 * path first reads only the image bounds and picks a power-of-two sample size that keeps the
 * decode under the pixel cap. It then decodes the image, passes it to the bitmap path, and
 * recycles it afterwards. The bitmap path downscales oversized input, flattens it onto an opaque
 * ARGB_8888 canvas when needed, initializes WeChatQrEngine and returns distinct non-blank results.
 * The single-result overloads return the first entry of that list, or null when it is empty.
 */
package com.telmeno.telmeno.utils

import android.content.ContentResolver
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.net.Uri

import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.qrcode.QRCodeWriter
import com.king.wechat.qrcode.WeChatQRCodeDetector

import java.util.Hashtable
import java.util.concurrent.CancellationException

import kotlin.math.sqrt

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object QRCodeUtil {
    /**
     * Pixel budget handed to the detector, for example 2000×2000.
     */
    private const val MAX_DECODE_PIXELS = 4_000_000L

    suspend fun decodeQRCode(context: Context, bitmap: Bitmap): String? {
        return decodeQRCodes(context, bitmap).firstOrNull()
    }

    /** 返回 OpenCV WeChatQR 识别到的所有非空二维码内容。 */
    suspend fun decodeQRCodes(
        context: Context,
        bitmap: Bitmap
    ): List<String> = withContext(Dispatchers.Default) {
        var decodingBitmap = bitmap
        var alphaSafeBitmap: Bitmap? = null
        try {
            // Multiplying as Long keeps width × height from overflowing Int.
            val pixels = bitmap.width.toLong() * bitmap.height.toLong()
            if (pixels > MAX_DECODE_PIXELS) {
                // The square root spreads the reduction over both sides: 4000×4000 is 16M pixels,
                // so the scale is 0.5 and the result is 2000×2000.
                val scale = sqrt(MAX_DECODE_PIXELS.toDouble() / pixels)
                decodingBitmap = Bitmap.createScaledBitmap(
                    bitmap,
                    (bitmap.width * scale).toInt().coerceAtLeast(1),
                    (bitmap.height * scale).toInt().coerceAtLeast(1),
                    false
                )
            }
            // A bitmap with alpha or a config other than ARGB_8888 is drawn over white, so the
            // detector always receives an opaque ARGB_8888 image.
            val detectionBitmap = if (decodingBitmap.hasAlpha() ||
                decodingBitmap.config != Bitmap.Config.ARGB_8888
            ) {
                Bitmap.createBitmap(
                    decodingBitmap.width,
                    decodingBitmap.height,
                    Bitmap.Config.ARGB_8888
                ).also { flattened ->
                    alphaSafeBitmap = flattened
                    Canvas(flattened).apply {
                        drawColor(Color.WHITE)
                        drawBitmap(decodingBitmap, 0f, 0f, null)
                    }
                }
            } else {
                decodingBitmap
            }
            WeChatQrEngine.initialize(context)
            WeChatQRCodeDetector
                .detectAndDecode(detectionBitmap)
                .filter { it.isNotBlank() }
                .distinct()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            e.printStackTrace()
            emptyList()
        } catch (e: LinkageError) {
            e.printStackTrace()
            emptyList()
        } finally {
            alphaSafeBitmap?.recycle()
            // Only intermediate bitmaps are recycled; the identity check leaves the caller's
            // bitmap usable.
            if (decodingBitmap !== bitmap) decodingBitmap.recycle()
        }
    }

    suspend fun decodeQRCode(context: Context, resolver: ContentResolver, uri: Uri): String? {
        return decodeQRCodes(context, resolver, uri).firstOrNull()
    }

    /**
     * 按内容 URI 采样解码，避免将格式图库中的大图完整装入堆内存。
     *
     * @param context 上下文
     * @param resolver 内容解析器
     * @param uri 图片内容 URI
     * @return 识别到的所有非空二维码内容
     */
    suspend fun decodeQRCodes(
        context: Context,
        resolver: ContentResolver,
        uri: Uri
    ): List<String> = withContext(Dispatchers.IO) {
        // This pass fills in only the dimensions and allocates no pixel memory.
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        resolver.openInputStream(uri)?.use { input ->
            BitmapFactory.decodeStream(input, null, bounds)
        }
        // A missing stream or an undecodable image leaves the dimensions non-positive, which gives
        // an empty list.
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) return@withContext emptyList()

        // Doubles until the ceiling-divided size fits: 6000×4000 is over the cap at size 2
        // (3000×2000 = 6M) and fits at size 4 (1500×1000).
        var sampleSize = 1
        while ((bounds.outWidth.toLong() + sampleSize - 1) / sampleSize *
            ((bounds.outHeight.toLong() + sampleSize - 1) / sampleSize) > MAX_DECODE_PIXELS
        ) {
            sampleSize *= 2
        }
        val options = BitmapFactory.Options().apply {
            inSampleSize = sampleSize
            inPreferredConfig = Bitmap.Config.ARGB_8888
        }
        // The stream is opened again because the bounds pass consumed the first one.
        val decoded = resolver.openInputStream(uri)?.use { input ->
            BitmapFactory.decodeStream(input, null, options)
        } ?: return@withContext emptyList()
        try {
            decodeQRCodes(context, decoded)
        } finally {
            decoded.recycle()
        }
    }

    suspend fun createQRCodeBitmap(content: String, size: Int): Bitmap? = withContext(Dispatchers.Default) {
        try {
            val hints = Hashtable<com.google.zxing.EncodeHintType, Any>().apply {
                put(EncodeHintType.CHARACTER_SET, "utf-8")
                put(EncodeHintType.MARGIN, "0")
            }
            // 1. 无边距编码（MARGIN "0" 要求圆点紧贴边缘，无留白）
            val matrix = QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, 0, 0, hints)
            val matrixW = matrix.width
            val matrixH = matrix.height
            val pixels = IntArray(matrixW * matrixH)
            for (y in 0 until matrixH) {
                for (x in 0 until matrixW) {
                    // Here -0x1000000 is opaque black and -0x1 is opaque white in ARGB.
                    pixels[y * matrixW + x] = if (matrix.get(x, y)) -0x1000000 else -0x1
                }
            }
            val raw = Bitmap.createBitmap(matrixW, matrixH, Bitmap.Config.ARGB_8888)
            raw.setPixels(pixels, 0, matrixW, 0, 0, matrixW, matrixH)
            // 2. 直接缩放到目标尺寸，圆点刚好分布在 size×size 的边缘内，无多余边空白
            Bitmap.createScaledBitmap(raw, size, size, false)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
}
