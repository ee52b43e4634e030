/*
 * Provides stateless helpers for formatting, parsing and checking dates using the default locale,
 * with `yyyy-MM-dd HH:mm:ss` as the common pattern. It mixes `java.util.Date`/`Calendar` with
 * `java.time.LocalDateTime`. Most parsers throw on malformed input; the exceptions are the null
 * checks and the single fallback pattern in `parseLocalDateTime`.
 */
package com.telmeno.baselibrary.utils

import java.text.SimpleDateFormat
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeParseException
import java.util.Calendar
import java.util.Date
import java.util.Locale

object TimeUtils {

    // 格式化日期时间为字符串
    fun formatDateTime(date: Date, format: String): String {
        val formatter = SimpleDateFormat(format, Locale.getDefault())
        return formatter.format(date)
    }

    /**
     * This drops the seconds, for example "2024-03-05 14:07:59" becomes "2024-03-05 14:07". Input
     * in any other format throws `DateTimeParseException`.
     */
    fun formatStringDateTime(input:String):String{
        // 解析日期时间字符串

        // 定义输入和输出时间格式
        val inputFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")
        val outputFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")

        val dateTime = LocalDateTime.parse(input, inputFormatter)
        return dateTime.format(outputFormatter)
    }

    // 获取当前日期
    fun getCurrentDate(): Date {
        // Returns today's local midnight, keeping only the date part.
        val calendar = Calendar.getInstance()
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        return calendar.time
    }

    // 获取当前时刻，日期部分置为0年1月1日
    fun getCurrentTime(): Date {
        // The hour, minute, second and millisecond fields keep their current values, so only the
        // time of day is meaningful.
        val calendar = Calendar.getInstance()
        calendar.set(Calendar.YEAR, 0)
        calendar.set(Calendar.MONTH, 0)
        calendar.set(Calendar.DATE, 1)
        return calendar.time
    }

    // 获取当前时间戳
    fun getCurrentTimestamp(): Long {
        // This is in seconds, not milliseconds, so it cannot be passed straight to `getDayTime`.
        return Calendar.getInstance().timeInMillis/1000
    }

    /**
     * `time` is epoch milliseconds. For example, 0 formats as 1970-01-01 in a UTC time zone.
     */
    fun getDayTime(time: Long):String{
        val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        return dateFormat.format(Date(time))

    }

    // 获取格式化的日期和时间
    fun getFormattedDateTime(): String {
        val calendar = Calendar.getInstance()
        val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
        return dateFormat.format(calendar.time)
    }


    // 判断当前时间是否在指定的时间段内
    fun isWithinTimeFrame(currentTime: String?, start: LocalDateTime, end: LocalDateTime): Boolean {
        // A null or empty string counts as outside the range; a malformed string throws instead.
        if (currentTime.isNullOrEmpty()) {
            return false
        }

        // 定义输入时间格式
        val inputFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")

        // 解析当前时间字符串
        val current = LocalDateTime.parse(currentTime, inputFormatter)

        // 判断当前时间是否在指定的时间段内
        return current.isAfter(start) && current.isBefore(end)
    }

    // 将字符串转换为Date对象
    fun parseDateTime(dateString: String?, format: String = "yyyy-MM-dd HH:mm:ss"): Date {
        // A null string gives epoch zero. A non-null string that does not match the format throws
        // `ParseException` rather than falling back.
        return dateString?.let { SimpleDateFormat(format, Locale.getDefault()).parse(it) } ?: Date(0) // 默认为1970年1月1日
    }

    // 将字符串转换为LocalDateTime对象
    fun parseLocalDateTime(dateString: String?, format: String = "yyyy-MM-dd HH:mm:ss"): LocalDateTime? {
        return dateString?.let {
            try {
                // Null input returns null. If the given format fails, the minute-precision pattern
                // is tried, and a failure there also throws.
                LocalDateTime.parse(it, DateTimeFormatter.ofPattern(format))
            } catch (e: DateTimeParseException) {
                // 当解析失败时，尝试使用另一种格式
                LocalDateTime.parse(it, DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"))
            }
        }
    }


}
