/*
 * Builds one country-only Locale per ISO country code and sorts them by country name in the
 * default locale, using a Collator for the language that sortType picks; the receiver locale is
 * never read.
 */
package com.telmeno.telmeno.ext

import java.text.Collator
import java.util.Locale

fun Locale.getAllLocalesSortedBy(sortType: SortType): List<Locale> {
    val locales = mutableListOf<Locale>()
    // 添加标准的 ISO 国家代码作为基础 Locale 对象
    Locale.getISOCountries().forEach { code ->
        locales.add(Locale("", code))
    }
    // 根据国家名称排序
    when (sortType) {
        SortType.CHINESE -> {
            val collator = Collator.getInstance(Locale.CHINESE) // 中文排序
            // Collation orders names by that language's rules rather than by raw char codes.
            locales.sortWith(Comparator { locale1, locale2 ->
                compareCountryNames(collator, locale1, locale2)
            })
        }
        SortType.ENGLISH -> {
            val collator = Collator.getInstance(Locale.ENGLISH) // 英语排序
            locales.sortWith(Comparator { locale1, locale2 ->
                compareCountryNamesAlt(collator, locale1, locale2)
            })
        }
    }
    return locales
}

// 自定义比较器（分离比较逻辑）
private fun compareCountryNames(collator: Collator, locale1: Locale, locale2: Locale): Int {
    return collator.compare(locale1.displayCountry, locale2.displayCountry)
}
/**
 * Uses the same comparison as compareCountryNames; the two sort branches differ only in the
 * collator passed in.
 */
private fun compareCountryNamesAlt(collator: Collator, locale1: Locale, locale2: Locale): Int {
    return collator.compare(locale1.displayCountry, locale2.displayCountry)
}
