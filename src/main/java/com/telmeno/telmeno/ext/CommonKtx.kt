/*
 * Gathers top-level helpers and extensions shared across screens: activity and screen-state
 * checks, text fitting, version and number parsing, typed Intent and Bundle extras, video playback
 * sources, ViewModel lookup, device-gated actions, search URLs, a report-name dialog and asset
 * reading. The functions are independent, except for a few chains. getPlayableMediaItem feeds
 * getPlayablePath. getConnectDevicesManager delegates to getGlobalViewModel. isDecimal builds on
 * isNumber. searchUrl relies on isFaultCodeNotFoundText. Several helpers read the application
 * object from MyAppHelper, so they assume it is set before they run. Failures in parsing, media
 * and asset helpers are caught and turned into 0, null or an empty string rather than thrown.
 */
package com.telmeno.telmeno.ext

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.InputFilter
import android.text.InputType
import android.text.TextPaint
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.media3.common.MediaItem

import com.telmeno.telmeno.App
import com.telmeno.telmeno.R
import com.telmeno.telmeno.common.CommonManager
import com.telmeno.telmeno.common.devices.manager.DevicesManager
import com.telmeno.telmeno.db.device.entity.BluetoothDevices
import com.telmeno.telmeno.db.record.manager.CodeRecordDBM
import com.telmeno.telmeno.db.record.manager.RecordSaveTypeEnum
import com.telmeno.telmeno.model.CommonItemBean
import com.telmeno.telmeno.model.diagnosis.CheckSystemStatusBean
import com.telmeno.telmeno.model.specialcar.CarInitParams
import com.telmeno.telmeno.ui.conne.viewmodel.ConnectDeviceManage
import com.telmeno.telmeno.ui.dialog.EditDialog
import com.telmeno.baselibrary.ext.isChineseLanguage
import com.telmeno.baselibrary.helper.MyAppHelper
import com.telmeno.baselibrary.log.LogUtil
import com.telmeno.baselibrary.utils.TimeUtils
import com.telmeno.baselibrary.widget.toast.TipsToast
import com.telmeno.util.DensityUtil

import java.io.File
import java.io.IOException
import java.io.Serializable
import java.util.Locale

import kotlin.math.pow
import kotlin.math.sqrt

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

/**
 * 判断当前Activity是否已销毁或正在结束
 */
fun Activity.isActivityExist(): Boolean {
    // The result is true when the activity is destroyed or finishing, so callers usually treat
    // true as a signal to skip UI work.
    return this.isDestroyed() || this.isFinishing()
}

/**
 * 判断传入的 Context 对应的 Activity 是否已销毁或正在结束（为空或不是 Activity 时返回 true）
 */
fun Activity.isActivityExist(mContext: Context?): Boolean {
    // A null or non-Activity context is reported the same way as a dead activity, so callers skip
    // work they cannot tie to a live screen.
    if (mContext == null) {
        return true
    }
    return if (mContext is Activity) {
        mContext.isDestroyed() || mContext.isFinishing()
    } else {
        true
    }
}

/**
 * 用于动态指定显示的一行文字大小，文字超过后自动缩小使文字可适应一行显示
 *
 * @param text 显示的文字内容
 * @param maxTextSizeSp 动态文字的尺寸的最大值 单位SP
 * @param minTextSizeSp 动态文字的尺寸的最小值 单位SP
 * @param stepSp 文字的尺寸变化的间距 单位SP，越小算法越精，但是效率就会稍低，建议取值 1 ~ 0.5
 *
 */

