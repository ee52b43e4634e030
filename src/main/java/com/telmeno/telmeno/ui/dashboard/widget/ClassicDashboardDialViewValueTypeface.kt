/*
 * Supplies the dial's value font as a no-argument function that loads a bundled font resource
 * through ResourcesCompat each time it is invoked.
 */
package com.telmeno.telmeno.ui.dashboard.widget

import android.content.Context
import android.graphics.Typeface
import androidx.core.content.res.ResourcesCompat
import com.telmeno.telmeno.R

internal class ClassicDashboardDialViewValueTypeface(
    private val context: Context
) : () -> Typeface? {
    override fun invoke(): Typeface? = ResourcesCompat.getFont(context, R.font.lcnd)
}
