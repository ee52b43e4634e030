/*
 * A FrameLayout that hosts one WebView from an inflated binding and layers a loading overlay, a
 * progress bar and an error view over it. Loads go through loadUrl, loadHtml or reload, each
 * calling showLoading first. The WebViewClient then moves the page to finished, confirmed by a
 * visual state callback keyed to pageGeneration, or to the error view, and mainFrameFailed with
 * pageGeneration lets late callbacks from an older load be dropped. Top-level navigation is
 * filtered by scheme. Popups opened by a user gesture get their own WebViews, which pass their URL
 * back to the main view and are then destroyed. destroySafely must be the last call, after which
 * most public methods return early.
 */
package com.telmeno.telmeno.ui.webview

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.os.Bundle
import android.os.Message
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.SslErrorHandler
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout

import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.core.view.isInvisible
import androidx.core.view.isVisible

import com.telmeno.telmeno.R
import com.telmeno.telmeno.config.TargetTabletConfig
import com.telmeno.telmeno.databinding.ViewCommonWebViewBinding
import com.telmeno.baselibrary.utils.SystemBarHelper

import java.io.File
import java.util.Locale

/**
 * Callers own the lifecycle and forward pause and resume, state saving, back presses and file
 * chooser results to this view.
 */
class CommonWebViewHost @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

  private companion object {
    const val MIME_HTML = "text/html"
    const val UTF_8 = "utf-8"
    /**
     * Main-frame responses at or above this code count as failures, so 404 and 500 show the error
     * view while redirects do not.
     */
    const val HTTP_ERROR_CODE = 400
    const val SCHEME_HTTP = "http"
    const val SCHEME_HTTPS = "https"
    const val SCHEME_FILE = "file"
    /**
     * Schemes the WebView handles itself, so navigation to them is never intercepted.
     */
    val INTERNAL_SCHEMES = setOf("about", "data", "blob", "javascript")

    /**
     * Progress reported during a load is clamped to 8..95, so the bar never looks empty and
     * reaches 100 only in finishLoading. For example, a report of 3 shows 8 and a report of 99
     * shows 95.
     */
    const val MIN_VISIBLE_PROGRESS = 8
    const val MAX_LOADING_PROGRESS = 95
    const val COMPLETE_PROGRESS = 100
    const val LOADING_FADE_DURATION_MILLIS = 180L
    const val PROGRESS_FINISH_DELAY_MILLIS = 80L
  }

  private val binding = ViewCommonWebViewBinding.inflate(
    LayoutInflater.from(context),
    this,
    true
  )
  /**
   * Membership decides whether destroyPopupWebView does anything, so each popup is torn down at
   * most once.
   */
  private val popupWebViews = mutableSetOf<WebView>()
  private val javascriptInterfaceNames = mutableSetOf<String>()
  private var customView: View? = null
  private var customViewCallback: WebChromeClient.CustomViewCallback? = null
  /**
   * The chooser callback that is still waiting for an answer. It is answered once, with null when
   * nothing was chosen, and then cleared.
   */
  private var pendingFileCallback: ValueCallback<Array<Uri>>? = null
  private var retryAction: (() -> Unit)? = null
  /**
   * Canonical path under which file URLs may load. When it is null, every file navigation is
   * refused.
   */
  private var trustedFileRoot: File? = null
  /**
   * Back-forward list index that goBackToEntryPage returns to.
   */
  private var entryHistoryIndex = 0
  /**
   * Once a page has finished, showLoading shows only the progress bar and no longer shows the full
   * loading overlay.
   */
  private var hasCommittedPage = false
  private var destroyed = false
  // Incremented per main-frame load so that stale visual state callbacks are ignored.
  private var pageGeneration = 0L
  /**
   * Last generation finished by a visual state callback, so onComplete acts at most once per
   * generation.
   */
  private var completedPageGeneration = -1L
  /**
   * While this is true, progress and finish callbacks are ignored until showLoading clears it.
   */
  private var mainFrameFailed = false
  // Main-frame URL whose HTTP error may arrive before its onPageStarted.
  private var httpErrorUrl: String? = null

  var onTitleChanged: ((String) -> Unit)? = null
  var onPageStarted: ((String?) -> Unit)? = null
  var onPageFinished: ((String?) -> Unit)? = null
  var onPageError: ((String?) -> Unit)? = null
  /**
   * The return value is ignored here, and the URI counts as consumed either way.
   */
  var onOpenExternal: ((Uri) -> Boolean)? = null
  /**
   * Should launch the intent and return true. The result comes back through
   * deliverFileChooserResult.
   */
  var onFileChooser: ((Intent) -> Boolean)? = null

  val webView: WebView
    get() = binding.webView

  @SuppressLint("SetJavaScriptEnabled")
  private fun configureWebView() {
    // JavaScript and DOM storage are enabled, while file and content access are off and mixed
    // content is blocked. configureLocalFileAccess later enables file access only for file base
    // URLs.
    webView.settings.apply {
      javaScriptEnabled           = true
      domStorageEnabled           = true
      loadsImagesAutomatically    = true
      cacheMode                   = WebSettings.LOAD_DEFAULT
      mixedContentMode            = WebSettings.MIXED_CONTENT_NEVER_ALLOW
      allowContentAccess          = false
      allowFileAccess             = false
      allowFileAccessFromFileURLs = false
      allowUniversalAccessFromFileURLs = false
      safeBrowsingEnabled         = true
      mediaPlaybackRequiresUserGesture = true
      javaScriptCanOpenWindowsAutomatically = false
      // Multiple-window support makes the engine ask onCreateWindow for new windows instead of
      // opening them in this view.
      setSupportMultipleWindows(true)
      setSupportZoom(true)
      builtInZoomControls         = true
      displayZoomControls         = false
      useWideViewPort             = true
      loadWithOverviewMode        = true
    }
    webView.setBackgroundColor(ContextCompat.getColor(context, R.color.cmBgPage))
    CookieManager.getInstance().apply {
      setAcceptCookie(true)
      // Third-party cookies are rejected for this WebView only.
      setAcceptThirdPartyCookies(webView, false)
    }

    webView.webViewClient = createWebViewClient()
    webView.webChromeClient = createWebChromeClient()
  }

  private fun createWebViewClient(): WebViewClient = object : WebViewClient() {
    override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
      // Bumping the generation makes any visual state callback posted for the previous load fail
      // its requestId check.
      pageGeneration++
      // An HTTP error for this URL can arrive first; its error state is kept.
      if (!(mainFrameFailed && url == httpErrorUrl)) showLoading()
      onPageStarted?.invoke(url)
    }

    override fun onPageFinished(view: WebView, url: String?) {
      // A failed main frame still reports finished. Returning here keeps the error view up.
      if (mainFrameFailed) return

      // Finishing waits until the new content is actually drawn, so the overlay fades over a
      // rendered page. The generation doubles as the request id.
      view.postVisualStateCallback(
        pageGeneration,
        object : WebView.VisualStateCallback() {
          override fun onComplete(requestId: Long) {
            // Drops the callback if the view is destroyed, the load failed, or a newer load
            // started. For example, a callback posted for generation 5 is dropped when a redirect
            // has moved the generation to 6. It is also dropped if this generation has already
            // finished.
            if (
              destroyed ||
              mainFrameFailed ||
              requestId != pageGeneration ||
              completedPageGeneration == requestId
            ) {
              return
            }

            completedPageGeneration = requestId
            finishLoading()
            onPageFinished?.invoke(url)
          }
        }
      )
    }

    override fun onReceivedError(
      view: WebView,
      request: WebResourceRequest,
      error: WebResourceError
    ) {
      // Subresource failures are ignored, and only a failed main document switches to the error
      // view.
      if (request.isForMainFrame) showError(request.url.toString())
    }

    override fun onReceivedHttpError(
      view: WebView,
      request: WebResourceRequest,
      errorResponse: WebResourceResponse
    ) {
      if (request.isForMainFrame && errorResponse.statusCode >= HTTP_ERROR_CODE) {
        showError(request.url.toString())
        // Recorded so that an onPageStarted for the same URL arriving later leaves the error view
        // in place.
        httpErrorUrl = request.url.toString()
      }
    }

    override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
      // Every certificate error cancels the load and shows the error view. There is no path that
      // proceeds past the error.
      handler.cancel()
      showError(error.url)
    }

    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
      // Only top-level navigations are filtered, and subframe loads pass through unchanged.
      if (!request.isForMainFrame) return false
      val uri = request.url
      val scheme = uri.scheme?.lowercase(Locale.ROOT)
      if (scheme in INTERNAL_SCHEMES) return false
      // Returning true blocks the load, so file URLs outside the trusted root are dropped without
      // notice.
      if (scheme == "file") return !isTrustedLocalFile(uri)
      if (scheme == SCHEME_HTTP || scheme == SCHEME_HTTPS) return false
      // Any other scheme, including a URI with no scheme at all, goes to the callback and is never
      // loaded here.
      onOpenExternal?.invoke(uri)
      return true
    }
  }

  private fun createWebChromeClient(): WebChromeClient = object : WebChromeClient() {
    override fun onProgressChanged(view: WebView, newProgress: Int) {
      // Popups share this chrome client, so their progress is filtered out, as is any progress
      // after a failure.
      if (view != webView || mainFrameFailed) return
      val indicator = binding.webProgress
      // showLoading leaves the bar indeterminate, and the first real report switches it to
      // determinate at the minimum value.
      if (indicator.isIndeterminate) {
        indicator.isIndeterminate = false
        indicator.progress = MIN_VISIBLE_PROGRESS
      }
      val targetProgress = newProgress.coerceIn(MIN_VISIBLE_PROGRESS, MAX_LOADING_PROGRESS)
      // The bar never moves backwards. For example, at 60 a new report of 10 keeps 60.
      indicator.progress = maxOf(indicator.progress, targetProgress)
      indicator.alpha = 1f
      indicator.isVisible = true
    }

    override fun onReceivedTitle(view: WebView, title: String?) {
      if (view != webView) return
      title?.takeIf { it.isNotBlank() }?.let { onTitleChanged?.invoke(it) }
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreateWindow(
      view: WebView,
      isDialog: Boolean,
      isUserGesture: Boolean,
      resultMsg: Message
    ): Boolean {
      // Windows not opened by a user gesture are refused by returning false.
      if (destroyed || !isUserGesture) return false
      val transport = resultMsg.obj as? WebView.WebViewTransport ?: return false
      val popupWebView = WebView(context)
      popupWebView.settings.javaScriptEnabled = true
      popupWebView.settings.domStorageEnabled = true
      popupWebView.settings.javaScriptCanOpenWindowsAutomatically = false
      popupWebView.webViewClient = createPopupWebViewClient()
      // Popups reuse this client, so their file chooser and close requests land here too. The view
      // checks above filter out their titles and progress.
      popupWebView.webChromeClient = this
      popupWebViews += popupWebView
      transport.webView = popupWebView
      // Hands the new WebView back to the engine, which then loads the popup's URL into it.
      resultMsg.sendToTarget()
      return true
    }

    override fun onCloseWindow(window: WebView) {
      // Only views in popupWebViews are destroyed, so a close request from the main view does
      // nothing.
      destroyPopupWebView(window)
    }

    override fun onShowFileChooser(
      webView: WebView,
      filePathCallback: ValueCallback<Array<Uri>>,
      fileChooserParams: FileChooserParams
    ): Boolean {
      // An earlier chooser that is still pending is answered with null before it is replaced.
      pendingFileCallback?.onReceiveValue(null)
      pendingFileCallback = filePathCallback
      // If createIntent throws, it is treated the same as having no chooser.
      val chooserIntent = runCatching { fileChooserParams.createIntent() }.getOrNull()
      val launched = chooserIntent != null && onFileChooser?.invoke(chooserIntent) == true

      if (!launched) {
        pendingFileCallback?.onReceiveValue(null)
        pendingFileCallback = null
      }
      // Returns true even when the callback was answered with null immediately, since the callback
      // has already been taken over.
      return true
    }

    override fun onShowCustomView(view: View, callback: CustomViewCallback) {
      showCustomView(view, callback)
    }

    override fun onHideCustomView() {
      hideCustomView()
    }
  }

  private fun createPopupWebViewClient(): WebViewClient = object : WebViewClient() {
    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
      if (!request.isForMainFrame) return false
      return openPopupUrlInCurrentView(request.url).also { openedInCurrentWebView ->
        if (openedInCurrentWebView) {
          // The popup is destroyed on a later main-loop pass instead of inside its own callback.
          view.post { destroyPopupWebView(view) }
        }
      }
    }

    override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
      // Catches URLs the popup starts loading directly. Internal schemes such as about stay in the
      // popup because openPopupUrlInCurrentView returns false for them.
      val popupUri = url?.takeIf { it.isNotBlank() }?.toUri() ?: return
      if (!openPopupUrlInCurrentView(popupUri)) return
      view.stopLoading()
      view.post { destroyPopupWebView(view) }
    }
  }

  internal fun destroyPopupWebView(popupWebView: WebView) {
    if (!popupWebViews.remove(popupWebView)) return
    popupWebView.stopLoading()
    // Clients are replaced before destroy, so a dying popup cannot call back into this host.
    popupWebView.webChromeClient = WebChromeClient()
    popupWebView.webViewClient = WebViewClient()
    popupWebView.removeAllViews()
    popupWebView.destroy()
  }

  private fun openPopupUrlInCurrentView(uri: Uri): Boolean {
    // After destroy this reports the URL as handled, so popups stop and are torn down without
    // loading anything.
    if (destroyed) return true

    return when (uri.scheme?.lowercase(Locale.ROOT)) {
      SCHEME_HTTP, SCHEME_HTTPS -> {
        loadUrl(uri.toString())
        true
      }
      SCHEME_FILE -> {
        if (isTrustedLocalFile(uri)) {
          showLoading()
          // Calls webView.loadUrl directly rather than this class's loadUrl, which would clear the
          // trusted root and disable file access.
          webView.loadUrl(uri.toString())
        }
        // File URLs are consumed either way, and untrusted ones are simply dropped.
        true
      }
      in INTERNAL_SCHEMES -> false
      else -> {
        onOpenExternal?.invoke(uri)
        true
      }
    }
  }

  init {
    configureWebView()
    // Falls back to reload when no retry action is set. showLoading runs first, so the error view
    // clears even if the action starts no load.
    binding.retryButton.setOnClickListener {
      showLoading()
      (retryAction ?: ::reload).invoke()
    }
  }

  fun setRetryAction(action: () -> Unit) {
    retryAction = action
  }

  fun loadUrl(url: String) {
    if (destroyed) return
    val trimmedUrl = url.takeIf { it.isNotBlank() } ?: return
    // A plain URL load revokes file access and clears the trusted root.
    configureLocalFileAccess(null)
    showLoading()
    webView.loadUrl(trimmedUrl)
  }

  fun loadHtml(baseUrl: String?, html: String) {
    if (destroyed) return
    // A file base URL grants file access under its path, while any other base URL, including null,
    // revokes it.
    configureLocalFileAccess(baseUrl)
    showLoading()
    webView.loadDataWithBaseURL(baseUrl, html, MIME_HTML, UTF_8, null)
  }

  fun reload() {
    if (destroyed) return
    showLoading()
    webView.reload()
  }

  fun goBack(): Boolean {
    if (destroyed || !webView.canGoBack()) return false
    webView.goBack()
    return true
  }
  fun canGoBack(): Boolean = !destroyed && webView.canGoBack()

  fun markCurrentPageAsEntry() {
    if (destroyed) return
    // An empty history reports index -1, which is stored as 0.
    entryHistoryIndex = webView.copyBackForwardList().currentIndex.coerceAtLeast(0)
  }

  fun goBackToEntryPage(): Boolean {
    if (destroyed) return false
    val history = webView.copyBackForwardList()
    val currentIndex = history.currentIndex
    // For example, with entry 2 and current 5 it goes back 3 steps to index 2. With current 1 the
    // target clamps to 1, and nothing happens.
    val targetIndex = entryHistoryIndex.coerceIn(0, currentIndex.coerceAtLeast(0))
    if (currentIndex <= targetIndex) return false
    webView.goBackOrForward(targetIndex - currentIndex)
    return true
  }

  fun currentOriginalUrl(): String? {
    if (destroyed) return null
    // originalUrl is the URL that was requested, before any redirects.
    return webView.copyBackForwardList().currentItem?.originalUrl
  }

  fun canScrollUp(): Boolean = !destroyed && webView.canScrollVertically(-1)

  fun onPause() {
    if (!destroyed) webView.onPause()
  }

  fun onResume() {
    if (!destroyed) webView.onResume()
  }

  fun saveState(outState: Bundle) {
    if (!destroyed) webView.saveState(outState)
  }

  fun restoreState(state: Bundle?, localBaseUrl: String?): Boolean {
    if (destroyed || state == null) return false
    configureLocalFileAccess(localBaseUrl)
    // restoreState returns null when nothing could be restored.
    val restored = webView.restoreState(state) != null
    if (restored) {
      // A restored page counts as committed, so later loads show only the progress bar. The entry
      // index resets to the oldest history item.
      hasCommittedPage = true
      entryHistoryIndex = 0
      binding.loadingState.isVisible = false
      binding.webProgress.isVisible = false
    }
    return restored
  }

  fun handleFullScreenBack(): Boolean {
    if (customView == null) return false
    hideCustomView()
    return true
  }

  fun deliverFileChooserResult(resultCode: Int, data: Intent?) {
    // parseResult yields null on cancel, and with no pending callback this does nothing.
    pendingFileCallback?.onReceiveValue(
      WebChromeClient.FileChooserParams.parseResult(resultCode, data)
    )
    pendingFileCallback = null
  }

  fun addJavascriptInterface(name: String, bridge: Any) {
    if (destroyed) return
    webView.addJavascriptInterface(bridge, name)
    javascriptInterfaceNames += name
  }

  fun destroySafely() {
    if (destroyed) return
    // Invalidates any visual state callbacks still outstanding before teardown starts.
    pageGeneration++
    cancelLoadingAnimations()
    hideCustomView()
    pendingFileCallback?.onReceiveValue(null)
    pendingFileCallback = null
    retryAction = null
    onTitleChanged = null
    onPageStarted = null
    onPageFinished = null
    onPageError = null
    onOpenExternal = null
    onFileChooser = null
    // The set is copied first because destroyPopupWebView removes entries from it.
    popupWebViews.toList().forEach(::destroyPopupWebView)
    webView.stopLoading()
    javascriptInterfaceNames.forEach(webView::removeJavascriptInterface)
    javascriptInterfaceNames.clear()
    // Inert clients stop further callbacks from reaching this host during destroy.
    webView.webChromeClient = WebChromeClient()
    webView.webViewClient = WebViewClient()
    webView.clearHistory()
    webView.removeAllViews()
    (webView.parent as? ViewGroup)?.removeView(webView)
    webView.destroy()
    // Set last, so hideCustomView above still restores the live WebView's visibility.
    destroyed = true
  }

  // A file URI is trusted only if it resolves to the trusted root or a path below it.
  private fun isTrustedLocalFile(uri: Uri): Boolean {
    val root = trustedFileRoot ?: return false
    val target = uri.path
      ?.let { runCatching { File(it).canonicalFile }.getOrNull() }
      ?: return false
    return target == root || target.path.startsWith(root.path + File.separator)
  }

  private fun showCustomView(view: View, callback: WebChromeClient.CustomViewCallback) {
    // Only one custom view is shown at a time, so a second request is declined at once.
    if (customView != null) {
      callback.onCustomViewHidden()
      return
    }
    val activity = findActivity(context)
    val decorView = activity?.window?.decorView as? ViewGroup
    // Without an activity window there is nowhere to show full screen, so the request is declined.
    if (activity == null || decorView == null) {
      callback.onCustomViewHidden()
      return
    }
    customView = view
    customViewCallback = callback
    view.setBackgroundColor(android.graphics.Color.BLACK)
    // -1 is MATCH_PARENT, so the view covers the whole decor view.
    decorView.addView(view, ViewGroup.LayoutParams(-1, -1))
    webView.isInvisible = true
    WindowCompat.getInsetsController(activity.window, decorView).apply {
      systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
      // The tablet configuration keeps the status bar and hides only navigation. Otherwise every
      // system bar hides, and a swipe brings them back briefly.
      if (TargetTabletConfig.isEnabled(activity)) {
        show(WindowInsetsCompat.Type.statusBars())
        hide(WindowInsetsCompat.Type.navigationBars())
      } else {
        hide(WindowInsetsCompat.Type.systemBars())
      }
    }
  }

  private fun hideCustomView() {
    val view = customView ?: return
    val activity = findActivity(context)
    (view.parent as? ViewGroup)?.removeView(view)
    customView = null
    // The view is detached before the WebView is told full screen has ended.
    customViewCallback?.onCustomViewHidden()
    customViewCallback = null
    if (!destroyed) {
      webView.isVisible = true
    }
    activity?.let {
      WindowCompat.getInsetsController(it.window, it.window.decorView)
        .show(WindowInsetsCompat.Type.systemBars())
      // System bars are shown again, and then navigation-bar hiding is reapplied where it is
      // configured.
      SystemBarHelper.hideNavigationBarIfConfigured(it)
    }
  }

  fun showLoading() {
    if (destroyed) return
    cancelLoadingAnimations()
    mainFrameFailed = false
    httpErrorUrl = null
    binding.errorState.isVisible = false
    binding.webView.isVisible = true

    binding.loadingState.alpha = 1f
    // The full overlay appears only before the first committed page. Later loads keep the old page
    // visible under the progress bar.
    binding.loadingState.isVisible = !hasCommittedPage

    binding.webProgress.alpha = 1f
    with(binding.webProgress) {
      // Toggling determinate mode resets the stored progress to the minimum. Otherwise
      // onProgressChanged's maxOf would keep the 100 left by the previous page.
      isIndeterminate = false
      progress = MIN_VISIBLE_PROGRESS
      isIndeterminate = true
      isVisible = true
    }
  }

  private fun finishLoading() {
    hasCommittedPage = true
    binding.webView.isVisible = true
    binding.errorState.isVisible = false

    with(binding.webProgress) {
      isIndeterminate = false
      progress = COMPLETE_PROGRESS
      // Fills the bar, then fades it out after a short delay.
      animate()
        .alpha(0f)
        .setStartDelay(PROGRESS_FINISH_DELAY_MILLIS)
        .setDuration(LOADING_FADE_DURATION_MILLIS)
        .withEndAction {
          // The end action touches no views once the host is destroyed.
          if (!destroyed) {
            binding.webProgress.isVisible = false
            binding.webProgress.alpha = 1f
          }
        }
        .start()
    }

    if (binding.loadingState.isVisible) {
      binding.loadingState.animate()
        .alpha(0f)
        .setDuration(LOADING_FADE_DURATION_MILLIS)
        .withEndAction {
          if (!destroyed) {
            binding.loadingState.isVisible = false
            binding.loadingState.alpha = 1f
          }
        }
        .start()
    }
  }

  /**
   * The default failedUrl is the WebView's current URL.
   */
  fun showError(failedUrl: String? = webView.url) {
    if (destroyed) return
    // Bumping the generation discards any visual state callback already posted for the failed
    // load.
    pageGeneration++
    cancelLoadingAnimations()
    mainFrameFailed = true
    // Clearing this makes the next showLoading show the full overlay again.
    hasCommittedPage = false
    binding.loadingState.isVisible = false
    binding.webProgress.isVisible = false
    binding.webView.isInvisible = true
    binding.errorState.isVisible = true
    // Posted so the announcement runs after the error view has become visible.
    binding.errorState.post {
      binding.errorState.announceForAccessibility(context.getString(R.string.commonCueNetErrorToast))
    }
    onPageError?.invoke(failedUrl)
  }

  private fun cancelLoadingAnimations() {
    binding.webProgress.animate().cancel()
    binding.loadingState.animate().cancel()
  }

  // File access is only enabled when the page is loaded from a file base URL.
  private fun configureLocalFileAccess(baseUrl: String?) {
    val baseUri = baseUrl?.toUri()
    val allowed = baseUri?.scheme == SCHEME_FILE
    trustedFileRoot = baseUri?.path
      ?.takeIf { baseUri.scheme == SCHEME_FILE }
      ?.let { runCatching { File(it).canonicalFile }.getOrNull() }
    webView.settings.apply {
      allowFileAccess = allowed
      allowContentAccess = false
      allowFileAccessFromFileURLs = false
      allowUniversalAccessFromFileURLs = false
    }
  }

  /**
   * Unwraps ContextWrapper layers until an Activity is found, returning null if there is none.
   */
  private fun findActivity(context: Context): Activity? = when (context) {
    is Activity -> context
    is ContextWrapper -> findActivity(context.baseContext)
    else -> null
  }
}