fun TextView.autoFitTextToOneLine(
    text: String,
    maxTextSizeSp: Float = 16f,   // 最大字号 (sp)
    minTextSizeSp: Float = 6f,    // 最小字号 (sp)
    stepSp: Float = 0.5f          // 步进 (sp)
) {
    this.text = text
    this.maxLines = 1
    this.ellipsize = null
    this.setHorizontallyScrolling(true)

    // Sizing waits for the first layout pass, because width is 0 before the view is measured.
    viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            // The listener removes itself first, so fitting runs once. If the width is not yet
            // positive, it returns without changing the size and is not retried.
            viewTreeObserver.removeOnGlobalLayoutListener(this)
            val availableWidth = width - paddingLeft - paddingRight
            if (availableWidth <= 0) return

            val dm = resources.displayMetrics
            // A copy of the paint is used so that trial sizes never touch the view's own paint
            // while measuring.
            val paint = TextPaint(this@autoFitTextToOneLine.paint)

            var sizeSp = maxTextSizeSp
            while (sizeSp >= minTextSizeSp) {
                paint.textSize = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_SP, sizeSp, dm
                )
                val textWidth = paint.measureText(text)
                // A 1dp margin is added to the measured width so text that fits only exactly is
                // still shrunk one step.
                val widthPlus = textWidth + TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 1f, dm
                )
                if (widthPlus <= availableWidth) break
                // The size steps down from the maximum until the text fits. With defaults 16, 6
                // and 0.5, text that fits first at 14sp stops after five steps.
                sizeSp -= stepSp
            }

            // If nothing fits, the loop exits one step below the minimum, for example 5.5, and
            // maxOf clamps it back to 6.
            setTextSize(TypedValue.COMPLEX_UNIT_SP, maxOf(sizeSp, minTextSizeSp))
        }
    })
}

/**
 * 关闭屏幕常亮
 */
fun Activity.closeScreenOn() {
    window?.clearFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
}


/**
 * 比较两个版本号，需要保证版本格式的字符串才可以比较如："1.0.1"
 *
 * @return 比较结果  return 如果 version1 > version2 返回 1 ,如果 v1 < v2 返回 -1，否则返回 0
 */
fun compareVersion(version1: String, version2: String): Int {
    return try {
        // Each dot-separated part must parse as an Int. Any non-numeric part, such as "1.0-beta",
        // throws and the whole comparison returns 0.
        val versionOne = version1.split("\\.".toRegex()).map { it.toInt() }
        val versionTwo = version2.split("\\.".toRegex()).map { it.toInt() }
        // The shorter list is padded with zeros, so "1.0" and "1.0.0" compare equal. For "1.2"
        // against "1.10", the first unequal pair is 2 and 10, giving -1.
        val maxLength = maxOf(versionOne.size, versionTwo.size)
        (versionOne + List(maxLength - versionOne.size) { 0 }).zip(
            versionTwo + List(
                maxLength - versionTwo.size
            ) { 0 }).forEach { (num1, num2) ->
            if (num1 != num2) return num1.compareTo(num2)
        }
        0
    } catch (e: NumberFormatException) {
        0
    }
}


fun isPad(context: Context): Boolean {
    // 首先通过配置的 screenLayout 判断大屏
    val isLargeScreen = context.resources.configuration.screenLayout and
            // The size bits of screenLayout are masked and compared, so both large and xlarge
            // configurations count.
            Configuration.SCREENLAYOUT_SIZE_MASK >= Configuration.SCREENLAYOUT_SIZE_LARGE

    // 再通过物理尺寸做一次兜底：>= 7 英寸视为平板
    val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    val display = wm.defaultDisplay
    val metrics = DisplayMetrics()
    display.getMetrics(metrics)
    // The diagonal in inches is computed from pixels divided by dpi on each axis. For example,
    // 1080/400 = 2.7 and 2340/400 = 5.85 give about 6.44 inches, which is below 7, so only the
    // layout flag could mark that screen as a pad.
    val screenInches = sqrt(
        (metrics.widthPixels / metrics.xdpi).toDouble().pow(2.0) +
                (metrics.heightPixels / metrics.ydpi).toDouble().pow(2.0)
    )

    return isLargeScreen || screenInches >= 7.0
}


// Extension: safely get serializable extra on all target APIs, avoiding platform deprecation warning
inline fun <reified T : Serializable> Intent.getSerializable(key: String): T? {
    // API 33 and above use the class-checked overload. Older versions cast with as?, so a value of
    // another type yields null instead of throwing.
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        getSerializableExtra(key, T::class.java)
    } else {
        @Suppress("DEPRECATION")
        getSerializableExtra(key) as? T
    }
}

