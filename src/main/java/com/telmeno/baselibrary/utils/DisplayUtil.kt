/*
 * Converts dp values to pixels with TypedValue.applyDimension and the current display density. The
 * overloads without a Context read the display metrics from the application returned by
 * MyAppHelper, so that application must be available. The Context overload uses that context's
 * resources instead.
 */
package com.telmeno.baselibrary.utils

import android.content.Context
import android.content.res.Resources
import android.util.TypedValue
import androidx.annotation.Dimension
import com.telmeno.baselibrary.helper.MyAppHelper

/**
 * @fileOverview dp与px转换工具类
 */

object DisplayUtil {
/**
 * dp与px转换工具类
 * @param dpValue dp值
 */
fun dpToPx(dpValue: Float): Float {
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, MyAppHelper.getApplication().resources.displayMetrics)
}

fun dpToPx(dpValue: Int): Int {
    // Truncates toward zero: 3 dp at density 2.75 gives 8.25, which is returned as 8.
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue.toFloat(), MyAppHelper.getApplication().resources.displayMetrics).toInt()
}

fun dpToPx(context: Context, @Dimension(unit = Dimension.DP) dp: Int): Float {
    val r: Resources = context.resources
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), r.displayMetrics
    )
}

/**
 * sp与px转换工具类（按dp单位换算）
 * @param spValue sp值
 */
fun spToPx(spValue: Float): Float {
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, spValue, MyAppHelper.getApplication().resources.displayMetrics)
}
}
