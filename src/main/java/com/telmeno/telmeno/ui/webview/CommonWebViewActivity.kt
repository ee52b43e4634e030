/*
 * Shows a web page inside a wrapped web view, loaded in one of three ways: inline HTML, a remote
 * URL loaded directly, or a remote page fetched natively, restyled with a local head and foot, and
 * cached on disk per language. The companion's toCommonWebViewPage helpers write the launch
 * options as intent extras, and initView reads them before it sets up the web host and
 * pull-to-refresh. loadWebPage serves as the first load, the retry action and the refresh action.
 * The first page to finish is marked as the entry page, and back handling and the title bar's back
 * action depend on that mark. Links meant for other apps go through openExternalUri.
 */
package com.telmeno.telmeno.ui.webview

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.telmeno.telmeno.telmeno.SdkInfoKtx
import com.telmeno.telmeno.constant.HttpConstant
import com.telmeno.telmeno.databinding.ActivityCommonWebViewBinding
import com.telmeno.telmeno.utils.HtmlConversionUtil
import com.telmeno.baselibrary.base.activity.BaseDataBindActivity
import com.telmeno.baselibrary.log.LogUtil
import com.scwang.smart.refresh.layout.listener.ScrollBoundaryDecider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.nio.charset.Charset
import java.security.MessageDigest
import java.util.Locale

