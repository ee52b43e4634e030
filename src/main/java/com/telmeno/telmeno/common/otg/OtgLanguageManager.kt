/*
 * Chooses the vehicle language for OTG sessions from the app's language list, leaving out the
 * system entry, and stores the choice through OtgSessionManager as a status value. Server-supplied
 * codes narrow the options. The choice then falls back from the app's HTTP language to English and
 * then to the first option. The stored status is read back as a language and turned into an HTTP
 * code, with "zh" sent as "cn".
 */
package com.telmeno.telmeno.common.otg

import com.telmeno.telmeno.telmeno.SdkInfoKtx
import com.telmeno.telmeno.model.LanguageEnum

object OtgLanguageManager {
    fun languageOptions(): List<LanguageEnum> {
        // Entries whose data is null are dropped.
        return SdkInfoKtx.appLanguageList.mapNotNull { bean ->
            bean.data as LanguageEnum?
        }.filterNot { language ->
            language == LanguageEnum.system
        }
    }

    fun filterSupportedLanguages(serverLanguages: List<String>): List<LanguageEnum> {
        val languageOptions = languageOptions()
        // For example, [" CN", "en", ""] becomes {"zh", "en"}.
        val normalizedServerLanguages = serverLanguages
            .map { language -> normalizeLanguage(language) }
            .filter { language -> language.isNotEmpty() }
            .toSet()

        // An empty or all-blank server list keeps every option rather than none.
        if (normalizedServerLanguages.isEmpty()) {
            return languageOptions
        }

        // A language is kept if its HTTP code, its language code or its enum name matches after
        // normalization.
        return languageOptions.filter { language ->
            normalizeLanguage(language.httpLanguage) in normalizedServerLanguages ||
                normalizeLanguage(language.language) in normalizedServerLanguages ||
                normalizeLanguage(language.name) in normalizedServerLanguages
        }
    }

    fun selectPreferredLanguage(languageOptions: List<LanguageEnum>): LanguageEnum {
        // With no options nothing is stored, and the currently stored language is returned.
        if (languageOptions.isEmpty()) {
            return selectedLanguage()
        }

        val appHttpLanguage = SdkInfoKtx.appHttpLanguage
        val appLanguage = languageOptions.firstOrNull { language ->
            language.httpLanguage.equals(appHttpLanguage, ignoreCase = true)
        } ?: languageOptions.firstOrNull { language ->
            language == LanguageEnum.en
        } ?: languageOptions.first()

        // Stores the pick as a side effect, so every call with options changes the stored vehicle
        // language.
        selectLanguage(appLanguage)
        return appLanguage
    }

    fun selectLanguage(language: LanguageEnum) {
        OtgSessionManager.saveVehicleLanguageStatus(language.status)
    }

    fun selectedLanguage(): LanguageEnum {
        // The app's own status is the default for the stored value, with system replaced by
        // English.
        val appStatus = SdkInfoKtx.appLanguageStatus.takeIf { status ->
            status != LanguageEnum.system.status
        } ?: LanguageEnum.en.status
        // A stored system status also resolves to English.
        return LanguageEnum.getByStatus(OtgSessionManager.getVehicleLanguageStatus(appStatus))
            .takeIf { language -> language != LanguageEnum.system }
            ?: LanguageEnum.en
    }

    fun resetToAppLanguage() {
        val appHttpLanguage = SdkInfoKtx.appHttpLanguage
        // Unlike selectPreferredLanguage, this searches every option and falls straight back to
        // English.
        val appLanguage = languageOptions().firstOrNull { language ->
            language.httpLanguage.equals(appHttpLanguage, ignoreCase = true)
        } ?: LanguageEnum.en
        selectLanguage(appLanguage)
    }

    fun selectedHttpLanguage(): String {
        val httpLanguage = selectedLanguage().httpLanguage ?: LanguageEnum.en.httpLanguage
        // Maps "zh" to "cn" for the server, the reverse of normalizeLanguage.
        return when (httpLanguage) {
            "zh" -> "cn"
            else -> httpLanguage!!
        }
    }

    // Treats "cn" the same as "zh".
    private fun normalizeLanguage(language: String?): String {
        // For example, " CN " becomes "cn" and then "zh"; null becomes an empty string.
        return language.orEmpty().trim().lowercase().let { value ->
            when (value) {
                "cn" -> "zh"
                else -> value
            }
        }
    }
}