// Extension: safely get parcelable extra on all target APIs, avoiding platform deprecation warning
inline fun <reified T : Parcelable> Intent.getParcelable(key: String): T? {
    // On API 33 and above the platform checks the class. Below that, the untyped getter is used
    // with the type inferred from T.
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        getParcelableExtra(key, T::class.java)
    } else {
        @Suppress("DEPRECATION")
        getParcelableExtra(key)
    }
}

// Extension: safely get parcelable extra on all target APIs, avoiding platform deprecation warning
inline fun <reified T : Parcelable> Intent.getParcelableArrayList(key: String): ArrayList<T>? {
    // The version split is the same as getParcelable, applied to a list extra.
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        getParcelableArrayListExtra(key, T::class.java)
    } else {
        @Suppress("DEPRECATION")
        getParcelableArrayListExtra(key)
    }
}

/**
 * This applies the same API 33 split as the Intent helpers, but reads from a Bundle, such as
 * fragment arguments.
 */
inline fun <reified T : Parcelable> Bundle.getParcelableExt(
    key: String
): T? {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        getParcelable(key, T::class.java)
    } else {
        @Suppress("DEPRECATION")
        getParcelable(key)
    }
}

inline fun <reified T : Parcelable> Bundle.getParcelableArrayListExt(
    key: String
): ArrayList<T>? {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        getParcelableArrayList(key, T::class.java)
    } else {
        @Suppress("DEPRECATION")
        getParcelableArrayList(key)
    }
}

/**
 * 生成 raw 资源的 android.resource:// 播放地址
 */
fun Context.getRawVideoPath(resourceId: Int): String {
    // Builds a URI string addressed by the numeric resource id under this app's package, not by
    // file name.
    return "android.resource://$packageName/$resourceId"
}

