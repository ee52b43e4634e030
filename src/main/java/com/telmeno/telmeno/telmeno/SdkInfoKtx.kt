/*
 * Turns the app's current language setting into an SDK language index, an HTTP language string, a
 * status value and a unit standard. Each language getter reads the app locale from MultiLanguages,
 * maps it through LanguageEnum.fromSystemLocale, then scans a freshly built appLanguageList for a
 * country match, starting from English. Unit standard forces metric for Chinese and otherwise uses
 * the value held by AppInfoManager. Nothing is cached, so every getter recomputes on each access,
 * and the functions at the end expose the same values under JVM names that do not clash.
 */
package com.telmeno.telmeno.telmeno

import com.telmeno.telmeno.config.AppInfoManager
import com.telmeno.telmeno.model.LanguageEnum
import com.telmeno.telmeno.model.SelectItemBean
import com.telmeno.baselibrary.ext.toJson
import com.telmeno.baselibrary.helper.MyAppHelper
import com.telmeno.baselibrary.log.LogUtil
import com.telmeno.baselibrary.utils.getStringFromResource
import com.hjq.language.MultiLanguages
import java.util.Locale

/**
 * SDK相关的语言、单位转换
 */
object SdkInfoKtx {


    // 中文固定使用公制，其余使用已保存的单位
    fun getUnitStandard(language: LanguageEnum, storedUnitStandard: Int = this.storedUnitStandard): Int {
        // The default argument is read when the call is made. With zh the stored value is ignored:
        // zh with a stored IMPERIAL_UNIT (1) still yields 0. Every other language, hk included,
        // gets storedUnitStandard unchanged.
        return when {
            language == LanguageEnum.zh -> METRIC_UNIT
            else -> storedUnitStandard
        }
    }

    /**
     * 根据语言获取sdk对应语言下标
     */
    fun getSDKLanguage(language: LanguageEnum): Int {
        // An sdkLan of zero or more is returned as is. A negative one is replaced by English's
        // index.
        return if (language.sdkLan >= 0) language.sdkLan else LanguageEnum.en.sdkLan
    }

    /**
     * Same rule as getUnitStandard(language), but the language comes from the current app locale
     * rather than a parameter.
     */
    val unitStandard: Int
        get() = if (isChineseAppLanguage) METRIC_UNIT else storedUnitStandard

    val sdkLanguage: Int
        get() {
            val curLanguage = LanguageEnum.fromSystemLocale(
                MultiLanguages.getAppLanguage(MyAppHelper.application)
            )
            var curLanguageEnum = LanguageEnum.en
            // The loop never breaks, so when several entries share a country the last one in
            // appLanguageList wins. Entries whose locale is null are skipped before the !! below.
            for (language in appLanguageList) {
                if (language.data?.locale == null) continue
                if (MultiLanguages.equalsCountry(
                        language.data?.locale!!,
                        curLanguage.locale
                    )
                ) {
                    curLanguageEnum = language.data!!
                }
            }
            LogUtil.d("SdkInfoKtx#getSDKLanguage#curLanguage===>${curLanguage?.toJson()}")
            LogUtil.d("SdkInfoKtx#getSDKLanguage#curLanguageEnum===>${curLanguageEnum?.toJson()}")
            // The test here is > 0, so an entry whose sdkLan is 0 also resolves to English's
            // index.
            if (curLanguageEnum.sdkLan > 0) {
                return curLanguageEnum.sdkLan
            } else {
                curLanguageEnum = LanguageEnum.en
            }
            return curLanguageEnum.sdkLan
        }
    val appHttpLanguage: String
        get() {
            val curLanguage = LanguageEnum.fromSystemLocale(
                MultiLanguages.getAppLanguage(MyAppHelper.application)
            )
            var curLanguageEnum = LanguageEnum.en
            // Same country scan as sdkLanguage. With no match, curLanguageEnum stays English.
            for (language in appLanguageList) {
                if (language.data?.locale == null) continue
                if (MultiLanguages.equalsCountry(
                        language.data?.locale!!,
                        curLanguage.locale
                    )
                ) {
                    curLanguageEnum = language.data!!
                }
            }
            // A null httpLanguage falls back to English's value.
            return curLanguageEnum.httpLanguage ?: LanguageEnum.en.httpLanguage
        }

    fun resolveSelectedLanguage(
        selectedLanguage: LanguageEnum,
        systemLocale: Locale = MultiLanguages.getSystemLanguage(MyAppHelper.application),
    ): LanguageEnum {
        // Only the system choice is resolved to a concrete language, using systemLocale, which by
        // default is the device language read at call time. Any explicit choice is returned
        // unchanged.
        return when (selectedLanguage) {
            LanguageEnum.system -> LanguageEnum.fromSystemLocale(systemLocale)
            else -> selectedLanguage
        }
    }

