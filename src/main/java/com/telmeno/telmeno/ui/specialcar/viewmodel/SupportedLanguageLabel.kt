package com.telmeno.telmeno.ui.specialcar.viewmodel

import com.telmeno.telmeno.model.LanguageEnum

/**
 * 将语言枚举展平为字符序列标签。
 *
 * 取自 [LanguageEnum] 上的 `httpLanguage` 字段，供
 * [SpecialCarOtgVehicleModelViewModel] 的 resolveSupportedLanguage 使用；null 退化为空串。
 */
internal val SUPPORTED_LANGUAGE_LABEL: (LanguageEnum) -> CharSequence =
    { it.httpLanguage.orEmpty() }