fun Context.getRawVideoMediaItem(resourceId: Int): MediaItem? {
    // Any failure while parsing or building the item is printed and turned into null.
    return try {
        MediaItem.fromUri(Uri.parse(getRawVideoPath(resourceId)))
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
}

/**
 * 将 assets 中的文件复制到缓存目录并返回路径，失败时改用 raw 资源 resId
 */
fun getPlayablePath(filePath: String, resId: Int? = null): String? {
    val context = MyAppHelper.application
    return try {
        val assetManager = context.assets
        // Only the last path segment names the cache file, so assets with the same file name in
        // different folders share one cache file.
        val fileName = filePath.substringAfterLast("/")
        val cacheFile = File(context.cacheDir, fileName)
        if (cacheFile.exists()) {
            // Any earlier copy is deleted so the file is always rewritten from the current asset.
            cacheFile.delete()
        }
        assetManager.open(filePath).use { inputStream ->
            cacheFile.outputStream().use { outputStream ->
                inputStream.copyTo(outputStream)
            }
        }
        cacheFile.absolutePath
    } catch (e: Exception) {
        e.printStackTrace()
        // The raw resource fallback runs only when resId is given; otherwise the function returns
        // null. An exception thrown inside this fallback is not caught here.
        resId?.let { newResId ->
            val fileName = filePath.substringAfterLast("/")
            val cacheFile = File(context.cacheDir, fileName)
            if (cacheFile.exists()) {
                cacheFile.delete()
            }
            context.resources.openRawResource(newResId).use { inputStream ->
                cacheFile.outputStream().use { outputStream ->
                    inputStream.copyTo(outputStream)
                }
            }
            cacheFile.absolutePath
        }
    }
}

fun getPlayableMediaItem(resource: String): MediaItem? {
    return try {
        // No raw fallback is passed, so a missing asset yields a null path and therefore a null
        // item.
        val path = getPlayablePath(resource)
        val uri = path?.let { Uri.parse(it) } ?: return null
        MediaItem.fromUri(uri)
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
}


/**
 * Get Fragment ViewModel
 */
fun <T : ViewModel> Fragment.getFragmentViewModel(viewModelClass: Class<T>): T {
    // The ViewModel is scoped to this fragment, so the fragment's own lifetime decides when the
    // instance is cleared.
    return ViewModelProvider(this).get(viewModelClass)
}

/**
 * Get Activity ViewModel
 */
fun <T : ViewModel> AppCompatActivity.getActivityViewModel(viewModelClass: Class<T>): T {
    return ViewModelProvider(this).get(viewModelClass)
}

/**
 * Get ViewModel globally(The Global ViewModel is in App)
 */
fun getConnectDevicesManager(): ConnectDeviceManage {
    // The application object is cast to App and used as the store owner, so every caller receives
    // the same ConnectDeviceManage instance for as long as that store keeps it.
    return getGlobalViewModel(MyAppHelper.application as App, ConnectDeviceManage::class.java)
}

/**
 * 将毫秒时长格式化为 HH:mm:ss
 */
fun getDurTime(durationInMillis: Long): String {
    // Hours are not wrapped at 24. For example, 3,723,000 ms gives 1 h, 2 min, 3 s, formatted as
    // "01:02:03". Zero and negative values give "00:00:00".
    return if (durationInMillis > 0) {
        val hours: Long = durationInMillis / (60 * 60 * 1000)
        val minute: Long = durationInMillis % (60 * 60 * 1000) / (60 * 1000)
        val second: Long = durationInMillis % (60 * 1000) / (1000)
        String.format(Locale.getDefault(), "%02d:%02d:%02d", hours, minute, second)
    } else {
        "00:00:00"
    }
}

/**
 * Get ViewModel globally
 */
fun <T : ViewModel> getGlobalViewModel(
    mViewModelStoreOwner: ViewModelStoreOwner,
    viewModelClass: Class<T>
): T {
    // Each call creates a new provider, but get returns the instance already held in the owner's
    // store for that class when one exists.
    return ViewModelProvider(mViewModelStoreOwner).get(viewModelClass)
}

/**
 * 设备已连接（且与 model 为同一设备）时执行 action，否则提示设备已断开
 */
fun Activity.doIfDeviceReady(
    model: BluetoothDevices? = null, action: (BluetoothDevices) -> Unit
) {
    // The action runs only when a device is known, matches the given model's mac if a model is
    // passed, and is neither not-connected nor disconnected. Every other case shows the same
    // disconnect tip.
    DevicesManager.getBluetoothDevices()?.let {
        if (model != null && model.mac != it.mac) {
            TipsToast.showTips(getString(R.string.device_disconnect))
            return
        }
        if (DevicesManager.isNotConnected || DevicesManager.isDisconnected) {
            TipsToast.showTips(getString(R.string.device_disconnect))
            return
        }
        action(it)
    } ?: run {
        TipsToast.showTips(getString(R.string.device_disconnect))
    }
}

/**
 * 对Double类型进行格式化
 */
fun Double.format(digits: Int) = String.format("%.${digits}f", this)

/**
 * 判断String是否是小数
 */
fun String.isDecimal(): Boolean {
    return if (!isNumber()) {
        false
    } else {
        // This is reached only for strings that isNumber accepts, and it further requires exactly
        // one dot with digits on both sides. "3.14" is true and "3" is false.
        this.matches(Regex("\\d+(\\.{1}\\d+){1}$"))
    }
}

/**
 * Build the fault-code search URL (Baidu for Chinese, Google otherwise).
 * @param maker Vehicle maker, normalized before being added to the keywords.
 * @param code Fault code for search.
 * @param define Fault code definition, skipped when it is the "code not found" text.
 */
fun Activity.searchUrl(
    maker: String? = null,
    code: String?,
    define: String? = null,
    isZh: Boolean = MyAppHelper.application.isChineseLanguage()
): String {
    val def = define?.trim().orEmpty()
    // Blank makers are dropped before normalization, so they add no keyword.
    val brand = maker?.takeIf { it.isNotBlank() }?.let { CommonManager.normalizeBrandForStorage(it) }
    // Null or blank parts are skipped and the rest are joined with spaces. For example, a brand,
    // "P0300" and a not-found definition produce "<brand> P0300".
    val searchKeyword = listOfNotNull(
        brand,
        code?.takeIf { it.isNotBlank() },
        def.takeIf { it.isNotBlank() && !isFaultCodeNotFoundText(def) }
    ).joinToString(" ")
    // The keyword is URI-encoded, so spaces and non-ASCII text survive in the query string.
    return if (isZh) {
        "https://www.baidu.com/s?wd=${Uri.encode(searchKeyword)}"
    } else {
        "https://www.google.com/search?q=${Uri.encode(searchKeyword)}"
    }
}

private fun isFaultCodeNotFoundText(text: String?): Boolean {
    return DensityUtil.isCodeNotFound(text)
}

/**
 * 判断String是否是数字，包括浮点数
 */
fun String.isNumber(): Boolean {
    // Only unsigned digits with an optional single fractional part pass. "12" and "1.5" are true;
    // "-1", ".5" and "1." are false.
    return this.matches(Regex("\\d+(\\.{1}\\d+)?$"))
}

/**
 * 判断String是否是数字，不包括浮点数
 */
fun String.isNumeric(): Boolean {
    // Each character must be a digit, so signs and dots fail. An empty string returns true because
    // the loop never runs.
    for (i in indices) {
        if (!Character.isDigit(this[i])) {
            return false
        }
    }
    return true
}

/**
 * 将 Float 型秒数转换为毫秒时间戳
 */
fun Float.toTimestamp(): Long {
    // The product is truncated toward zero, so 1.5f gives 1500 and 0.0009f gives 0.
    return (this * 1000).toLong()  // 将秒转换为毫秒
}

/**
 * 检查手机是否是vivo机型
 */
fun isVivoDevice(): Boolean {
    val brand = Build.BRAND
    val manufacturer = Build.MANUFACTURER
    // The check is case-sensitive, so only a lowercase "vivo" in the brand or manufacturer
    // matches.
    return brand.contains("vivo") || manufacturer.contains("vivo")
}


fun isXiaomiDevice(): Boolean {
    return Build.MANUFACTURER.contains("Xiaomi")
}

/**
 * 打开屏幕常亮
 */
fun Activity.openScreenOn() {
    window?.addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
}

/**
 * 判断是否开启屏幕常亮
 */
fun Activity.isOpenScreenOn(): Boolean {
    // This reads the window's current flags, so it reflects openScreenOn and closeScreenOn as well
    // as any flag set elsewhere on that window.
    return (this.window.attributes.flags and android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) == android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
}

fun Int.padWithZeros(): String {
    // Single digits get a leading zero, so 7 becomes "07", and 12 stays "12".
    return if (this < 10) "0$this" else this.toString()
}

/**
 *  支持更新 MutableList 中移除第一个满足条件的元素，并将其移到 List 的开头
 */
fun <T> MutableList<T>.moveFirstByCondition(condition: (T) -> Boolean) {
    // Only the first match moves and the rest keep their order. For [a, b, c] where b matches, the
    // result is [b, a, c]. With no match the list is left unchanged.
    val element = this.firstOrNull(condition)
    element?.let {
        this.remove(it)
        this.add(0, it)
    }
}

fun <T> MutableList<T>.removeLastCompat(): T? {
    // This returns null on an empty list instead of throwing.
    return if (isEmpty()) null else removeAt(size - 1)
}

fun Any.toSelectItemBean(data: List<CheckSystemStatusBean.Data>?): MutableList<CommonItemBean>? {
    if (data == null) return null
    val list = mutableListOf<CommonItemBean>()
    for (item in data) {
        // Each system becomes the item text and its status becomes the selected flag. This is the
        // reverse of toCheckSystemStatusData, except that no id is carried in this direction.
        list.add(CommonItemBean(content = item.system.toString(), isSelect = item.status))
    }
    return list
}

fun Any.toCheckSystemStatusData(data: List<CommonItemBean>?): MutableList<CheckSystemStatusBean.Data>? {
    if (data == null) return null
    val list = mutableListOf<CheckSystemStatusBean.Data>()
    for (item in data) {
        // The item's content, selection and id are passed back in that order to rebuild the status
        // data.
        list.add(CheckSystemStatusBean.Data(item.content, item.isSelect, item.id))
    }
    return list
}

fun Any.getSearchSpecialCarMaker(carInitParams: CarInitParams?): String {
    // A missing link anywhere in the VIN chain yields an empty string rather than null.
    return carInitParams?.vehicleVinBean?.detail?.brand2 ?: ""
}


/**
 * 弹出维修报告保存提示 Dialog
 * @param saveTypeEnum 报告保存类型枚举
 * @param onConfirm 确认保存后的回调，返回用户输入的报告名称
 * @param onCancel 取消保存时的回调
 */
fun FragmentActivity.showSaveReportTipDialog(
    saveTypeEnum: RecordSaveTypeEnum,
    onConfirm: (String) -> Unit,
    onCancel: () -> Unit = {}
) {
    EditDialog.Builder(this).customConfig {
            it.inputType = InputType.TYPE_CLASS_TEXT
            // Names are limited to 30 characters at input time.
            it.filters = arrayOf(InputFilter.LengthFilter(30))
        }
        .setTitle(getString(R.string.create_report_tips))
        .setCancel(getString(R.string.cancel))
        .setHintVisibility(false)
        .setEditText(TimeUtils.getFormattedDateTime())
        .setonCancelListener { dialog ->
            onCancel.invoke()
            dialog?.dismiss()
        }
        .setonConfirmListener { text, dialog ->
            if (text.isNullOrEmpty() || text.isEmpty()) {
                // On an empty name the dialog stays open after the tip, because dismiss is
                // skipped.
                TipsToast.showTips(R.string.report_name_error)
                return@setonConfirmListener
            }
            // A name already stored for this save type is rejected, and the dialog stays open so
            // the user can edit it.
            if (CodeRecordDBM.hasReportName(saveTypeEnum.saveType,text)){
                TipsToast.showTips(R.string.report_name_repeat)
                return@setonConfirmListener
            }
            // The callback runs before the dialog is dismissed, so onConfirm sees the validated
            // name while the dialog is still showing.
            onConfirm.invoke(text)
            dialog?.dismiss()
        }.show()
}

/**
 * [suspend 函数] 读取 assets 文件内容（推荐协程异步）
 */
suspend fun Context.readAssetFileTextAsync(fileName: String): String =
    withContext(Dispatchers.IO) {
        // The read happens on the IO dispatcher. An IOException is printed and returned as an
        // empty string, so callers cannot tell a missing file from an empty one.
        try {
            assets.open(fileName).use { inputStream -> inputStream.bufferedReader().use { it.readText() } }
        } catch (e: java.io.IOException) {
            e.printStackTrace()
            ""
        }
    }
fun Context.readAssetFileText(fileName: String): String {
    // This does the same read as the suspend version but blocks the calling thread, so it belongs
    // off the main thread for large files.
    return try {
        assets.open(fileName).use { inputStream -> inputStream.bufferedReader().use { it.readText() } }
    } catch (e: IOException) {
        e.printStackTrace()
        ""
    }
}

fun Context.readAssetJsonFileTextAsync(fileName: String): Flow<String> = flow {
    // The file is read when the flow is collected, on the collector's context, because no flowOn
    // is applied.
    assets.open(fileName).use { inputStream ->
        val fileString = inputStream.bufferedReader().use { it.readText() }
        emit(fileString)
    }
}
    .catch { e->
        LogUtil.d("异常：${e.message}",methodName = "readAssetJsonFileTextAsync")
        // Any upstream exception, not only IO errors, is logged and replaced by a single empty
        // string, so collectors always receive exactly one value.
        emit("")
    }
