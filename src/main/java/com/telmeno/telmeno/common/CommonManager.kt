/*
 * Gathers app-wide helpers keyed on a device name, sorting names into download sources, project
 * flags and diagnosis support by comparing them with AppConfig name constants and a private set of
 * OTG names, and checking trouble-code prefixes. Brand strings take a second path:
 * normalizeBrandForStorage strips one leading prefix word using two lazily compiled regexes, and
 * formatBrandForDisplay passes that bare result into a format string resource, so both methods
 * agree on the brand text. The icon lookups map upper-cased brand names to resources. The logout
 * helpers clear login state, close every activity except MainActivity and open the login page.
 */
package com.telmeno.telmeno.common

import android.content.Context
import com.telmeno.telmeno.R
import com.telmeno.telmeno.common.devices.manager.DevicesManager
import com.telmeno.telmeno.common.otg.OtgDeviceContext
import com.telmeno.telmeno.config.AppConfig
import com.telmeno.telmeno.config.AppInfoManager
import com.telmeno.telmeno.config.DebugConfig
import com.telmeno.telmeno.download.SourceVehicleEnum
import com.telmeno.telmeno.ui.user.activity.LoginActivity
import com.telmeno.baselibrary.ext.isChineseLanguage
import com.telmeno.baselibrary.helper.ActivityManager
import com.telmeno.baselibrary.helper.MyAppHelper
import com.telmeno.baselibrary.utils.getStringFromResource
import java.util.Locale

object CommonManager {

    /**
     * Prefix words that may lead a brand string; an exact match empties the brand, and a leading
     * one followed by whitespace is stripped regardless of case.
     */
    private val brandDisplayPrefixes = listOf(
        "Pro",
        "Til",
        "Für",
        "For",
        "适用于",
        "適用於",
        "Para",
        "För",
        "Dla",
        "Per",
        "Kohteelle",
        "Pour",
        "Voor",
        "için"
    )

    /**
     * These prefixes can be glued to the brand with no space between, so they get their own regex
     * that does not require whitespace.
     */
    private val compactBrandDisplayPrefixes = listOf(
        "适用于",
        "適用於"
    )

    /**
     * Built on first use from escaped words joined into one alternation anchored at position 0, so
     * each call removes at most one prefix; the required trailing whitespace keeps "Ford" from
     * losing its first three letters.
     */
    private val brandDisplayPrefixRegex by lazy {
        Regex("^(${brandDisplayPrefixes.joinToString("|") { Regex.escape(it) }})\\s+", RegexOption.IGNORE_CASE)
    }

    // 中文前缀后面不一定有空格
    private val compactBrandDisplayPrefixRegex by lazy {
        Regex("^(${compactBrandDisplayPrefixes.joinToString("|") { Regex.escape(it) }})")
    }


    /**
     * 跳转到登录页，并销毁用户登录信息
     * @param context Context
     */
    fun logoutAndGoToLogin(context: Context) {
        // Clears stored login first, then closes every activity except MainActivity, then starts
        // the login page.
        AppInfoManager.clearLogin()
        ActivityManager.finishOtherActivity(com.telmeno.telmeno.ui.main.MainActivity::class.java)
        LoginActivity.toLoginPage(context)
    }

    /**
     * 删除用户和跳转到登录页，并销毁用户登录信息
     * @param context Context
     */
    fun deleteAccountAndGoToLogin(context: Context) {
        AppInfoManager.clearLogin()
        // Unlike plain logout, this also blanks the remembered account name.
        AppInfoManager.loginUserAccount = ""
        ActivityManager.finishOtherActivity(com.telmeno.telmeno.ui.main.MainActivity::class.java)
        LoginActivity.toLoginPage(context)
    }

    /**
     * Read from the application on every access, so the value is not cached.
     */
    val isChineseLanguage: Boolean
        get() = MyAppHelper.application.isChineseLanguage()

