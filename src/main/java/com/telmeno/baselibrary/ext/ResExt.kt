package com.telmeno.baselibrary.ext

import android.app.Dialog
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.view.View
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.telmeno.baselibrary.helper.MyAppHelper
import com.telmeno.baselibrary.utils.getStringFromResource

/**
 * 资源扩展：任意对象上取字符串、颜色、图片、尺寸
 */

/**
 * The context an object carries, or null when it has none (then the application is used).
 */
private fun Any?.resContext(): Context? = when (this) {
    is Context -> this
    is View -> context
    is Fragment -> context
    is RecyclerView.ViewHolder -> itemView.context
    is Dialog -> context
    else -> null
}

private fun Any?.requireResContext(): Context = resContext() ?: MyAppHelper.application

fun Any.string(@StringRes id: Int): String {
    // Without a context of its own the application's locale-aware resources are used.
    return resContext()?.getString(id) ?: getStringFromResource(id)
}

@JvmName("stringOf")
fun string(owner: Any?, @StringRes id: Int): String {
    return owner.resContext()?.getString(id) ?: getStringFromResource(id)
}

@ColorInt
fun Any.color(@ColorRes id: Int): Int {
    return ContextCompat.getColor(requireResContext(), id)
}

@ColorInt
@JvmName("colorOf")
fun color(owner: Any?, @ColorRes id: Int): Int {
    return ContextCompat.getColor(owner.requireResContext(), id)
}

fun drawable(owner: Any?, @DrawableRes id: Int): Drawable? {
    return ContextCompat.getDrawable(owner.requireResContext(), id)
}

/**
 * Draws [drawable] into a new bitmap of [width] x [height] px; null when there is no drawable.
 */
fun drawableToBitmap(owner: Any?, drawable: Drawable?, width: Float, height: Float): Bitmap? {
    drawable ?: return null
    val w = width.toInt().coerceAtLeast(1)
    val h = height.toInt().coerceAtLeast(1)
    if (drawable is BitmapDrawable && drawable.bitmap != null) {
        return Bitmap.createScaledBitmap(drawable.bitmap, w, h, true)
    }
    val bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)
    drawable.setBounds(0, 0, w, h)
    drawable.draw(canvas)
    return bitmap
}

private fun Any?.density(): Float = requireResContext().resources.displayMetrics.density

/**
 * dp to px with the owner's density, truncated like Context.dpToPx.
 */
fun Any.dp(value: Int): Int = (value * density()).toInt()

fun Int.dp(): Int = (this * MyAppHelper.application.resources.displayMetrics.density).toInt()

fun Float.dp(): Float = this * MyAppHelper.application.resources.displayMetrics.density

fun dp2px(dpValue: Float): Float {
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP, dpValue, MyAppHelper.application.resources.displayMetrics
    )
}

fun Float.dp2px(): Int = (dp2px(this) + 0.5f).toInt()

fun dpToPx(context: Context, dp: Int): Int = context.dpToPx(dp)

/**
 * Id of the resource [name] of [type] in this app's package, or 0 when there is none.
 */
fun Context.getResourceIdByName(name: String?, type: String = "drawable"): Int {
    if (name.isNullOrEmpty()) return 0
    return resources.getIdentifier(name, type, packageName)
}

@JvmName("resourceIdByName")
fun getResourceIdByName(context: Context, name: String?, type: String): Int {
    return context.getResourceIdByName(name, type)
}
