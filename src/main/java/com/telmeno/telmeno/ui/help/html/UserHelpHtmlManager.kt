/*
 * Reads a help page from the app's assets and rebuilds it as a complete HTML document. Both public
 * loaders ask UserHelpUrlManager for the asset path and for whether the 3310 head applies, then
 * share loadAssetHtml. That method keeps only the page's body and wraps it in HtmlConversionUtil's
 * head and foot. It pairs the result with the asset base URL so relative links inside the page
 * resolve within the help assets folder.
 */
package com.telmeno.telmeno.ui.help.html

import android.content.Context
import com.telmeno.telmeno.utils.HtmlConversionUtil

object UserHelpHtmlManager {

    data class HelpHtml(
        val baseUrl: String,
        val content: String
    )

    /**
     * Non-greedy with DOT_MATCHES_ALL, so a body spanning many lines is captured up to the first
     * closing tag; IGNORE_CASE also accepts <BODY>.
     */
    private val BODY_REGEX = Regex("""<body[^>]*>(.*?)</body>""", setOf(RegexOption.IGNORE_CASE, RegexOption.DOT_MATCHES_ALL))

    fun loadDeviceConnection(context: Context, deviceName: String): HelpHtml? {
        return loadAssetHtml(
            context = context,
            assetPath = UserHelpUrlManager.getDeviceConnectionAssetPath(deviceName),
            use3310Style = UserHelpUrlManager.use3310StyleForDeviceConnection()
        )
    }

    fun loadFaq(context: Context, deviceName: String): HelpHtml? {
        return loadAssetHtml(
            context = context,
            assetPath = UserHelpUrlManager.getFaqAssetPath(deviceName),
            use3310Style = UserHelpUrlManager.use3310StyleForFaq(deviceName)
        )
    }

    private fun loadAssetHtml(
        context: Context,
        assetPath: String,
        use3310Style: Boolean
    ): HelpHtml? {
        // Any failure to open or read the asset, such as a missing file, becomes null instead of
        // an exception.
        val htmlContent = runCatching {
            context.assets.open(assetPath).bufferedReader(Charsets.UTF_8).use { reader ->
                reader.readText()
            }
        }.getOrNull() ?: return null

        // Wrap the asset's body in the app's shared HTML head and foot
        val content = buildString {
            append(
                if (use3310Style) {
                    HtmlConversionUtil.get3310HtmlHead()
                } else {
                    HtmlConversionUtil.htmlHead
                }
            )
            append(extractBodyContent(htmlContent))
            append(HtmlConversionUtil.htmlFoot)
        }
        return HelpHtml(
            baseUrl = UserHelpUrlManager.ASSET_HELP_BASE_URL,
            content = content
        )
    }

    private fun extractBodyContent(html: String): String {
        // Group 1 is the text between the body tags; a fragment with no body tag, such as
        // "<p>Hi</p>", is used whole.
        return BODY_REGEX.find(html)?.groups?.get(1)?.value ?: html
    }

}