class CommonWebViewActivity : BaseDataBindActivity<ActivityCommonWebViewBinding>(),
    NativeBridge.WebViewCallback {
    private var mTitle: String? = null
    private var mUrl: String? = null
    private var mBaseUrl: String? = null
    private var mHtmlContent: String? = null
    /**
     * When true and no inline HTML is given, the URL is fetched natively and wrapped in the local
     * head and foot instead of being loaded directly.
     */
    private var useLocalHtmlStyle: Boolean = false
    /**
     * When false, titles reported by the page are ignored and the title bar keeps mTitle.
     */
    private var isReceivedTitle: Boolean = true
    /**
     * Governs both reading and writing the styled HTML cache.
     */
    private var useUrlCache: Boolean = true
    /**
     * Set once, either by the first finished page or by a state restore, so later page loads never
     * move the entry mark.
     */
    private var entryPageMarked: Boolean = false

    /**
     * Registered as a field initializer so the launcher exists before the activity starts; the
     * result is forwarded to the web content whatever the result code.
     */
    private val fileChooserLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        mBinding.webContent.deliverFileChooserResult(result.resultCode, result.data)
    }

    override fun initView(savedInstanceState: Bundle?) {
        readArguments()
        configureWebViewHost()
        configureRefresh()

        // When saved history is restored, the entry page already exists in it, so it counts as
        // marked and no fresh load is started.
        if (mBinding.webContent.restoreState(savedInstanceState?.getBundle(STATE_WEB_VIEW), mBaseUrl)) {
            entryPageMarked = true
            return
        }
        // Posted to the web view's queue, so the first load runs later on the main thread rather
        // than inside initView.
        mBinding.webContent.webView.post(this::loadWebPage)
    }

    override fun initData() {
        mBinding.titleBar.setMiddleText(mTitle ?: "")
    }

    override fun initObservers() {
    }

    override fun initClick() {
        // The title bar's back action jumps straight to the entry page instead of stepping back
        // one page.
        mBinding.titleBar.setMOnNoAllowReturnCallback { navigateBackToEntryPage() }
        // The right icon does something only when an extras bundle was passed at launch.
        mBinding.titleBar.setRightIvIconClick { _ ->
            intent?.getBundleExtra(KEY_EXTRAS)?.let { extras ->
                handleTitleBarAction(extras)
            }
        }
    }

    /**
     * Called through the JavaScript bridge: it steps back in web history when
     * navigateBackInWebView allows that, otherwise it closes the activity.
     */
    override fun closeWebView() {
        if (!navigateBackInWebView()) {
            finish()
        }
    }

    override fun onResume() {
        super.onResume()
        mBinding.webContent.onResume()
    }

    override fun onPause() {
        mBinding.webContent.onPause()
        super.onPause()
    }

    override fun onDestroy() {
        mBinding.webContent.destroySafely()
        super.onDestroy()
    }

    /**
     * Web view history is stored in a nested bundle under STATE_WEB_VIEW, which initView reads
     * back.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        val webViewState = Bundle()
        mBinding.webContent.saveState(webViewState)
        outState.putBundle(STATE_WEB_VIEW, webViewState)
        super.onSaveInstanceState(outState)
    }

    override fun handleBackPressed() {
        if (!navigateBackInWebView()) {
            super.handleBackPressed()
        }
    }

    private fun configureWebViewHost() {
        mBinding.webContent.apply {
            setRetryAction(this@CommonWebViewActivity::loadWebPage)
            addJavascriptInterface(NATIVE_BRIDGE_NAME, NativeBridge(this@CommonWebViewActivity))
            // The labelled lambda lets the early return leave only this callback.
            onTitleChanged = onTitleChanged@{ title ->
                if (!isReceivedTitle) return@onTitleChanged
                LogUtil.d("title=$title", tag = TAG)
                mBinding.titleBar.setMiddleText(title)
            }
            onPageStarted = { url ->
                LogUtil.d("onPageStarted=$url", tag = TAG)
            }
            onPageFinished = { url ->
                LogUtil.d("onPageFinished=$url", tag = TAG)
                if (!entryPageMarked) {
                    // For inline or styled HTML, history is cleared so the loaded document becomes
                    // the only history entry before it is marked as the entry.
                    if (mHtmlContent.isNullOrEmpty().not() || useLocalHtmlStyle) {
                        webView.clearHistory()
                    }
                    markCurrentPageAsEntry()
                    entryPageMarked = true
                }
                mBinding.refreshLayout.finishRefresh()
            }
            // Ends the refresh at once and flags it as failed.
            onPageError = { description ->
                LogUtil.e("onPageError=$description", tag = TAG, writeToFile = true)
                mBinding.refreshLayout.finishRefresh(0, false, null)
            }
            onOpenExternal = this@CommonWebViewActivity::openExternalUri
            // Returns whether the chooser launched, so the caller can tell that no result will
            // arrive.
            onFileChooser = { intent ->
                runCatching {
                    fileChooserLauncher.launch(intent)
                }.onFailure {
                    LogUtil.e(it.message ?: "", tag = TAG, writeToFile = true)
                }.isSuccess
            }
        }
    }

    private fun configureRefresh() {
        // Pull-to-refresh is allowed only while the web content is scrolled to the top; load-more
        // is never allowed.
        val decider = object : ScrollBoundaryDecider {
            override fun canRefresh(content: View): Boolean {
                return !mBinding.webContent.canScrollUp()
            }

            override fun canLoadMore(content: View): Boolean {
                return false
            }
        }
        mBinding.refreshLayout.apply {
            // Refresh is enabled only when no inline HTML was passed.
            setEnableRefresh(mHtmlContent.isNullOrEmpty())
            setEnableLoadMore(false)
            setOnRefreshListener { loadWebPage() }
            setScrollBoundaryDecider(decider)
        }
    }

    private fun readArguments() {
        intent?.run {
            mTitle = getStringExtra(KEY_TITLE)
            mUrl = getStringExtra(KEY_URL)
            mBaseUrl = getStringExtra(KEY_BASE_URL)
            mHtmlContent = getStringExtra(KEY_HTML_CONTENT)
            isReceivedTitle = getBooleanExtra(KEY_IS_RECEIVED_TITLE, true)
            useLocalHtmlStyle = getBooleanExtra(KEY_USE_LOCAL_HTML_STYLE, false)
            useUrlCache = getBooleanExtra(KEY_USE_URL_CACHE, true)
            // A resource ID of 0, the default, means no icon; only a positive ID shows the right
            // icon.
            getIntExtra(KEY_ICON, 0).takeIf { it > 0 }?.let {
                mBinding.titleBar.setRightIvIconVisibility(View.VISIBLE)
                mBinding.titleBar.setRightIvIconImageResource(it)
            }
        }
    }

    /**
     * Inline HTML wins over the URL, and with neither the error view is shown. The work runs in
     * lifecycleScope so the suspend styled path is cancelled with the activity.
     */
    private fun loadWebPage() {
        lifecycleScope.launch {
            val htmlContent = mHtmlContent
            val url = mUrl

            when {
                htmlContent.isNullOrEmpty().not() -> {
                    mBinding.webContent.webView.clearHistory()
                    mBinding.webContent.loadHtml(mBaseUrl, htmlContent!!)
                }

                url.isNullOrEmpty().not() -> {
                    if (useLocalHtmlStyle) {
                        loadUrlWithLocalHtmlStyle(url!!)
                    } else {
                        // On a retry or refresh the web view already holds a page, so it reloads
                        // that page; it loads mUrl only when nothing or about:blank is showing.
                        val currentUrl = mBinding.webContent.webView.url
                        if (currentUrl.isNullOrEmpty() || currentUrl == ABOUT_BLANK) {
                            mBinding.webContent.loadUrl(url!!)
                        } else {
                            mBinding.webContent.reload()
                        }
                    }
                }

                else -> {
                    mBinding.webContent.showError()
                }
            }
        }
    }

    /**
     * Returns true when the back press was consumed. A full-screen view is closed first. For
     * example, when the current original URL equals mUrl, the result is false and the caller
     * closes the page.
     */
    private fun navigateBackInWebView(): Boolean {
        if (mBinding.webContent.handleFullScreenBack()) return true

        // The entry url and the video list page are not left through the web history.
        val currentOriginalUrl = mBinding.webContent.currentOriginalUrl()
        val shouldGoBack = currentOriginalUrl != mUrl &&
            (currentOriginalUrl == null || !currentOriginalUrl.contains(HttpConstant.HTML_VIDEO_LIST))
        // Thanks to short-circuiting, goBack runs only when both history and the URL rules allow a
        // step back.
        return mBinding.webContent.canGoBack() && shouldGoBack &&
            mBinding.webContent.goBack()
    }

    private fun navigateBackToEntryPage(): Boolean {
        if (mBinding.webContent.handleFullScreenBack()) return true
        return mBinding.webContent.goBackToEntryPage()
    }

    /**
     * intent: URIs are parsed as intent URIs. Adding BROWSABLE and clearing the component and
     * selector make the system resolve the link like a browser link instead of targeting a named
     * component. When nothing resolves, the browser_fallback_url extra is opened only if its
     * scheme is http or https. Any exception is logged and yields false.
     */
    internal fun openExternalUri(uri: Uri): Boolean {
        return runCatching {
            val intent = if (uri.scheme.equals(SCHEME_INTENT, ignoreCase = true)) {
                Intent.parseUri(uri.toString(), Intent.URI_INTENT_SCHEME)
            } else {
                Intent(Intent.ACTION_VIEW, uri)
            }
            intent.apply {
                addCategory(Intent.CATEGORY_BROWSABLE)
                component = null
                selector = null
            }
            val opened = if (intent.resolveActivity(packageManager) != null) {
                startActivity(intent)
                true
            } else {
                val fallbackUrl = intent.getStringExtra(BROWSER_FALLBACK_URL)
                val fallbackUri = fallbackUrl?.let(Uri::parse)
                val fallbackScheme = fallbackUri?.scheme?.lowercase(Locale.ROOT)
                val canFallback = fallbackScheme != null && fallbackUri != null &&
                    fallbackScheme in WEB_SCHEMES
                if (canFallback) {
                    startActivity(Intent(Intent.ACTION_VIEW, fallbackUri))
                }
                canFallback
            }
            opened
        }.onFailure {
            LogUtil.e(it.message ?: "", tag = TAG, writeToFile = true)
        }.getOrDefault(false)
    }

    /**
     * Order: cache, then network, then cache write, then render. The raw fetched HTML is what gets
     * cached, and styling is applied again on every render.
     */
    private suspend fun loadUrlWithLocalHtmlStyle(url: String) {
        mBinding.webContent.showLoading()

        val cachedHtml = if (useUrlCache) {
            readStyledHtmlCache(url)
        } else {
            null
        }
        if (cachedHtml.isNullOrEmpty().not()) {
            renderStyledHtml(url, cachedHtml!!)
            return
        }
        val sourceHtml = runCatching {
            fetchRemoteHtml(url)
        }.onFailure {
            LogUtil.e(it.message ?: "", tag = TAG, writeToFile = true)
        }.getOrNull()

        // An empty result covers both a non-2xx response and a thrown exception, since getOrNull
        // turns the exception into null.
        if (sourceHtml.isNullOrEmpty()) {
            mBinding.webContent.showError(url)
            return
        }

        if (useUrlCache) {
            writeStyledHtmlCache(url, sourceHtml)
        }
        renderStyledHtml(url, sourceHtml)
    }

    /**
     * Runs on the IO dispatcher. A non-2xx status returns an empty string instead of throwing, and
     * the connection is disconnected in every case.
     */
    private suspend fun fetchRemoteHtml(url: String): String = withContext(Dispatchers.IO) {
        val connection = URL(url).openConnection() as HttpURLConnection
        connection.connectTimeout = NETWORK_TIMEOUT_MILLIS
        connection.readTimeout = NETWORK_TIMEOUT_MILLIS
        connection.requestMethod = HTTP_GET
        try {
            if (connection.responseCode !in HTTP_SUCCESS_RANGE) return@withContext ""
            val bytes = connection.inputStream.let {
                // The charset comes from the Content-Type header, and readText reads the whole
                // body into memory.
                it.bufferedReader(charset = connection.contentType.resolveCharset()).use { r -> r.readText() }
            }
            bytes
        } finally {
            connection.disconnect()
        }
    }

    private suspend fun readStyledHtmlCache(url: String): String? =
        withContext(Dispatchers.IO) {
            val cacheFile = getStyledHtmlCacheFile(url)
            if (cacheFile.exists().not()) return@withContext null
            runCatching {
                cacheFile.readText(Charsets.UTF_8)
            }.getOrNull()
        }

    private suspend fun writeStyledHtmlCache(url: String, html: String): Result<Unit> =
        withContext(Dispatchers.IO) {
            runCatching {
                val cacheFile = getStyledHtmlCacheFile(url)
                cacheFile.parentFile?.mkdirs()
                cacheFile.writeText(html, Charsets.UTF_8)
            }.onFailure {
                LogUtil.e(it.message ?: "", tag = TAG, writeToFile = true)
            }
        }

    /**
     * The path is cacheDir/styled_html_cache/<language>/<SHA-256 hex of url>.html, with "en" used
     * when the language is blank, so one URL is cached separately for each app language.
     */
    private fun getStyledHtmlCacheFile(url: String): File {
        val language = SdkInfoKtx.getAppHttpLanguage().ifBlank { "en" }
        return File(
            File(File(cacheDir, STYLED_HTML_CACHE_DIR), language),
            "${sha256(url)}.html"
        )
    }

    /**
     * Only the fetched page's body is kept and wrapped in the local head and foot. The base URL is
     * mBaseUrl if set, otherwise it is derived from the page URL so relative links still resolve.
     */
    private fun renderStyledHtml(url: String, html: String) {
        val head = HtmlConversionUtil.getHtmlHead()
        val body = addImageLoadingHints(extractBodyContent(html))
        val foot = HtmlConversionUtil.getHtmlFoot()
        val styledHtml = "$head$body$foot"
        mBinding.webContent.webView.clearHistory()
        mBinding.webContent.loadHtml(mBaseUrl ?: getBaseUrl(url), styledHtml)
    }

    /**
     * Takes the contents of the first body element, matched lazily across line breaks; when no
     * body tag matches, the whole string is used.
     */
    private fun extractBodyContent(html: String): String =
        BODY_REGEX.find(html)?.groups?.get(1)?.value ?: html

    /**
     * Each img tag gets loading="lazy" and decoding="async" unless it already has that attribute.
     * For example, <img src="a.png"> becomes <img loading="lazy" src="a.png"> and then <img
     * decoding="async" loading="lazy" src="a.png">.
     */
    private fun addImageLoadingHints(html: String): String =
        IMAGE_TAG_REGEX.replace(html) { match ->
            val imageTag = match.value
            val withLoading = if (imageTag.contains(IMAGE_LOADING_ATTRIBUTE_REGEX)) {
                imageTag
            } else {
                IMAGE_TAG_START_REGEX.replaceFirst(imageTag, """<img loading="lazy"""")
            }
            if (withLoading.contains(IMAGE_DECODING_ATTRIBUTE_REGEX)) {
                withLoading
            } else {
                IMAGE_TAG_START_REGEX.replaceFirst(
                    withLoading,
                    """<img decoding="async"""",
                )
            }
        }

    /**
     * Example: text/html; charset="ISO-8859-1" splits on ";", finds the charset= part, takes the
     * text after "=" and strips spaces and quotes, giving ISO-8859-1. A null header, a missing
     * parameter or an unknown name falls back to UTF-8.
     */
    internal fun String?.resolveCharset(): Charset {
        val charsetName = this
            ?.split(";")
            ?.firstOrNull { it.trim().startsWith("charset=") }
            ?.substringAfter("=")
            ?.trim()
            ?.trim('"')
        return runCatching {
            if (charsetName.isNullOrEmpty()) Charsets.UTF_8 else Charset.forName(charsetName)
        }.getOrDefault(Charsets.UTF_8)
    }

    private fun getBaseUrl(url: String): String {
        val uri = URL(url)
        val path = uri.path.substringBeforeLast("/")
        return "${uri.protocol}://${uri.authority}$path/"
    }

    /**
     * The 32 digest bytes are formatted as unsigned two-digit lowercase hex, giving a 64-character
     * file name.
     */
    private fun sha256(input: String): String {
        val bytes = MessageDigest.getInstance("SHA-256")
            .digest(input.toByteArray(Charsets.UTF_8))
        return bytes.joinToString(separator = "") {
            String.format(Locale.ROOT, "%02x", it)
        }
    }

    companion object {
        private const val TAG = "CommonWebViewActivity"
        private const val STYLED_HTML_CACHE_DIR = "styled_html_cache"
        private const val STATE_WEB_VIEW = "common_web_view_state"
        private const val NATIVE_BRIDGE_NAME = "nativeFunction"
        private const val BROWSER_FALLBACK_URL = "browser_fallback_url"
        private const val SCHEME_INTENT = "intent"
        private val WEB_SCHEMES = setOf("http", "https")
        private const val HTTP_GET = "GET"
        private val HTTP_SUCCESS_RANGE = 200..299
        private const val NETWORK_TIMEOUT_MILLIS = 15_000
        private const val ABOUT_BLANK = "about:blank"
        private val BODY_REGEX = Regex(
            "<body[^>]*>(.*?)</body>",
            setOf(RegexOption.IGNORE_CASE, RegexOption.DOT_MATCHES_ALL)
        )
        private val IMAGE_TAG_REGEX = Regex("<img\\b[^>]*>", RegexOption.IGNORE_CASE)
        private val IMAGE_TAG_START_REGEX = Regex("^<img\\b", RegexOption.IGNORE_CASE)
        private val IMAGE_LOADING_ATTRIBUTE_REGEX =
            Regex("\\bloading\\s*=", RegexOption.IGNORE_CASE)
        private val IMAGE_DECODING_ATTRIBUTE_REGEX =
            Regex("\\bdecoding\\s*=", RegexOption.IGNORE_CASE)

        const val KEY_TITLE = "title"
        const val KEY_URL = "url"
        const val KEY_BASE_URL = "base_url"
        const val KEY_HTML_CONTENT = "html_content"
        const val KEY_EXTRAS = "extras"

        /**
         * Every option becomes an intent extra, including null title, base URL and HTML values. A
         * non-Activity context needs FLAG_ACTIVITY_NEW_TASK to start an activity.
         */
        fun toCommonWebViewPage(
            context: Context,
            title: String?,
            url: String,
            icon: Int? = null,
            extras: Bundle? = null,
            isReceivedTitle: Boolean = true,
            baseUrl: String? = null,
            htmlContent: String? = null,
            useLocalHtmlStyle: Boolean = false,
            useUrlCache: Boolean = true,
        ) {
            Intent(context, CommonWebViewActivity::class.java).apply {
                putExtra(KEY_TITLE, title)
                putExtra(KEY_URL, url)
                icon?.let { putExtra(KEY_ICON, it) }
                extras?.let { putExtra(KEY_EXTRAS, it) }
                putExtra(KEY_IS_RECEIVED_TITLE, isReceivedTitle)
                putExtra(KEY_BASE_URL, baseUrl)
                putExtra(KEY_HTML_CONTENT, htmlContent)
                putExtra(KEY_USE_LOCAL_HTML_STYLE, useLocalHtmlStyle)
                putExtra(KEY_USE_URL_CACHE, useUrlCache)
                if (context !is Activity) {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                context.startActivity(this)
            }
        }

        /**
         * Opens the URL with the defaults: no icon, no extras, and page titles shown.
         */
        fun toCommonWebViewPage(context: Context, title: String?, url: String) {
            toCommonWebViewPage(context, title, url, null, null, true)
        }

        /**
         * Deletes the cached styled pages for every language at once.
         */
        fun clearStyledRemoteHtmlCache(context: Context) {
            val cacheDir = File(context.cacheDir, STYLED_HTML_CACHE_DIR)
            if (cacheDir.exists()) {
                cacheDir.deleteRecursively()
            }
        }

        /**
         * Passes an empty URL, so loadWebPage takes the inline HTML branch; page titles are
         * ignored, so the given title stays.
         */
        fun toLocalCommonWebViewPage(
            context: Context,
            title: String?,
            htmlContent: String,
            baseUrl: String? = null,
        ) {
            toCommonWebViewPage(
                context = context,
                title = title,
                url = "",
                isReceivedTitle = false,
                baseUrl = baseUrl,
                htmlContent = htmlContent,
            )
        }

        /**
         * Always uses the styled path, so the remote page is fetched natively and wrapped in the
         * local head and foot.
         */
        fun toStyledRemoteWebViewPage(
            context: Context,
            title: String?,
            url: String,
            isReceivedTitle: Boolean = false,
            useUrlCache: Boolean = true,
        ) {
            toCommonWebViewPage(
                context = context,
                title = title,
                url = url,
                isReceivedTitle = isReceivedTitle,
                useLocalHtmlStyle = true,
                useUrlCache = useUrlCache,
            )
        }

        const val KEY_ICON = "icon"
        const val KEY_IS_RECEIVED_TITLE = "isReceivedTitle"
        const val KEY_USE_LOCAL_HTML_STYLE = "use_local_html_style"
        const val KEY_USE_URL_CACHE = "use_url_cache"

        const val KEY_CLASS_NAME = "class_name"
        const val SEARCH_CONTENT_INTENT = "search_content_intent"
        const val KEY_IS_SEARCH = "is_search"
    }

    /**
     * isSearch defaults to true. In that case the class named in the extras is loaded by
     * reflection and started only if it is an AppCompatActivity subclass, with mTitle passed as
     * the search content. A missing name makes Class.forName fail, which is logged. Otherwise
     * another instance of this page opens without extras, so its icon does nothing.
     */
    private fun handleTitleBarAction(extras: Bundle) {
        val isSearch = extras.getBoolean(KEY_IS_SEARCH, true)
        if (isSearch) {
            runCatching {
                val clazz = Class.forName(extras.getString(KEY_CLASS_NAME) ?: "")
                if (AppCompatActivity::class.java.isAssignableFrom(clazz)) {
                    Intent(this, clazz).apply {
                        mTitle?.let { putExtra(SEARCH_CONTENT_INTENT, it) }
                        startActivity(this)
                    }
                }
            }.onFailure {
                LogUtil.e(it.message ?: "", tag = TAG, writeToFile = true)
            }
        } else {
            toCommonWebViewPage(
                context = this,
                title = extras.getString(KEY_TITLE) ?: "",
                url = extras.getString(KEY_URL) ?: "",
                icon = extras.getInt(KEY_ICON, 0),
                extras = null,
                isReceivedTitle = extras.getBoolean(KEY_IS_RECEIVED_TITLE, true),
            )
        }
    }
}
