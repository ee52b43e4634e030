/*
 * Limits text entering an input field to ASCII letters and digits by stripping every other
 * character from each insertion.
 */
package com.telmeno.telmeno.ui.widget.form.textwatchers

import android.text.InputFilter
import android.text.Spanned

class AlphanumericInputFilter : InputFilter {

    override fun filter(
        source: CharSequence,
        start: Int,
        end: Int,
        dest: Spanned,
        dstart: Int,
        dend: Int
    ): CharSequence? {
        // An empty source is a deletion, which passes through unchanged.
        if (source.isEmpty()) return null

        val output = StringBuilder()
        var hasInvalidChar = false

        for (i in start until end) {
            val c = source[i]
            // 数字、大文字英字、小文字英字のみを許可する
            if (
                (c in 'A'..'Z') ||
                (c in 'a'..'z') ||
                (c in '0'..'9')
                ) {
                output.append(c)
            } else {
                hasInvalidChar = true
            }
        }

        // Returning null accepts the insertion as typed, so "ab1" is left untouched.
        if (!hasInvalidChar) {
            return null
        }
        // Otherwise the kept characters replace the insertion: pasting "a-b" inserts "ab", and
        // "--" inserts nothing.
        return if (output.isEmpty()) "" else output.toString()
    }
}