    fun findDeviceNameType(deviceName: String): SourceVehicleEnum {
        return when {
            // Example: DM5100BT is in the OTG set and yields OTG, while a name that matches no
            // branch yields LOCAL_DOWNLOAD_SOURCE.
            getOtgDeviceNames().any { it == deviceName } -> SourceVehicleEnum.OTG
            deviceName == AppConfig.BTNAMEJUDGE_5000 -> SourceVehicleEnum.NETWORK_MULTI_VEHICLE_SOURCE
            deviceName == AppConfig.BTNAMEJUDGE_7000||deviceName == AppConfig.BTNAMEJUDGE_7610_PRO -> SourceVehicleEnum.NETWORK_7000_VEHICLE_SOURCE
            else -> SourceVehicleEnum.LOCAL_DOWNLOAD_SOURCE
        }
    }


    fun findDeviceNameMenuName(deviceName: String): Int {
        // The name is ignored, so every device gets the same menu string.
        return R.string.special_car_test
    }

    fun findDeviceNameVehicleModel(deviceName: String): String {
        return when {
            // Example: 3610 gives "VW", 3910 gives "BMW", and any other name gives the empty
            // string.
            deviceName == AppConfig.BTNAMEJUDGE_3310||deviceName == AppConfig.BTNAMEJUDGE_3610||deviceName == AppConfig.BTNAMEJUDGE_7610_PRO->"VW"
            deviceName == AppConfig.BTNAMEJUDGE_3910->"BMW"
            else -> ""
        }
    }

    fun isMultiVehicleProject(deviceName: String?): Pair<Boolean, Boolean> {
        return when {
            // The first flag is true for 7000, 7610_PRO, OTG names and 5000; the second is true
            // only for the first three, so 5000 yields (true, false).
            deviceName == AppConfig.BTNAMEJUDGE_7000 || deviceName == AppConfig.BTNAMEJUDGE_7610_PRO ->
                Pair(true, true)
            getOtgDeviceNames().any { it == deviceName } -> Pair(true, true)
            deviceName == AppConfig.BTNAMEJUDGE_5000 -> Pair(true, false)
            else -> Pair(false, false)
        }
    }

    fun shouldShowFaultLevel(deviceName: String? = null): Boolean {
        // An explicit name wins; otherwise the current device's name is used, then the Bluetooth
        // record's name.
        val nameToCheck = deviceName
            ?: DevicesManager.device?.name
            ?: DevicesManager.bluetoothDevices?.devicesName
        // && binds tighter than ||, so 3110 always qualifies, while 3310 qualifies only when the
        // app language is Chinese.
        return nameToCheck == AppConfig.BTNAMEJUDGE_3110 ||
               nameToCheck == AppConfig.BTNAMEJUDGE_3310 && isChineseLanguage
    }

    fun isPremiumMultiVehicleProject(deviceName: String): Boolean {
        // These names compare ignoring case, unlike the exact checks elsewhere in this object, and
        // OTG mode returns true whatever name is passed.
        return deviceName.equals(AppConfig.BTNAMEJUDGE_7000, true)||deviceName.equals(
            AppConfig.BTNAMEJUDGE_DM3100, true)||deviceName.equals(
            AppConfig.BTNAMEJUDGE_DM5100, true)||deviceName.equals(
            AppConfig.BTNAMEJUDGE_DM5100BT, true)||OtgDeviceContext.isOtgMode
    }

