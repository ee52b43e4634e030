package com.telmeno.telmeno.ui.widget.form.textwatchers

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

/**
 * 数字输入限制：整数部分最多 integerDigits 位，小数部分最多 decimalDigits 位。
 * A leading "." becomes "0."; extra digits typed beyond a limit are dropped.
 */
class DecimalInputTextWatcher(
    private val editText: EditText,
    private val integerDigits: Int,
    private val decimalDigits: Int
) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

    override fun afterTextChanged(s: Editable?) {
        s ?: return
        val text = s.toString()
        if (text.isEmpty()) return
        val limited = limit(text)
        if (limited != text) {
            // Removed while rewriting so the replacement does not come back here.
            editText.removeTextChangedListener(this)
            s.replace(0, s.length, limited)
            editText.setSelection(s.length)
            editText.addTextChangedListener(this)
        }
    }

    private fun limit(text: String): String {
        var value = if (text.startsWith(".")) "0$text" else text
        val dot = value.indexOf('.')
        if (dot < 0) {
            if (integerDigits > 0 && value.length > integerDigits) value = value.substring(0, integerDigits)
            return value
        }
        var integer = value.substring(0, dot)
        // Only the first dot counts; any later one is dropped with the digits after the limit.
        var decimal = value.substring(dot + 1).replace(".", "")
        if (integerDigits > 0 && integer.length > integerDigits) integer = integer.substring(0, integerDigits)
        if (decimalDigits <= 0) return integer
        if (decimal.length > decimalDigits) decimal = decimal.substring(0, decimalDigits)
        return "$integer.$decimal"
    }
}
