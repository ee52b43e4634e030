/*
 * Runs a QR scanner on top of WeChatCameraScanActivity and returns the decoded text to the caller
 * under the "SCAN_RESULT" extra. startCamera initializes WeChatQrEngine on an IO thread before the
 * camera opens. Each scan callback either returns its only non-blank code at once, or freezes
 * analysis and enters selection mode. In selection mode the captured frame is shown, each code's
 * center is marked on the viewfinder for tapping, and a list picker is the fallback.
 * resultReturned and pendingTexts together decide whether frames are analyzed, whether autofocus
 * may run and what the back button does.
 */
package com.telmeno.telmeno.ui.specialcar.activity

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.ImageFormat
import android.graphics.Matrix
import android.graphics.Point
import android.graphics.Rect
import android.graphics.YuvImage
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.addCallback
import androidx.appcompat.app.AlertDialog
import androidx.core.view.OneShotPreDrawListener
import androidx.lifecycle.lifecycleScope
import com.telmeno.telmeno.R
import com.telmeno.telmeno.ui.dialog.QrCodeResultPicker
import com.telmeno.telmeno.utils.QrCameraFocusController
import com.telmeno.telmeno.utils.WeChatQrEngine
import com.telmeno.baselibrary.utils.LocaleContextHelper
import com.king.camera.scan.AnalyzeResult
import com.king.camera.scan.CameraScan
import com.king.camera.scan.analyze.Analyzer
import com.king.logx.LogX
import com.king.wechat.qrcode.DecodeResult
import com.king.wechat.qrcode.scanning.WeChatCameraScanActivity
import com.king.wechat.qrcode.scanning.analyze.WeChatScanningAnalyzer
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.math.abs
import kotlin.math.min

/**
 * 二维码扫描界面：单码直接返回，多码时由用户选择。
 */
class CustomCaptureActivity : WeChatCameraScanActivity() {

    private var focusController: QrCameraFocusController? = null
    private lateinit var resultImage: ImageView
    private lateinit var selectionActions: View
    private lateinit var scanPrompt: TextView
    private var resultPicker: AlertDialog? = null
    /**
     * Set once a result or cancellation is being delivered; each exit path checks it first, so
     * setResult and finish run at most once.
     */
    private var resultReturned = false
    /**
     * Non-empty only during selection mode; its order matches both the viewfinder points and the
     * picker entries.
     */
    private var pendingTexts: List<String> = emptyList()
    /**
     * The frame shown during selection, owned here and recycled by resumeScanning or onDestroy;
     * the pre-draw listener compares against it to detect a stale selection.
     */
    private var selectionBitmap: Bitmap? = null

    override fun getLayoutId(): Int = R.layout.activity_sfd_capture
    override fun getPreviewViewId(): Int = R.id.sfdCameraPreview

    override fun getViewfinderViewId(): Int = R.id.sfdViewfinder