    fun isSpecialTroubleCode(code: String): Boolean {
        // Shorter codes cannot be classified; for example, "P1" returns false.
        if (code.length < 3) return false

        // Locale.ROOT keeps upper-casing independent of the device locale. Example: "p3105"
        // becomes "P3105", with second char '3' and third '1', so it returns true; "P3401" returns
        // false and "U2100" returns true.
        val upperCode = code.uppercase(Locale.ROOT)
        val firstChar = upperCode[0]
        val secondChar = upperCode[1]
        val thirdChar = upperCode[2]

        return when (firstChar) {
            'P' -> {
                // 以 "P1" 开头
                if (secondChar == '1') true
                // 以 "P3"开头 第3个char 是 0，1，2，3
                else if (secondChar == '3') thirdChar in listOf('0', '1', '2', '3')
                else false
            }

            'C', 'B', 'U' -> {
                // 以 "C"，"B"，"U" 开头,第二个char为1或2
                secondChar == '1' || secondChar == '2'
            }

            else -> false
        }
    }

    fun isSupportVehicleDiagnosis(deviceName: String?): Boolean {
        if(deviceName==null){
            return false
        }
        // The three names excluded here are also in the OTG set, which isSpecialCarProject
        // accepts, so these checks must come before that call.
        return if (deviceName == AppConfig.BTNAMEJUDGE_DM5900) {

            false
        } else if (deviceName == AppConfig.BTNAMEJUDGE_HK1008) {
            false
        } else if (deviceName == AppConfig.BTNAMEJUDGE_DM5700) {
            false
        } else {
            isSpecialCarProject(deviceName)
        }
    }

    fun isSpecialCarProject(deviceName: String?): Boolean {
        return when (deviceName) {
            // Six project names match exactly and case-sensitively; any other name is accepted
            // only if it is in the OTG set.
            AppConfig.BTNAMEJUDGE_3310, AppConfig.BTNAMEJUDGE_3610 ,AppConfig.BTNAMEJUDGE_3910,AppConfig.BTNAMEJUDGE_5000,AppConfig.BTNAMEJUDGE_7000,AppConfig.BTNAMEJUDGE_7610_PRO -> true
            else -> getOtgDeviceNames().any { it == deviceName }
        }
    }

    private fun getOtgDeviceNames():Set<String>{
        // A new set is built on each call, and membership is by exact string equality.
        return setOf(
            AppConfig.BTNAMEJUDGE_DM5100,
            AppConfig.BTNAMEJUDGE_DM3100,
            AppConfig.BTNAMEJUDGE_DM5700,
            AppConfig.BTNAMEJUDGE_DM5900,
            AppConfig.BTNAMEJUDGE_HK1008,
            AppConfig.BTNAMEJUDGE_DM5100BT
        )
    }

    fun normalizeBrandForStorage(vehicleBrand: String?): String {
        // Null input and blank input both become the empty string here.
        val normalizedBrand = vehicleBrand?.trim().orEmpty()
        if (normalizedBrand.isEmpty()) {
            return ""
        }

        // 品牌名本身就是前缀词时返回空
        return if (brandDisplayPrefixes.any { normalizedBrand == it }) {
            ""
        } else {
            // The spaced prefix is removed first, then a glued compact one, then whitespace is
            // trimmed. Example: "For Toyota" gives "Toyota", and a compact prefix placed directly
            // before "BMW" gives "BMW".
            normalizedBrand.replace(brandDisplayPrefixRegex, "").replace(compactBrandDisplayPrefixRegex, "").trim()
        }
    }

    fun formatBrandForDisplay(vehicleBrand: String?): String {
        // Normalizing first stops an already prefixed brand from getting a second prefix from the
        // format string.
        val normalizedBrand = normalizeBrandForStorage(vehicleBrand)
        if (normalizedBrand.isEmpty()) {
            return ""
        }
        // The bare brand is the format argument to str_for; if the lookup yields null or blank
        // text, the bare brand is returned instead.
        val displayBrand = getStringFromResource(R.string.str_for, normalizedBrand)?.trim().orEmpty()
        if (displayBrand.isEmpty()) {
            return normalizedBrand
        }
        return displayBrand
    }

