/*
 * Trims PayPal order IDs and checks their shape; normalize keeps a value only when it is 8 to 64
 * letters or digits, and describeInvalid builds a reason for a rejected value.
 */
package com.telmeno.telmeno.ui.order.pay

object PayPalOrderIdValidator {

    private const val MIN_LENGTH = 8
    private const val MAX_LENGTH = 64

    fun normalize(value: String?): String? =
        value?.trim()?.takeIf { isValid(it) }

    fun describeInvalid(value: String?): String {
        val normalized = value?.trim().orEmpty()
        return when {
            normalized.isEmpty() -> "服务端未返回PayPal Order ID"
            normalized.contains("://") -> "服务端返回了URL，SDK 3.x需要纯PayPal Order ID"
            normalized.any(Char::isWhitespace) -> "PayPal Order ID包含空白字符"
            else -> "PayPal Order ID格式不正确（length=${normalized.length}）"
        }
    }

    /**
     * isLetterOrDigit also accepts non-ASCII letters and digits.
     */
    fun isValid(value: String): Boolean =
        value.length in MIN_LENGTH..MAX_LENGTH &&
            value.all { it.isLetterOrDigit() }
}