    val appLanguageList: List<SelectItemBean<LanguageEnum>>
        get() {
            // The list is rebuilt and its resource strings are re-read on every access, so each
            // matching getter creates 17 items. The order matters because the scans keep the last
            // match.
            return listOf(
                SelectItemBean(
                    content = getStringFromResource(LanguageEnum.system.desc),
                    data = LanguageEnum.system
                ),
                SelectItemBean(
                    content = getStringFromResource(LanguageEnum.en.desc),
                    data = LanguageEnum.en
                ),
                SelectItemBean(
                    content = getStringFromResource(LanguageEnum.de.desc),
                    data = LanguageEnum.de
                ),
                SelectItemBean(
                    content = getStringFromResource(LanguageEnum.es.desc),
                    data = LanguageEnum.es
                ),
                SelectItemBean(
                    content = getStringFromResource(LanguageEnum.fr.desc),
                    data = LanguageEnum.fr
                ),
                SelectItemBean(
                    content = getStringFromResource(LanguageEnum.it.desc),
                    data = LanguageEnum.it),
                SelectItemBean(content = getStringFromResource(LanguageEnum.nl.desc),
                    data = LanguageEnum.nl),
                SelectItemBean(content = getStringFromResource(LanguageEnum.zh.desc),
                    data = LanguageEnum.zh),
                SelectItemBean(content = getStringFromResource(LanguageEnum.hk.desc),
                    data = LanguageEnum.hk),
                SelectItemBean(content = getStringFromResource(LanguageEnum.cs.desc),
                    data = LanguageEnum.cs),
                SelectItemBean(content = getStringFromResource(LanguageEnum.pl.desc),
                    data = LanguageEnum.pl),
                SelectItemBean(content = getStringFromResource(LanguageEnum.pt.desc),
                    data = LanguageEnum.pt),
                SelectItemBean(content = getStringFromResource(LanguageEnum.da.desc),
                    data = LanguageEnum.da),
                SelectItemBean(content = getStringFromResource(LanguageEnum.sv.desc),
                    data = LanguageEnum.sv),
                SelectItemBean(content = getStringFromResource(LanguageEnum.nb.desc),
                    data = LanguageEnum.nb),
                SelectItemBean(content = getStringFromResource(LanguageEnum.fi.desc),
                    data = LanguageEnum.fi),
                SelectItemBean(content = getStringFromResource(LanguageEnum.tr.desc),
                    data = LanguageEnum.tr)
            )
        }
    val appLanguageStatus: Int
        get() {
            val curLanguage = LanguageEnum.fromSystemLocale(
                MultiLanguages.getAppLanguage(MyAppHelper.application)
            )
            var curLanguageEnum = LanguageEnum.en
            for (language in appLanguageList) {
                if (language.data?.locale == null) continue
                if (MultiLanguages.equalsCountry(
                        language.data?.locale!!,
                        curLanguage.locale
                    )
                ) {
                    curLanguageEnum = language.data!!
                }
            }
            // Returns English's status when no entry matches the app locale.
            return curLanguageEnum.status
        }
    /**
     * Reads the saved unit from AppInfoManager, passing METRIC_UNIT as the argument.
     */
    val storedUnitStandard: Int
        get() = AppInfoManager.getUnitStandard(METRIC_UNIT)
    val isChineseAppLanguage: Boolean
        get() {
            val curLanguage = LanguageEnum.fromSystemLocale(MultiLanguages.getAppLanguage(MyAppHelper.application))
            // Only zh counts here. hk is a separate entry and compares unequal.
            return curLanguage == LanguageEnum.zh
        }
    /**
     * The unit getters in this object return these ints.
     */
    const val METRIC_UNIT = 0   //公制
    const val IMPERIAL_UNIT = 1 //英制
    const val CUSTOM_UNIT = 2   //自定义

    // Call forms used by other classes for the values above
    fun getSDKLanguage(): Int = sdkLanguage
    /**
     * Without the rename, this getter would compile to getSDKLanguage() and clash with the
     * function above.
     */
    val SDKLanguage: Int
        @JvmName("getSDKLanguageValue") get() = sdkLanguage
    /**
     * The unitStandard getter already compiles to getUnitStandard(), so this function takes
     * another JVM name.
     */
    @JvmName("unitStandardValue")
    fun getUnitStandard(): Int = unitStandard
    /**
     * The appHttpLanguage getter already compiles to getAppHttpLanguage(), hence the rename.
     */
    @JvmName("appHttpLanguageValue")
    fun getAppHttpLanguage(): String = appHttpLanguage
    /**
     * Renamed for the same reason, since appLanguageList compiles to getAppLanguageList().
     */
    @JvmName("appLanguageListValue")
    fun getAppLanguageList(): List<SelectItemBean<LanguageEnum>> = appLanguageList
    /**
     * The property getter already compiles to isChineseAppLanguage(), so this function needs a
     * different JVM name.
     */
    @JvmName("isChineseAppLanguageValue")
    fun isChineseAppLanguage(): Boolean = isChineseAppLanguage
}
