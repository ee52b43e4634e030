/*
 * Builds InputFilter arrays for text fields. Both kinds cap the length and reject any insertion
 * that contains a newline. The decimal set also limits keys to digits and the characters . + - * /
 * =, and the hex set can add a per-character regex check.
 */
package com.telmeno.telmeno.common.specialcar

import android.text.InputFilter
import android.text.method.DigitsKeyListener

/**
 * 特殊车型输入过滤帮助类
 * 提供各种输入过滤器和过滤逻辑
 */
object SpecialCarInputHelper {

  /**
   * 获取十进制输入过滤器
   */
  fun getDecimalFilters(maxLength: Int): Array<InputFilter> {
    return arrayOf(
      InputFilter.LengthFilter(maxLength),
      // 过滤换行键输入
      InputFilter { source, _, _, _, _, _ ->
        if (source.contains("\n")) {
          // Returning "" drops the whole inserted text, not just the newline.
          return@InputFilter "" // 当检测到换行符时，返回空字符串阻止输入
        }
        null
      },
      DigitsKeyListener.getInstance("0123456789.+-*/=")
    )
  }

  /**
   * 获取16进制输入过滤器
   * @param regex 可选的自定义验证规则，逐字符校验
   */
  fun getHexFilters(maxLength: Int, regex: String? = null): Array<InputFilter> {
    val baseFilters = mutableListOf<InputFilter>()
    baseFilters.add(InputFilter.LengthFilter(maxLength))
    // 过滤换行键输入
    baseFilters.add(InputFilter { source, _, _, _, _, _ ->
      if (source.contains("\n")) {
        return@InputFilter "" // 当检测到换行符时，返回空字符串阻止输入
      }
      null
    })

    // 如果有自定义验证规则，添加自定义过滤器
    if (!regex.isNullOrEmpty()) {
      // Each inserted character must match regex in full on its own, and one failure rejects the
      // whole insertion; with [0-9A-F], pasting "1G" inserts nothing. Without a regex, any
      // character other than a newline is allowed.
      baseFilters.add(InputFilter { source, start, end, _, _, _ ->
        for (i in start until end) {
          val char = source[i].toString()
          val pattern = Regex(regex)
          if (!pattern.matches(char)) {
            return@InputFilter ""
          }
        }
        null
      })
    }

    return baseFilters.toTypedArray()
  }
}
