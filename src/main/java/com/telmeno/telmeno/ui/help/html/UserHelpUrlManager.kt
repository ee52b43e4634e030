/*
 * Chooses help resources from a device name and the app language: asset paths for connection
 * guides and FAQs, remote page URLs for service functions, demo video links, and file-name
 * candidates for special-car help. Most device checks are substring tests on the name. The
 * special-car folder lookup is the exception, because it compares whole names ignoring case. The
 * language is read from SdkInfoKtx on every call, so nothing is cached. Remote URLs come in two
 * shapes, numbered pages inside a device folder or root pages ending in a language word, both
 * built on REMOTE_HELP_BASE_URL.
 */
package com.telmeno.telmeno.ui.help.html

import com.telmeno.telmeno.telmeno.SdkInfoKtx
import com.telmeno.telmeno.config.AppConfig
import com.telmeno.telmeno.ext.dealUrlByType
import com.telmeno.telmeno.ui.help.model.UserHelpType
import com.telmeno.permissions.PermissionHelp

object UserHelpUrlManager {

    const val ASSET_HELP_BASE_URL = "file:///android_asset/user_help/"

    /**
     * dealUrlByType runs once, on first use of this object, so every remote URL below shares that
     * result.
     */
    private val REMOTE_HELP_BASE_URL = "/help/Autophix2/".dealUrlByType()

    /**
     * Two-digit language suffixes for numbered pages, matched to zh, en and cs by the language
     * checks below.
     */
    private const val SPECIAL_CAR_HELP_SUFFIX_ZH = "01"
    private const val SPECIAL_CAR_HELP_SUFFIX_EN = "02"
    private const val SPECIAL_CAR_HELP_SUFFIX_CS = "14"

    /**
     * The first matching contains() wins, so the 3210Pro check must stay ahead of 3210, because
     * "3210Pro" also contains "3210". Names with none of the listed models give null.
     */
    fun getDemoVideoUrl(deviceName: String): String? = when {
        SdkInfoKtx.isChineseAppLanguage() -> when {
            deviceName.contains("3110") -> "https://v.youku.com/v_show/id_XNTk4MTE5MjQ4NA==.html"
            deviceName.contains("3610") -> "https://v.youku.com/v_show/id_XNTgyMTQ2MjIyNA==.html"
            deviceName.contains("3210Pro") -> "https://v.youku.com/v_show/id_XNTk4MzM1OTUyOA==.html"
            deviceName.contains("3210") -> "https://v.youku.com/v_show/id_XNTgyMjQ2ODkwMA==.html"
            deviceName.contains("3910") -> "https://v.youku.com/v_show/id_XNTg1MzY1MTI3Ng==.html"
            deviceName.contains("3310") -> "https://v.youku.com/v_show/id_XNTg3ODg3ODM2NA==.html"
            else -> null
        }

        else -> when {
            deviceName.contains("3110") -> "https://v.youku.com/v_show/id_XNTk4MTE5MjQ4NA==.html"
            deviceName.contains("3610") -> "https://youtu.be/JBsg-3IHg_U"
            deviceName.contains("3210Pro") -> "https://youtu.be/AWt2fP78gK0"
            deviceName.contains("3210") -> "https://youtu.be/ctrKmjFUlTI"
            deviceName.contains("3910") -> "https://youtu.be/GH_U6WyXMXY"
            deviceName.contains("3310") -> "https://youtu.be/nEo8_kWUMWU"
            else -> null
        }
    }

    /**
     * This page takes neither the device nor the language.
     */
    fun getAnnualInspection(): String = "$REMOTE_HELP_BASE_URL/AnnualInspection.html"

    /**
     * A trailing ".html" is dropped first; for example "EPB.html" with "zh" gives EPB_01, EPB_02
     * and EPB.
     */
    fun buildSpecialCarLocalHelpFileNameCandidates(helpName: String, language: String?): List<String> {
        val normalizedHelpName = helpName.removeSuffix(".html")
        return buildSpecialCarHelpFileNameCandidates(
            helpName = normalizedHelpName,
            language = language
        )
    }

    /**
     * Returns null when the device has no special-car folder or helpName is null or blank.
     * Otherwise the page suffix comes from numberedHelpUrl, which reads the current app language.
     */
    fun getSpecialCarRemoteHelpUrl(deviceName: String?, helpName: String?, language: String?): String? {
        return getSpecialCarRemoteHelpFolder(deviceName)?.let { folder ->
            if (helpName.isNullOrBlank()) null else numberedHelpUrl(
                folder = folder,
                helpName = helpName
            )
        }
    }