    override fun getFlashlightId(): Int = -1

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(LocaleContextHelper.attach(newBase))
    }

    override fun createAnalyzer(): Analyzer<DecodeResult> = WeChatScanningAnalyzer(true)

    /**
     * 把触摸事件转交给对焦控制器。
     */
    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        // The controller sees every touch before normal dispatch, so child views consuming the
        // event do not hide it from focusing.
        focusController?.onPreviewTouch(event)
        return super.dispatchTouchEvent(event)
    }

    override fun initCameraScan(cameraScan: CameraScan<DecodeResult>) {
        super.initCameraScan(cameraScan)
        cameraScan.setPlayBeep(true)
    }

    override fun initUI() {
        super.initUI()
        resultImage = findViewById(R.id.sfdResultImage)
        selectionActions = findViewById(R.id.sfdSelectionActions)
        scanPrompt = findViewById(R.id.sfdScanPrompt)

        findViewById<View>(R.id.sfdCloseScanner).setOnClickListener { closeScanner() }
        findViewById<View>(R.id.sfdChooseResult).setOnClickListener { showResultList() }
        findViewById<View>(R.id.sfdRescan).setOnClickListener { resumeScanning() }

        onBackPressedDispatcher.addCallback(this) {
            // During selection, back returns to live scanning instead of leaving the screen.
            if (pendingTexts.isNotEmpty()) resumeScanning() else closeScanner()
        }

        focusController = QrCameraFocusController(
            previewView,
            this,
            { getCameraScan().camera },
            {
                // Predicate handed to the focus controller: true only while scanning is live, with
                // no result delivered, no selection pending and the activity alive.
                !resultReturned && pendingTexts.isEmpty() && !isFinishing && !isDestroyed
            }
        )
    }

    /**
     * 启动相机前先在 IO 线程初始化扫码引擎，失败时结束页面。
     */
    override fun startCamera() {
        lifecycleScope.launch {
            try {
                withContext(Dispatchers.IO) {
                    WeChatQrEngine.initialize(applicationContext)
                }
                if (!isFinishing && !isDestroyed) {
                    // The camera opens only after engine initialization has returned, and not at
                    // all if the activity is already going away.
                    super.startCamera()
                }
            } catch (exception: CancellationException) {
                // Cancellation of the lifecycle scope is rethrown so it is not reported as an
                // engine failure.
                throw exception
            } catch (exception: Exception) {
                reportEngineFailure()
            } catch (error: LinkageError) {
                reportEngineFailure()
            }
        }
    }

    /**
     * 接收扫描结果：单码直接返回，多码进入候选状态。
     */
    override fun onScanResultCallback(result: AnalyzeResult<DecodeResult>) {
        val decodeResult = result.result
        val origin = try {
            decodeResult.vertexPoints
        } finally {
            // The decoder's points are released even if reading vertexPoints throws; origin keeps
            // the vertex list for the overlay.
            decodeResult.points?.forEach { it.release() }
        }
        // Frames that arrive after a result or during selection are ignored.
        if (!resultReturned && pendingTexts.isEmpty()) {
            // Blank texts are dropped but each code keeps its original index, because vertices
            // come four per code in decoder order.
            val qrCodes = decodeResult.texts
                .asSequence()
                .mapIndexedNotNull { index, text ->
                    text.takeIf(String::isNotBlank)?.let { IndexedValue(index, it) }
                }
                .toList()
            if (qrCodes.isEmpty()) {
                // No usable text, so analysis is turned back on for the next frame.
                getCameraScan().setAnalyzeImage(true)
                return
            }

            // Analysis stops before either branch so no further frames compete with the chosen
            // result.
            getCameraScan().setAnalyzeImage(false)
            focusController?.pause()
            if (qrCodes.size == 1) {
                returnText(qrCodes.single().value)
                return
            }

            pendingTexts = qrCodes.map { it.value }
            selectionActions.visibility = View.VISIBLE
            scanPrompt.setText(R.string.sfd_multiple_qr_hint)
            var decodedFrame: Bitmap? = null
            run {
                val data = ByteBuffer.wrap(result.imageData)
                val frame = result.frameMetadata
                val width = frame.width
                val height = frame.height
                val rotation = frame.rotation
                data.rewind()
                // Copies the whole buffer from position zero into a fresh array for YuvImage.
                val imageData = ByteArray(data.limit()).also { data.get(it, 0, it.size) }

                decodedFrame = try {
                    val image = YuvImage(imageData, ImageFormat.NV21, width, height, null)
                    val stream = ByteArrayOutputStream()
                    // The NV21 frame is compressed to JPEG at quality 80, decoded, then rotated by
                    // the frame rotation so it matches the preview's orientation.
                    image.compressToJpeg(Rect(0, 0, width, height), 80, stream)
                    val bitmap = BitmapFactory.decodeByteArray(stream.toByteArray(), 0, stream.size())
                    stream.close()
                    val matrix = Matrix()
                    matrix.postRotate(rotation.toFloat())
                    matrix.postScale(1.0f, 1.0f)
                    val formattedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
                    // createBitmap can return its source unchanged, so the source is recycled only
                    // when a new bitmap was made.
                    if (formattedBitmap != bitmap) bitmap.recycle()
                    formattedBitmap
                } catch (exception: Exception) {
                    // A failed conversion leaves the frame null, which sends the flow to the list
                    // picker below.
                    LogX.e(exception)
                    null
                }
            }

            val frameBitmap = decodedFrame
            selectionBitmap = frameBitmap
            resultImage.setImageBitmap(frameBitmap)
            resultImage.visibility = if (frameBitmap == null) View.GONE else View.VISIBLE

            val viewfinderView = getViewfinderView()
            // Falls back to the list when there is no frame or viewfinder, or too few vertices: a
            // last kept index of 2 needs 12 points.
            if (frameBitmap == null || viewfinderView == null || origin.size < (qrCodes.last().index + 1) * 4) {
                viewfinderView?.visibility = View.GONE
                showResultList()
                return
            }

            // Waits for the viewfinder's next draw so its width and height are laid out before
            // mapping coordinates.
            OneShotPreDrawListener.add(viewfinderView, Runnable {
                // The listener may fire after a rescan, a delivered result or a newer selection;
                // the identity check on the bitmap rejects a stale run.
                if (resultReturned || pendingTexts.isEmpty() || selectionBitmap !== frameBitmap || isFinishing || isDestroyed) {
                    return@Runnable
                }

                // Each point is the middle of that code's vertex bounds.
                val centerPoints = qrCodes.map { (index) ->
                    val vertices = origin.subList(index * 4, index * 4 + 4)
                    // For x vertices 100, 300, 300, 100 the center is (100 + 300) / 2 = 200.
                    val centerX = ((vertices.map { it.x }.min() + vertices.map { it.x }.max()) / 2).toInt()
                    val centerY = ((vertices.map { it.y }.min() + vertices.map { it.y }.max()) / 2).toInt()

                    // 把帧坐标按 FIT_CENTER 方式缩放并居中平移到取景框坐标。
                    val imageW = frameBitmap.width
                    val imageH = frameBitmap.height
                    val boundW = viewfinderView.width
                    val boundH = viewfinderView.height

                    LogX.d("transform: %d,%d | %d,%d", imageW, imageH, boundW, boundH)

                    // Fit-center mapping. For a 1080x1920 frame in a 1080x2400 viewfinder, scale =
                    // min(1.0, 1.25) = 1.0, dx = 0, dy = 240. So (centerX, centerY) maps to
                    // (centerX, centerY + 240).
                    val scale = min(boundW.toFloat() / imageW, boundH.toFloat() / imageH)
                    val dx = abs(imageW * scale - boundW) / 2f
                    val dy = abs(imageH * scale - boundH) / 2f

                    Point(
                        (centerX * scale + dx).toInt(),
                        (centerY * scale + dy).toInt()
                    )
                }
                // A tapped position indexes pendingTexts, which is in the same order as
                // centerPoints.
                viewfinderView.setOnItemClickListener { position ->
                    pendingTexts.getOrNull(position)?.let(::returnText)
                }
                viewfinderView.showResultPoints(centerPoints)
            })
        }
    }

    override fun onScanResultFailure() {
        // A frame with no decode is passed to the focus controller.
        focusController?.onDecodeMiss()
    }

    override fun onDestroy() {
        focusController?.pause()
        focusController = null
        // The dismiss listener is removed first so dismissing here cannot call resumeScanning on a
        // dying activity.
        resultPicker?.setOnDismissListener(null)
        resultPicker?.dismiss()
        // onDestroy can run before initUI has assigned the view.
        if (::resultImage.isInitialized) {
            resultImage.setImageDrawable(null)
        }
        // The image view is cleared before the bitmap it showed is recycled.
        selectionBitmap?.recycle()
        selectionBitmap = null
        super.onDestroy()
    }

    // 关闭扫码界面并返回取消结果。
    private fun closeScanner() {
        if (resultReturned) return
        resultReturned = true
        focusController?.pause()
        getCameraScan().setAnalyzeImage(false)
        resultPicker?.setOnDismissListener(null)
        resultPicker?.dismiss()
        resultPicker = null
        // Leaving without a choice reports RESULT_CANCELED.
        setResult(RESULT_CANCELED)
        finish()
    }

    /**
     * 扫码引擎初始化失败时，以空结果结束页面。
     */
    private fun reportEngineFailure() {
        runOnUiThread {
            // Same one-shot guard as the other exits; the caller gets RESULT_OK with an Intent
            // that has no "SCAN_RESULT" extra.
            if (!resultReturned && !isFinishing && !isDestroyed) {
                resultReturned = true
                getCameraScan().setAnalyzeImage(false)
                setResult(RESULT_OK, Intent())
                finish()
            }
        }
    }

    private fun resumeScanning() {
        // Clearing pendingTexts first lets the scan callback and the focus predicate accept frames
        // again.
        pendingTexts = emptyList()
        resultImage.setImageDrawable(null)
        resultImage.visibility = View.GONE
        // The view stops referencing the bitmap before it is recycled.
        selectionBitmap?.recycle()
        selectionBitmap = null
        selectionActions.visibility = View.GONE
        scanPrompt.setText(R.string.sfd_manual_focus_hint)
        getViewfinderView()?.run {
            visibility = View.VISIBLE
            showScanner()
        }
        // Analysis resumes only after the selection UI is torn down.
        getCameraScan().setAnalyzeImage(true)
        focusController?.restart()
    }

    private fun returnText(text: String) {
        // Only the first delivered text wins; later taps or picker choices return early.
        if (resultReturned) return
        resultReturned = true
        focusController?.pause()
        getCameraScan().setAnalyzeImage(false)
        setResult(RESULT_OK, Intent().putExtra("SCAN_RESULT", text))
        finish()
    }

    private fun showResultList() {
        // No picker when nothing is pending, and never a second one over a showing picker.
        if (pendingTexts.isEmpty() || resultPicker?.isShowing == true) return
        resultPicker = QrCodeResultPicker.show(
            this,
            pendingTexts,
            ::returnText
        ) {
            resultPicker = null
            // A dismiss without a pick goes back to scanning; after returnText, resultReturned is
            // true and nothing resumes.
            if (!resultReturned && !isFinishing && !isDestroyed) resumeScanning()
        }
    }

}