    fun getBrandIcon(vehicleBrand: String?): Int {
        // Input is upper-cased but not trimmed or normalized, so "For Toyota" or " Toyota" falls
        // to the default icon, and null does too.
        return when (vehicleBrand?.uppercase(Locale.ROOT)) {
            "NISSAN" -> R.mipmap.ic_brand_nissan
            "SUBARU" -> R.mipmap.ic_brand_subaru
            "MITSUBISHI" -> R.mipmap.ic_brand_mitsubishi
            "TOYOTA" -> R.mipmap.ic_brand_toyota
            "VAUXHALL" -> R.mipmap.ic_brand_vauxhall
            "GM" -> R.mipmap.ic_brand_gm
            "VW" -> R.mipmap.ic_brand_vw
            "BMW" -> R.mipmap.ic_brand_bmw
            "FORD" -> R.mipmap.ic_brand_ford
            "OPEL" -> R.mipmap.ic_brand_opel
            "PEUGEOT" -> R.mipmap.ic_brand_peugeot
            "HONDA" -> R.mipmap.ic_brand_honda
            "VOLVO" -> R.mipmap.ic_brand_volvo
            "MERCEDES", "BENZ" -> R.mipmap.ic_brand_benz
            "RENAULT" -> R.mipmap.ic_brand_renault
            "HYUNDAI" -> R.mipmap.ic_brand_hyundai
            "LANDROVER", "LAND ROVER", "LROVER" -> R.mipmap.ic_brand_landrover
            "CHRYSLER" -> R.mipmap.ic_brand_chrysler
            "MIT" -> R.mipmap.ic_brand_mitsubishi
            else -> R.mipmap.ic_special_select_brand
        }
    }

    fun getSpecialCarBrandIcon(vehicleBrand: String?): Int {
        // Uses the same keys as getBrandIcon, but unmatched or null brands get a drawable resource
        // instead of a mipmap icon.
        return when (vehicleBrand?.uppercase(Locale.ROOT)) {
            "NISSAN" -> R.mipmap.ic_special_brand_nissan
            "SUBARU" -> R.mipmap.ic_special_brand_subaru
            "MITSUBISHI" -> R.mipmap.ic_special_brand_mitsubishi
            "TOYOTA" -> R.mipmap.ic_special_brand_toyota
            "VAUXHALL" -> R.mipmap.ic_special_brand_vauxhall
            "GM" -> R.mipmap.ic_special_brand_gm
            "VW" -> R.mipmap.ic_special_brand_vw
            "BMW" -> R.mipmap.ic_special_brand_bmw
            "FORD" -> R.mipmap.ic_special_brand_ford
            "OPEL" -> R.mipmap.ic_special_brand_opel
            "PEUGEOT" -> R.mipmap.ic_special_brand_peugeot
            "HONDA" -> R.mipmap.ic_special_brand_honda
            "VOLVO" -> R.mipmap.ic_special_brand_volvo
            "MERCEDES", "BENZ" -> R.mipmap.ic_special_brand_benz
            "RENAULT" -> R.mipmap.ic_special_brand_renault
            "HYUNDAI" -> R.mipmap.ic_special_brand_hyundai
            "LANDROVER", "LAND ROVER", "LROVER" -> R.mipmap.ic_special_brand_landrover
            "CHRYSLER" -> R.mipmap.ic_special_brand_chrysler
            "MIT" -> R.mipmap.ic_special_brand_mitsubishi
            else -> R.drawable.anim_special_car_whole_inspect
        }
    }

    /**
     * 是否有功能模块（7000、7610_PRO 设备有功能模块）
     * @return
     */
    fun hasShowFuncModule(deviceName: String?): Boolean {
        return deviceName == AppConfig.BTNAMEJUDGE_7000 || deviceName == AppConfig.BTNAMEJUDGE_7610_PRO
    }

    fun getTestDownLoadSn(deviceName: String): String? {
        // Returns null on every path; with the debug flag set it only calls
        // AppInfoManager.getUrlType() and discards the result.
        if (DebugConfig.isDebugSn) {
            AppInfoManager.getUrlType()
        }
        return null
    }
}
