/*
 * Builds a modal dialog whose body is a WebView, filled from HTML passed in, from plain text
 * turned into escaped paragraphs, or from a remote URL. create() applies the title, button text
 * and WebView settings. loadWebContent() then picks the source: with no URL it renders the stored
 * HTML; with a URL and local style off it calls loadUrl; otherwise it downloads the page on the IO
 * dispatcher, keeps only its body and wraps it in the shared HtmlConversionUtil head and foot. The
 * dismiss listener sets isReleased and tears the WebView down, and both the coroutine and
 * renderHtml check that flag before touching the view.
 */
package com.telmeno.telmeno.ui.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.webkit.WebView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.telmeno.telmeno.R
import com.telmeno.telmeno.databinding.DialogCommonWebViewBinding
import com.telmeno.telmeno.utils.HtmlConversionUtil
import com.telmeno.baselibrary.R.dimen
import com.telmeno.baselibrary.base.action.AnimAction
import com.telmeno.baselibrary.base.dialog.BaseDialog
import com.telmeno.baselibrary.log.LogUtil
import java.net.HttpURLConnection
import java.net.URL
import java.nio.charset.Charset
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The type Common web view dialog.
 */
class CommonWebViewDialog {
    /**
     * The type Builder.
     */
    class Builder(private val activity: FragmentActivity) : BaseDialog.Builder<Builder>(activity) {
        /**
         * The binding is inflated once per builder, so the same WebView is configured and loaded
         * in create() and destroyed on dismiss.
         */
        private val mBinding: DialogCommonWebViewBinding = DialogCommonWebViewBinding.inflate(LayoutInflater.from(activity))
        /**
         * 标题
         */
        private var title: CharSequence? = activity.getString(R.string.alert_tips)

        /**
         * 确定按钮
         */
        private var confirmText: CharSequence? = activity.getString(R.string.ok)

        /**
         * 弹框内的 HTML 内容
         */
        private var htmlContent: String = ""

        /**
         * 可选基准地址
         */
        private var baseUrl: String? = null

        /**
         * 远程内容地址
         */
        private var url: String? = null

        /**
         * 是否使用项目内置 HTML 样式模板
         */
        private var useLocalHtmlStyle: Boolean = true

        /**
         * 标记当前 WebView 是否已经进入释放流程
         *
         * 异步网络请求返回时，弹框可能已经被关闭；这里提前拦截可以避免对已死亡 WebView 执行渲染调用。
         */
        private var isReleased: Boolean = false

        /**
         * 点击确定按钮后自动销毁弹框
         */
        private var mAutoDismiss: Boolean = true

        /**
         * 点击确认回调
         */
        private var mOnConfirm: ((Dialog) -> Unit)? = null

        init {
            setContentView(mBinding.root)
            setWidth(activity.getAdaptiveDialogWidth(dimen.dp_340))
            setAnimStyle(AnimAction.TOAST)
            setGravity(Gravity.CENTER)
        }

        /**
         * 设置标题
         */
        fun setTitle(text: CharSequence?): Builder {
            title = text
            return this
        }

        /**
         * 设置确认按钮文案
         */
        fun setConfirm(text: CharSequence?): Builder {
            confirmText = text
            return this
        }

        /**
         * 设置确认回调
         */
        fun setOnConfirmListener(onConfirm: (Dialog) -> Unit): Builder {
            mOnConfirm = onConfirm
            return this
        }

        /**
         * 设置是否自动销毁弹框
         */
        fun setAutoDismiss(dismiss: Boolean): Builder {
            mAutoDismiss = dismiss
            return this
        }

        /**
         * 直接注入已经组装好的 HTML 片段或完整文档
         */
        fun setHtmlContent(htmlContent: String, baseUrl: String? = null, useLocalHtmlStyle: Boolean = true): Builder {
            // When a url is also set, it wins over this HTML in loadWebContent; useLocalHtmlStyle
            // is shared with setUrl, so whichever setter runs last decides the wrapping.
            this.htmlContent = htmlContent
            this.baseUrl = baseUrl
            this.useLocalHtmlStyle = useLocalHtmlStyle
            return this
        }

        /**
         * 使用纯文本内容生成弹框 HTML，正文会自动按换行转成段落。
         */
        fun setBodyText(text: CharSequence?, baseUrl: String? = null): Builder {
            // Forces the local template because the generated paragraphs are bare fragments
            // without a document around them.
            return setHtmlContent(text.toHtmlParagraphs(), baseUrl, useLocalHtmlStyle = true)
        }

