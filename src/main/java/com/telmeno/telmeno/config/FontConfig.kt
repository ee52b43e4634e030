package com.telmeno.telmeno.config

import android.content.Context
import android.graphics.Typeface
import androidx.core.content.res.ResourcesCompat
import com.telmeno.telmeno.R
import com.telmeno.baselibrary.helper.MyAppHelper

/**
 * 数字显示字体
 *
 * Callers may pass an activity that is not attached yet (field initializers), so the font is
 * loaded once through the application and shared.
 */
object FontConfig {

    @Volatile
    private var typeface: Typeface? = null

    fun getFont(context: Context?): Typeface? {
        typeface?.let { return it }
        return ResourcesCompat.getFont(MyAppHelper.getApplication(), R.font.dingtalk_jinbuti_regular)
            .also { typeface = it }
    }
}