    /**
     * Model checks run in order, so a name containing both 3610 and 3910 gets the 3610 page, and
     * 3310 shares the 3610 service-reset page. For example, 3910 with BATTERY_REGISTRATION in
     * Chinese gives base + "3910/BAT_01.html". BAT_CHECK and COMPONENT_TEST ignore the device, and
     * every other type or unmatched device gives null.
     */
    fun getRemoteHelpUrl(deviceName: String, type: UserHelpType): String? {
        return when (type) {
            UserHelpType.BATTERY_REGISTRATION -> when {
                deviceName.contains("3910") -> numberedHelpUrl(
                    folder = "3910",
                    helpName = "BAT"
                )
                else -> null
            }

            UserHelpType.THROTTLE_LEARNING -> when {
                deviceName.contains("3610") -> numberedHelpUrl(
                    folder = "3610",
                    helpName = "Normal_ETC_main"
                )
                deviceName.contains("3910") -> numberedHelpUrl(
                    folder = "3910",
                    helpName = "ETC"
                )
                else -> null
            }

            UserHelpType.EPB_REPLACE_BRAKE_PADS -> when {
                deviceName.contains("3610") -> numberedHelpUrl(
                    folder = "3610",
                    helpName = "Normal_EPB_main"
                )
                deviceName.contains("3910") -> numberedHelpUrl(
                    folder = "3910",
                    helpName = "EPB"
                )
                else -> null
            }

            UserHelpType.SERVICE_RESET -> when {
                deviceName.contains("3610") || deviceName.contains("3310") -> numberedHelpUrl(
                    folder = "3610",
                    helpName = "Normal_OILRET_main"
                )
                deviceName.contains("3910") -> numberedHelpUrl(
                    folder = "3910",
                    helpName = "CBS"
                )
                else -> null
            }

            UserHelpType.BAT_CHECK -> rootHelpUrl(helpName = "HelpBATCheck")
            UserHelpType.COMPONENT_TEST -> rootHelpUrl(helpName = "EVAPHelp")
            else -> null
        }
    }

    fun getDeviceConnectionAssetPath(deviceName: String): String {
        val prefix = "user_help/"
        // Names containing DM5900, DM5970, HK1008 or "7610 Pro" get the DM5900 guides, and all
        // others get the default guides.
        return if (deviceName.isDm5900Series()) {
            prefix.plus(getDm5900ConnectionFileName())
        } else {
            prefix.plus(getDefaultConnectionFileName())
        }
    }

    fun getFaqAssetPath(deviceName: String): String {
        val prefix = "user_help/"
        val fileName = when {
            // When isAndroid12() is true the LessThan12 pages are used. Chinese and Czech have
            // their own files, and any other language falls to English.
            PermissionHelp.isAndroid12() -> when (currentLanguage()) {
                "zh" -> "FAQLessThan12Zh.html"
                "cs" -> "FAQLessThan12Cs.html"
                else -> "FAQLessThan12En.html"
            }

            else -> when (currentLanguage()) {
                "zh" -> "FAQZh.html"
                "cs" -> "FAQCs.html"
                else -> "FAQEn.html"
            }
        }
        return prefix.plus(fileName)
    }

    /**
     * Always true, so every connection guide is wrapped in the 3310 head whatever the device.
     */
    fun use3310StyleForDeviceConnection(): Boolean = true

    /**
     * Only Chinese FAQs for names containing 3310 or 3110 get the 3310 head.
     */
    fun use3310StyleForFaq(deviceName: String): Boolean = deviceName.is3310Or3110() && currentLanguage() == "zh"

    private fun getDefaultConnectionFileName(): String {
        return if (PermissionHelp.isAndroid12()) {
            when (currentLanguage()) {
                "zh" -> "ConnectionGuideLessThan12Zh.html"
                "cs" -> "ConnectionGuideLessThan12Cs.html"
                else -> "ConnectionGuideLessThan12En.html"
            }
        } else {
            // The 3310-named guides serve every device outside the DM5900 group in this branch.
            when (currentLanguage()) {
                "zh" -> "ConnectionGuideZh3310.html"
                "cs" -> "ConnectionGuideCs3310.html"
                else -> "ConnectionGuideEn3310.html"
            }
        }
    }