        /**
         * 使用远程 URL 作为弹框内容。
         *
         * 默认开启本地样式模板，WebView 会先拉取远程 HTML，再通过 loadDataWithBaseURL 渲染，
         * 这样既能复用远程页面主体内容，也能稳定套用项目内正文样式。
         */
        fun setUrl(url: String?, useLocalHtmlStyle: Boolean = true): Builder {
            this.url = url
            this.useLocalHtmlStyle = useLocalHtmlStyle
            return this
        }

        @SuppressLint("SetJavaScriptEnabled")
        override fun create(): BaseDialog {
            // Outside taps and back are both disabled, so closing depends on dismiss() being
            // called, as the confirm button does when mAutoDismiss is true.
            setCanceledOnTouchOutside(false)
            setCancelable(false)
            mBinding.title.text = title
            // A null or empty title hides the title view, leaving only the WebView and the button.
            mBinding.title.visibility = if (!title.isNullOrEmpty()) View.VISIBLE else View.GONE
            mBinding.confirmButton.text = confirmText
            // Settings are applied before loadWebContent(), so the first load already runs with
            // JavaScript, DOM storage and zoom enabled.
            mBinding.content.settings.apply {
                javaScriptEnabled = true
                domStorageEnabled = true
                allowFileAccess = true
                setSupportZoom(true)
                builtInZoomControls = true
                displayZoomControls = false
                useWideViewPort = true
                loadWithOverviewMode = true
            }
            loadWebContent()

            // 点击确定：按需关闭弹框，再回调调用方
            mBinding.confirmButton.setOnClickListener {
                // Dismissal happens before mOnConfirm runs; with auto-dismiss off, the callback
                // receives the still-open dialog and decides when to close it.
                if (mAutoDismiss) {
                    dismiss()
                }
                mOnConfirm?.invoke(getDialog())
            }
            // 弹框关闭时释放 WebView
            addOnDismissListener(object : BaseDialog.OnDismissListener {
                override fun onDismiss(dialog: BaseDialog?) {
                    // isReleased is set before the WebView is destroyed, so a download that
                    // finishes later does nothing.
                    mBinding.content.destroySafely()
                }
            })
            return super.create()
        }

        /**
         * 加载 Web 内容
         */
        private fun loadWebContent() {
            // Copied into a local so the smart cast from isNullOrBlank holds for the rest of the
            // method.
            val remoteUrl = url
            if (remoteUrl.isNullOrBlank()) {
                // With no URL, htmlContent is rendered even if it is still the empty default,
                // which gives only the template head and foot when local style is on.
                renderHtml(baseUrl, htmlContent)
                return
            }
            if (!useLocalHtmlStyle) {
                // 不使用本地模板时直接交给 WebView 原生加载。
                mBinding.content.loadUrl(remoteUrl)
                return
            }
            // 远程 HTML 先拉取再提取正文，拉取失败或内容为空时退回直接加载 URL。
            activity.lifecycleScope.launch {
                // Network and read errors are logged and become null, and a non-2xx response
                // yields an empty string; both end in the loadUrl fallback below.
                val remoteHtml = runCatching { fetchRemoteHtml(remoteUrl) }
                    .onFailure { throwable ->
                        LogUtil.e(throwable.message.orEmpty(), tag = TAG, isSave = true)
                    }
                    .getOrNull()
                // The coroutine runs in the activity's scope rather than the dialog's, so it can
                // finish after dismissal; this check stops any load on the destroyed WebView.
                if (isReleased) {
                    return@launch
                }
                // Relative links in the extracted body resolve against the page's directory
                // computed by getBaseUrl.
                if (!remoteHtml.isNullOrEmpty()) {
                    // 只保留正文区域，再交给统一模板重新排版。
                    renderHtml(getBaseUrl(remoteUrl), remoteHtml.extractBodyContent())
                } else {
                    mBinding.content.loadUrl(remoteUrl)
                }
            }
        }

        /**
         * 统一渲染 HTML 文本，避免重复处理模板拼接逻辑。
         */
        private fun renderHtml(baseUrl: String?, html: String) {
            // 释放后直接返回，避免异步回调操作已经 destroy() 的 WebView。
            if (isReleased) {
                return
            }
            // Passing a base URL lets relative src and href values resolve; the history URL is
            // left null.
            mBinding.content.loadDataWithBaseURL(baseUrl, html.buildHtmlContent(), "text/html", "utf-8", null)
        }

        /**
         * 给本地 HTML 片段补齐完整的 HTML 文档包裹。
         */
        private fun String.buildHtmlContent(): String {
            // 只有显式要求使用本地样式时，才补齐 head / body 包裹和统一样式。
            if (!useLocalHtmlStyle) {
                return this
            }
            // Wraps the fragment between the shared head and foot strings; with local style off,
            // the HTML is passed through unchanged.
            return "${HtmlConversionUtil.htmlHead}$this${HtmlConversionUtil.htmlFoot}"
        }

