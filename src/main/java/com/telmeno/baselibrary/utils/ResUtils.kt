/*
 * Top-level helpers that read resources through the global MyAppHelper.application. Strings,
 * string arrays and dimensions go through getResourceContext, so they follow the app language
 * chosen in MultiLanguages. Colors and drawables are read straight from the application context.
 */
package com.telmeno.baselibrary.utils

import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.LocaleList

import androidx.annotation.ArrayRes
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat

import com.telmeno.baselibrary.helper.MyAppHelper
import com.hjq.language.MultiLanguages

fun getStringFromResource(@StringRes stringId: Int): String {
    return getResourceContext().getString(stringId)
}

fun getStringFromResource(@StringRes stringId: Int, vararg formatArgs: Any): String? {
    return getResourceContext().getString(stringId, *formatArgs)
}

/**
 * Without a distinct JVM name, this extension would compile to the same static signature as
 * getStringFromResource(Int) above and clash.
 */
@JvmName("stringResource")
fun @receiver:StringRes Int.getStringFromResource(): String = getStringFromResource(this)



fun getColorFromResource(@ColorRes colorRes: Int): Int {
    return ContextCompat.getColor(MyAppHelper.application, colorRes)
}

/**
 * Renamed for the same reason as stringResource, because it would otherwise clash with
 * getColorFromResource(Int).
 */
@JvmName("colorResource")
fun @receiver:ColorRes Int.getColorFromResource(): Int = getColorFromResource(this)

fun getDrawable(@DrawableRes drawableRes: Int ): Drawable? {
    return ContextCompat.getDrawable(MyAppHelper.application, drawableRes )
}

/**
 * Resolves the color with the application context and wraps it in a new ColorDrawable on every
 * call.
 */
fun getColorDrawable( @ColorRes colorRes: Int): ColorDrawable? {
    return ColorDrawable( ContextCompat.getColor(MyAppHelper.application, colorRes))
}

/**
 * Returns whole pixels, rounding the dimension and keeping a nonzero size at least one pixel.
 */
fun getDimensionFromResource(@DimenRes dimenRes: Int): Int {
    return getResourceContext().getDimensionPixelSize( dimenRes)
}

/**
 * A new configuration context is built on every call, so each lookup follows the locale
 * MultiLanguages.getAppLanguage returns at that moment.
 */
private fun getResourceContext(): Resources {
    val application = MyAppHelper.application
    val configuration = Configuration()
    val currentLocale = MultiLanguages.getAppLanguage(MyAppHelper.application)
    // The locale list holds only the current app locale.
    configuration.setLocales(LocaleList(currentLocale))

    val context = application.createConfigurationContext(configuration)
    return context.resources
}


fun getStringArrayFromResource(@ArrayRes arrayId: Int): Array<String> {
    return getResourceContext().getStringArray(arrayId)
}
