package com.telmeno.baselibrary.ext

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.os.Build
import android.util.DisplayMetrics
import android.view.WindowManager
import androidx.activity.ComponentActivity
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import com.hjq.language.LocaleContract
import com.hjq.language.MultiLanguages
import java.util.Locale

/**
 * 将当前 Context 转换为 LifecycleOwner。
 *
 * - 如果 Context 是 FragmentActivity（如 AppCompatActivity、FragmentActivity 的子类），直接返回。
 * - 如果 Activity 是 ComponentActivity，直接返回。
 * - ContextWrapper 会继续对其 baseContext 进行转换。
 * - 不支持转换时返回 null。
 *
 * @receiver Context 上下文，可为 FragmentActivity、ContextWrapper 或其他类型。
 * @return 对应的 LifecycleOwner，若无法获取则为 null。
 */
fun Context.asLifecycleOwner(): LifecycleOwner? = when (this) {
    is FragmentActivity -> this
    is Activity -> {
        // ComponentActivity 可作为 LifecycleOwner
        if (this is ComponentActivity) this else null
    }
    is ContextWrapper -> baseContext.asLifecycleOwner()
    else -> null
}

/**
 * 获取当前 Context 的 LifecycleOwner，获取不到时抛出异常。
 */
fun Context.requireLifecycleOwner(): LifecycleOwner =
    asLifecycleOwner()
        ?: error("Context $this 无法转换为 LifecycleOwner")

/**
 * dp 转 px。
 *
 * @param dp dp 值
 * @return px 值
 */
fun Context.dpToPx(dp: Int): Int = (dp * screenDensity).toInt()

/**
 * px 转 dp。
 *
 * @param px px 值
 * @return dp 值
 */
fun Context.pxToDp(px: Int): Int = (px / screenDensity).toInt()

/**
 * 获取当前 Context 的屏幕密度。
 *
 * @receiver Context
 * @return 屏幕密度（density）
 */
val Context.screenDensity: Float
    get() = resources.displayMetrics.density

/**
 * 获取屏幕宽度（像素）。
 *
 * 支持 Activity 或普通 Context。
 *
 * @receiver Context
 * @return 屏幕宽度（px）
 */
val Context.screenWidth: Int
    get() = (getSystemService(Context.WINDOW_SERVICE) as? WindowManager)?.let {
        // When the display is null the metrics stay unfilled and this reads 0. The same 0 is
        // returned when no WindowManager is available.
        DisplayMetrics().also { metrics ->
            it.defaultDisplay?.getMetrics(metrics)
        }
    }?.widthPixels ?: 0

/**
 * 获取屏幕高度（像素）。
 *
 * 支持 Activity 或普通 Context。
 *
 * @receiver Context
 * @return 屏幕高度（px）
 */
val Context.screenHeight: Int
    get() = (getSystemService(Context.WINDOW_SERVICE) as? WindowManager)?.let {
        // Height falls back to 0 in the same way as screenWidth.
        DisplayMetrics().also { metrics ->
            it.defaultDisplay?.getMetrics(metrics)
        }
    }?.heightPixels ?: 0

/**
 * 判断当前 APK 是否为 Debug 包。
 *
 * @receiver Context 上下文
 * @return Debug 包返回 true，否则返回 false
 */
fun Context.isApkInDebug() = try {
    val info = applicationInfo
    // Infix and binds tighter than !=, so this tests (flags and FLAG_DEBUGGABLE) != 0 and ignores
    // every other flag bit.
    info.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0
} catch (_: Exception) {
    // Any exception while reading the application info is reported as a non-debug build.
    false
}

/**
 * 获取当前 Context 对应的 Activity。
 *
 * 如果 Context 包裹了 Activity（如 ContextWrapper），则递归向上查找。
 *
 * @receiver Context 可为 null
 * @return 找到的 Activity，否则返回 null
 */
fun Context?.getActivity(): Activity? {
    // A null receiver is allowed, so callers can pass a nullable context straight in.
    if (this == null) return null
    // This check must come before the wrapper check, because an Activity is itself a
    // ContextWrapper and would otherwise be unwrapped past.
    if (this is Activity) return this
    // Unwraps recursively until an Activity or a context that is not a wrapper is reached.
    if (this is ContextWrapper) return this.baseContext.getActivity()
    return null
}

/**
 * 判断当前应用语言环境是否为中文（简体中文）。
 *
 * @return 是中文返回 true，否则返回 false
 */
fun Context.isChineseLanguage(): Boolean {
    // 当前的语言环境
    val appLocale = MultiLanguages.getAppLanguage(this)
    // 比较语言环境是否为简体中文
    if (LocaleContract.simplifiedChineseLocale == null) {
        // The value is filled only while it is null, so a value already set elsewhere is kept.
        LocaleContract.simplifiedChineseLocale = Locale.SIMPLIFIED_CHINESE
    }
    val chSLocale = LocaleContract.simplifiedChineseLocale
    return MultiLanguages.equalsCountry(appLocale, chSLocale)
}

/**
 * 兼容 Android 13+ 的广播接收器注册方法。
 * 可选参数控制是否接收外部应用发送的广播。
 *
 * @param receiver BroadcastReceiver 实例，可为 null
 * @param filter IntentFilter 过滤规则
 * @param listenToBroadcastsFromOtherApps 是否接收外部应用广播，默认 false（仅本应用）
 */
fun Context.registerReceiverCompat(
    receiver: BroadcastReceiver?,
    filter: IntentFilter,
    exported: Boolean = false
) {
    // From Android 13 the exported flag is passed explicitly. Older versions have no such flag and
    // use the two-argument overload.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        val flag =
            if (exported) Context.RECEIVER_EXPORTED else Context.RECEIVER_NOT_EXPORTED
        registerReceiver(receiver, filter, flag)
    } else {
        registerReceiver(receiver, filter)
    }
}

@JvmName("registerReceiverCompatOn")
fun registerReceiverCompat(
    context: Context,
    receiver: BroadcastReceiver?,
    filter: IntentFilter,
    exported: Boolean = false
) = context.registerReceiverCompat(receiver, filter, exported)

/**
 * 兼容 Android 13+ 的广播发送方法。
 *
 * @param intent 要发送的 Intent
 */
fun Context.sendBroadcastCompat(intent: Intent) {
    // setPackage changes the caller's Intent object itself. Below Android 13 the intent is sent
    // unchanged.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        // Android 13+ 限定为本应用包名
        intent.setPackage(this.packageName)
    }
    sendBroadcast(intent)
}