        /**
         * 获取远程地址所在目录，供渲染提取出的正文时解析相对资源路径。
         */
        private fun getBaseUrl(url: String): String {
            val parsedUrl = URL(url)
            val directoryPath = parsedUrl.path.substringBeforeLast("/")
            return "${parsedUrl.protocol}://${parsedUrl.authority}$directoryPath/"
        }

        /**
         * 在非主线程中下载远程 HTML 内容。
         */
        private suspend fun fetchRemoteHtml(url: String): String {
            return withContext(Dispatchers.IO) {
                // Runs on Dispatchers.IO, so the blocking connect and read stay off the main
                // thread; each attempt waits at most 15 seconds to connect and 15 seconds to read.
                val connection = (URL(url).openConnection() as HttpURLConnection).apply {
                    connectTimeout = 15000
                    readTimeout = 15000
                    requestMethod = "GET"
                }
                try {
                    val responseCode = connection.responseCode
                    // Any status outside 200–299 returns an empty string instead of throwing, and
                    // the caller treats it like a failure.
                    if (responseCode !in 200..299) {
                        return@withContext ""
                    }
                    val charset = resolveCharset(connection.contentType)
                    // The whole response body is read into memory as one string.
                    connection.inputStream.bufferedReader(charset).use { reader ->
                        // 一次性读完正文。
                        reader.readText()
                    }
                } finally {
                    // Disconnect runs in finally, so the connection closes on success, on the
                    // early return and on exceptions alike.
                    connection.disconnect()
                }
            }
        }

        /**
         * 解析远程响应的字符集，避免中文内容在解码时出现乱码。
         */
        private fun resolveCharset(contentType: String?): Charset {
            // 优先按响应头里的 charset 解码，取不到或无法识别时退回 UTF-8。
            val charsetName = contentType
                ?.split(";")
                ?.firstOrNull { it.trim().startsWith("charset=") }
                ?.substringAfter("=")
                ?.trim()
                ?.trim('"')
            // Example: "text/html; charset=\"GBK\"" splits into "text/html" and "
            // charset=\"GBK\""; the second matches after trimming, and the value after "=", with
            // spaces and quotes removed, is "GBK". The prefix check is case-sensitive, and a
            // missing header, a missing parameter or a name Charset.forName rejects all fall back
            // to UTF-8.
            return runCatching {
                if (charsetName.isNullOrEmpty()) Charsets.UTF_8 else Charset.forName(charsetName)
            }.getOrDefault(Charsets.UTF_8)
        }

        /**
         * 提取远程网页的 body 正文，避免重复注入完整页面骨架。
         */
        private fun String.extractBodyContent(): String {
            // 只保留 body 内的正文块，匹配不到时返回原文。
            return BODY_REGEX.find(this)?.groups?.get(1)?.value ?: this
        }

        /**
         * 销毁当前弹框中的 WebView。
         */
        private fun WebView.destroySafely() {
            // 标记释放状态后，再清空网页内容，能阻止回调继续访问已销毁的 WebView。
            isReleased = true
            // Loading is stopped and the page blanked before history and child views are cleared,
            // with destroy() last; the WebView must not be used afterwards.
            stopLoading()
            loadUrl("about:blank")
            clearHistory()
            removeAllViews()
            destroy()
        }

        /**
         * 把纯文本转换成 HTML 段落，空白行会被忽略，每行内容都会做 HTML 转义。
         */
        private fun CharSequence?.toHtmlParagraphs(): String {
            if (this == null) {
                return ""
            }
            // Lines split on \n or \r\n, blank lines are dropped, and each remaining line is
            // trimmed and escaped, so "a\r\n\n  x<y " becomes "<p>a</p><p>x&lt;y</p>"; a null
            // input yields "".
            return toString().split("\\r?\\n".toRegex())
                .filter { it.isNotBlank() }
                .joinToString(separator = "") { line ->
                    "<p>${TextUtils.htmlEncode(line.trim())}</p>"
                }
        }

        companion object {
            private const val TAG = "CommonWebViewDialog"
            /**
             * The lazy group stops at the first closing body tag, and DOT_MATCHES_ALL lets it span
             * lines; with no match, extractBodyContent returns the whole page, which then gets
             * wrapped in the template too.
             */
            private val BODY_REGEX = "<body[^>]*>(.*?)</body>".toRegex(
                setOf(RegexOption.IGNORE_CASE, RegexOption.DOT_MATCHES_ALL)
            )
        }
    }
}
