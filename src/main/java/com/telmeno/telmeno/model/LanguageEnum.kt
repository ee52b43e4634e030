package com.telmeno.telmeno.model

import androidx.annotation.StringRes
import com.telmeno.telmeno.R
import com.telmeno.sdk.Telmeno
import java.util.Locale

/**
 * 应用支持的语言
 *
 * @param status 应用保存的语言编号（0 跟随系统；2 简体中文、11 繁体中文决定品牌表区域）
 * @param locale 应用语种，跟随系统时为 null
 * @param desc 语言名称
 * @param sdkLan SDK 语言下标，跟随系统时为 -1
 * @param httpLanguage 接口使用的语言
 * @param language 保存的语言名称
 */
enum class LanguageEnum(
    val status: Int,
    val locale: Locale?,
    @StringRes val desc: Int,
    val sdkLan: Int,
    val httpLanguage: String,
    val language: String
) {
    system(0, null, R.string.Follow_system, -1, "", "system"),
    en(1, Locale.ENGLISH, R.string.language_en, Telmeno.LANGUAGE_ENGLISH, "en", "en"),
    zh(2, Locale.SIMPLIFIED_CHINESE, R.string.language_zh, Telmeno.LANGUAGE_CHINESE, "zh", "zh"),
    de(3, Locale.GERMAN, R.string.language_de, Telmeno.LANGUAGE_GERMAN, "de", "de"),
    es(4, Locale("es"), R.string.language_es, Telmeno.LANGUAGE_SPANISH, "es", "es"),
    fr(5, Locale.FRENCH, R.string.language_fr, Telmeno.LANGUAGE_FRENCH, "fr", "fr"),
    it(6, Locale.ITALIAN, R.string.language_it, Telmeno.LANGUAGE_ITALIAN, "it", "it"),
    nl(7, Locale("nl"), R.string.language_nl, Telmeno.LANGUAGE_DUTCH, "nl", "nl"),
    cs(8, Locale("cs"), R.string.language_cs, Telmeno.LANGUAGE_CZECH, "cs", "cs"),
    pl(9, Locale("pl"), R.string.language_pl, Telmeno.LANGUAGE_POLISH, "pl", "pl"),
    pt(10, Locale("pt"), R.string.language_pt, Telmeno.LANGUAGE_PORTUGUESE, "pt", "pt"),
    hk(11, Locale("zh", "HK"), R.string.language_hk, Telmeno.LANGUAGE_TRADITIONAL_CHINESE, "hk", "hk"),
    da(12, Locale("da"), R.string.language_da, Telmeno.LANGUAGE_DANISH, "da", "da"),
    sv(13, Locale("sv"), R.string.language_sv, Telmeno.LANGUAGE_SWEDISH, "sv", "sv"),
    nb(14, Locale("nb"), R.string.language_nb, Telmeno.LANGUAGE_NORWEGIAN, "nb", "nb"),
    fi(15, Locale("fi"), R.string.language_fi, Telmeno.LANGUAGE_FINNISH, "fi", "fi"),
    tr(16, Locale("tr"), R.string.language_tr, Telmeno.LANGUAGE_TURKISH, "tr", "tr");

    companion object {

        /**
         * Unknown numbers give system.
         */
        fun getByStatus(status: Int): LanguageEnum {
            return entries.firstOrNull { it.status == status } ?: system
        }

        /**
         * Maps a locale onto a concrete language (never system). Chinese written in traditional
         * script or used in Hong Kong, Macau or Taiwan gives hk; Norwegian ("no", "nb", "nn")
         * gives nb; a language the app lacks gives en.
         */
        fun fromSystemLocale(locale: Locale?): LanguageEnum {
            if (locale == null) return en
            val language = locale.language.lowercase(Locale.ROOT)
            if (language == "zh") {
                val traditional = locale.script.equals("Hant", ignoreCase = true) ||
                    locale.country.uppercase(Locale.ROOT) in setOf("HK", "MO", "TW")
                return if (traditional) hk else zh
            }
            if (language == "no" || language == "nn") return nb
            return entries.firstOrNull { it != system && it.locale?.language == language } ?: en
        }
    }
}