    private fun getDm5900ConnectionFileName(): String {
        // DM5900 guides exist in Chinese and English only, so Czech falls to English here.
        return if (PermissionHelp.isAndroid12()) {
            if (currentLanguage() == "zh") {
                "ConnectionGuideDM5900LessThan12Zh.html"
            } else {
                "ConnectionGuideDM5900LessThan12En.html"
            }
        } else {
            if (currentLanguage() == "zh") {
                "ConnectionGuideDM5900Zh.html"
            } else {
                "ConnectionGuideDM5900En.html"
            }
        }
    }

    private fun String.is3310Or3110(): Boolean {
        return contains("3310") || contains("3110")
    }

    private fun String.isDm5900Series(): Boolean {
        return contains("DM5900") || contains("DM5970") || contains("HK1008") || contains("7610 Pro")
    }
    /**
     * Order is preference order: the language suffix, then English, then the bare name. For
     * example, "cs" gives X_14, X_02 and X. A name already ending in an underscore and two digits,
     * such as "EPB_03", is returned alone.
     */
    private fun buildSpecialCarHelpFileNameCandidates(helpName: String, language: String?): List<String> {
        // Names that already carry a two-digit language suffix are used as they are
        if (helpName.matches(Regex(".*_\\d{2}$"))) {
            return listOf(helpName)
        }
        // The bare name is added last, so an unsuffixed file is tried only after every suffixed
        // one.
        return specialCarLanguageSuffixCandidates(language).map { suffix ->
            "${helpName}_$suffix"
        } + helpName
    }

    private fun specialCarLanguageSuffixCandidates(language: String?): List<String> {
        // Lowercased before matching, so "ZH-CN" counts as Chinese; null or any other value gives
        // English only.
        return when (language?.lowercase()) {
            "zh", "zh-cn", "cn" -> listOf(SPECIAL_CAR_HELP_SUFFIX_ZH, SPECIAL_CAR_HELP_SUFFIX_EN)
            "cs", "cs-cz", "cz" -> listOf(SPECIAL_CAR_HELP_SUFFIX_CS, SPECIAL_CAR_HELP_SUFFIX_EN)
            else -> listOf(SPECIAL_CAR_HELP_SUFFIX_EN)
        }
    }

    /**
     * AppConfig's device-name constants are checked first, then the bare model numbers. 3310 is
     * served from the 3610 folder. Any other name, including null, gives null.
     */
    private fun getSpecialCarRemoteHelpFolder(deviceName: String?): String? {
        return when {
            AppConfig.BTNAMEJUDGE_3610.equals(deviceName, ignoreCase = true) ||
                AppConfig.BTNAMEJUDGE_3310.equals(deviceName, ignoreCase = true) -> "3610"
            AppConfig.BTNAMEJUDGE_3910.equals(deviceName, ignoreCase = true) -> "3910"
            "3610".equals(deviceName, ignoreCase = true) || "3310".equals(deviceName, ignoreCase = true) -> "3610"
            "3910".equals(deviceName, ignoreCase = true) -> "3910"
            else -> null
        }
    }

    private fun numberedHelpUrl(folder: String, helpName: String): String {
        // Czech pages exist only in the 3610 folder; other languages fall back to "03"
        val suffix = when (currentLanguage()) {
            "zh" -> SPECIAL_CAR_HELP_SUFFIX_ZH
            "cs" -> if (folder == "3610") SPECIAL_CAR_HELP_SUFFIX_CS else "03"
            else -> "03"
        }
        // English and other languages use "03" here, not the "02" used for file candidates. For
        // example, folder 3910 with "EPB" in Czech gives base + "3910/EPB_03.html", while folder
        // 3610 would get "_14".
        return "$REMOTE_HELP_BASE_URL$folder/${helpName}_$suffix.html"
    }

    private fun rootHelpUrl(helpName: String): String {
        val language = when (currentLanguage()) {
            "zh" -> "Zh"
            "cs" -> "Cs"
            else -> "En"
        }
        // No separator is inserted, so HelpBATCheck in Czech gives base + "HelpBATCheckCs.html".
        return "$REMOTE_HELP_BASE_URL$helpName$language.html"
    }

    /**
     * Kotlin's lowercase() ignores the device locale, so comparisons with "zh" and "cs" behave the
     * same on every device.
     */
    private fun currentLanguage(): String = SdkInfoKtx.appHttpLanguage.lowercase()
}
