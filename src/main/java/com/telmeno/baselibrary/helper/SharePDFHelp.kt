package com.telmeno.baselibrary.helper

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.pdf.PdfDocument
import android.view.View
import android.view.ViewGroup
import androidx.core.content.FileProvider
import com.telmeno.baselibrary.config.ManageConfig
import com.telmeno.baselibrary.log.LogUtil
import java.io.File
import java.io.FileOutputStream

/**
 * 报告导出：把页面内容画成 PDF，再通过系统分享发送
 */
object SharePDFHelp {

    private const val TAG = "SharePDFHelp"
    private const val REPORT_FILE_NAME = "report.pdf"

    /**
     * Pages keep the A4 aspect ratio at the content's width.
     */
    private const val A4_HEIGHT_PER_WIDTH = 297f / 210f

    private fun reportFile(): File {
        val dir = File(ManageConfig.getConfigClient().saveShareFilePath)
        if (!dir.exists()) {
            dir.mkdirs()
        }
        return File(dir, REPORT_FILE_NAME)
    }

    /**
     * Writes the view's whole content to the report PDF, split into pages; for a scroll container
     * its child is drawn at full length. Returns the file, or null when nothing could be drawn.
     */
    fun saveViewAsPdf(view: View, context: Context): File? {
        val content = if (view is ViewGroup && view.childCount == 1 && view.isScrollContainerLike()) {
            view.getChildAt(0)
        } else {
            view
        }
        val width = content.width
        val height = content.height
        if (width <= 0 || height <= 0) {
            LogUtil.w("view not laid out, no PDF written", tag = TAG)
            return null
        }
        val pageHeight = (width * A4_HEIGHT_PER_WIDTH).toInt()
        val document = PdfDocument()
        try {
            var top = 0
            var pageNumber = 1
            while (top < height) {
                val pageInfo = PdfDocument.PageInfo.Builder(width, pageHeight, pageNumber).create()
                val page = document.startPage(pageInfo)
                val canvas = page.canvas
                canvas.drawColor(Color.WHITE)
                canvas.translate(0f, -top.toFloat())
                content.draw(canvas)
                document.finishPage(page)
                top += pageHeight
                pageNumber++
            }
            val file = reportFile()
            FileOutputStream(file).use { document.writeTo(it) }
            LogUtil.i("PDF written: ${file.path}, pages=${pageNumber - 1}", tag = TAG)
            return file
        } catch (e: Exception) {
            // A platform without PDF support, or a failed write, leaves no report file to share.
            LogUtil.e("PDF not written", e, TAG)
            return null
        } finally {
            document.close()
        }
    }

    /**
     * Opens the system share sheet for the report PDF written by [saveViewAsPdf].
     */
    fun shareReportPdf(activity: Activity) {
        val file = reportFile()
        if (!file.exists()) {
            LogUtil.w("no report PDF to share", tag = TAG)
            return
        }
        val uri = FileProvider.getUriForFile(activity, activity.packageName + ".provider", file)
        val intent = Intent(Intent.ACTION_SEND).apply {
            type = "application/pdf"
            putExtra(Intent.EXTRA_STREAM, uri)
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        activity.startActivity(Intent.createChooser(intent, null))
    }

    fun createPdf(view: View, activity: Activity): File? = saveViewAsPdf(view, activity)

    fun sharePdf(activity: Activity) = shareReportPdf(activity)

    private fun ViewGroup.isScrollContainerLike(): Boolean =
        this is android.widget.ScrollView || this is androidx.core.widget.NestedScrollView ||
            this is android.widget.HorizontalScrollView
}
