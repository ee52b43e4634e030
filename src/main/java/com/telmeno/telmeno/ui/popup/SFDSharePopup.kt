/*
 * A centred popup shows a QR bitmap with share and cancel buttons. Long-pressing the image saves
 * it as a PNG to the shared image collection. On Android Q and later the image is written through
 * MediaStore under Pictures, using the pending flag. Older versions first need the
 * WRITE_EXTERNAL_STORAGE permission, which is requested only when the context is an
 * AppCompatActivity. Before saving, a bitmap with an alpha channel is flattened onto white.
 */
package com.telmeno.telmeno.ui.popup

import android.Manifest
import android.content.ContentValues
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.telmeno.telmeno.R
import com.lxj.xpopup.core.CenterPopupView
import com.lxj.xpopup.util.XPopupUtils

class SFDSharePopup(
    context: Context,
    private val qrBitmap: Bitmap?,
    private val onShareClick: () -> Unit,
) : CenterPopupView(context) {

    override fun getImplLayoutId(): Int = R.layout.dialog_special_car_sfd_share

    override fun onCreate() {
        val ivQRCode = findViewById<android.widget.ImageView>(R.id.ivQRCode)
        val btnShare = findViewById<android.view.View>(R.id.btnShare)
        val btnShareCancel = findViewById<android.view.View>(R.id.btnShareCancel)

        // The long-press save is registered only when a bitmap was supplied.
        qrBitmap?.let {
            ivQRCode.setImageBitmap(it)
            ivQRCode.setOnLongClickListener {
                saveBitmapToGallery(context, qrBitmap)
                true
            }
        }

        btnShare.setOnClickListener {
            onShareClick()
            dismiss()
        }

        btnShareCancel.setOnClickListener {
            dismiss()
        }
    }

    override fun getMaxWidth(): Int = XPopupUtils.dp2px(context, 300f)

    /**
     * Same sizing rule as the scan popup: screen height minus 32dp, at least 160dp, or 0 when the
     * height is not positive.
     */
    override fun getMaxHeight(): Int {
        val screenHeight = XPopupUtils.getScreenHeight(context)
        return if (screenHeight > 0) {
            (screenHeight - XPopupUtils.dp2px(context, 32f)).coerceAtLeast(XPopupUtils.dp2px(context, 160f))
        } else {
            0
        }
    }

    private fun saveBitmapToGallery(context: Context, bitmap: Bitmap) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            saveWithMediaStore(context, bitmap)
        } else if (checkStoragePermission(context)) {
            saveWithMediaStore(context, bitmap)
        }
    }

    private fun checkStoragePermission(context: Context): Boolean {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) return true
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
            PackageManager.PERMISSION_GRANTED
        ) {
            return true
        }
        // Only an AppCompatActivity context can start the request, which uses code 1002. This
        // class does not handle the result.
        if (context is AppCompatActivity) {
            ActivityCompat.requestPermissions(
                context,
                arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                1002,
            )
            return false
        }
        // A context that cannot start a permission request gets a toast saying storage access is
        // missing.
        Toast.makeText(context, R.string.text_permission_lack_of_storage, Toast.LENGTH_SHORT).show()
        return false
    }

    private fun saveWithMediaStore(context: Context, bitmap: Bitmap) {
        try {
            // PNG keeps transparency, and transparent areas would take on whatever background the
            // viewer uses. Painting them white gives the saved QR code a fixed light background.
            val bitmapToSave = if (bitmap.hasAlpha()) {
                bitmapWithWhiteBackground(bitmap)
            } else {
                bitmap
            }

            // The name is stamped with the current time in milliseconds, so saves made in
            // different milliseconds get different names.
            val filename = "QR_${System.currentTimeMillis()}.png"
            val contentValues = ContentValues().apply {
                put(MediaStore.Images.Media.DISPLAY_NAME, filename)
                put(MediaStore.Images.Media.MIME_TYPE, "image/png")
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    // On Q and later, IS_PENDING=1 keeps the new entry hidden from other apps
                    // until the bytes are written. RELATIVE_PATH places it under Pictures.
                    put(MediaStore.Images.Media.IS_PENDING, 1)
                    put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
                }
            }
            val resolver = context.contentResolver
            val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)
            if (uri != null) {
                // PNG is lossless, so the quality value of 100 has no effect on the output.
                resolver.openOutputStream(uri)?.use { out ->
                    bitmapToSave.compress(Bitmap.CompressFormat.PNG, 100, out)
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    // The values are cleared so that this update sends only IS_PENDING=0, which
                    // publishes the finished image.
                    contentValues.clear()
                    contentValues.put(MediaStore.Images.Media.IS_PENDING, 0)
                    resolver.update(uri, contentValues, null, null)
                }
                Toast.makeText(context, R.string.save_success, Toast.LENGTH_SHORT).show()
            } else {
                Toast.makeText(context, R.string.classic_dashboard_screenshot_failed, Toast.LENGTH_SHORT).show()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Toast.makeText(context, R.string.classic_dashboard_screenshot_failed, Toast.LENGTH_SHORT).show()
        }
    }

    private fun bitmapWithWhiteBackground(src: Bitmap): Bitmap {
        // A new ARGB_8888 bitmap of the same size is filled with white, and the source is then
        // drawn at the origin. Its transparent pixels therefore end up white.
        val result = Bitmap.createBitmap(src.width, src.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(result)
        canvas.drawColor(android.graphics.Color.WHITE)
        canvas.drawBitmap(src, 0f, 0f, null)
        return result
    }
}
