/*
 * Reads default min and max values per PID from the bundled PIDS.plist asset and returns them for
 * metric or imperial units. The first call to range or isKnownDefaultRange parses the plist once
 * with a pull parser and caches the map; a failed read yields an empty map, which is cached as
 * well. PIDs without an entry fall back to 0..100. isKnownDefaultRange checks a saved range
 * against the plist values, a fixed legacy table and 0..100.
 */
package com.telmeno.telmeno.ui.dashboard.data

import android.util.Xml
import com.telmeno.telmeno.telmeno.SdkInfoKtx
import com.telmeno.baselibrary.helper.MyAppHelper
import java.math.RoundingMode
import org.xmlpull.v1.XmlPullParser

/**
 * 仪表 PID 默认范围读取器.
 */
object ClassicDashboardPidRangeProvider {
    // PID 范围表资产名.
    private const val ASSET_NAME = "PIDS.plist"

    // 读取到的默认 PID 范围缓存.
    @Volatile
    private var cachedRanges: Map<Int, DashboardPidRange>? = null

    // 默认仪表 PID 范围.
    private val DEFAULT_RANGE = DashboardRange(0, 100)

    /**
     * 旧版仪表默认值, 用于识别未被改动的默认范围.
     */
    private val LEGACY_DEFAULT_RANGES = mapOf(
        5 to DashboardRange(0, 100),
        6 to DashboardRange(0, 110),
        17 to DashboardRange(0, 8000),
        18 to DashboardRange(0, 200),
        19 to DashboardRange(-70, 70),
        20 to DashboardRange(0, 80),
        21 to DashboardRange(0, 70),
        22 to DashboardRange(0, 100),
        65 to DashboardRange(0, 100),
        16 to DashboardRange(0, 255),
        90 to DashboardRange(0, 20),
    )

    // 读取内置 PID 范围表并缓存.
    private fun loadRanges(): Map<Int, DashboardPidRange> {
        // Lock-free fast path; @Volatile makes a map published by another thread visible here.
        cachedRanges?.let { return it }
        return synchronized(this) {
            // Checked again under the lock, so threads racing on the first call parse the asset
            // only once.
            cachedRanges ?: readRangesFromAssets().also { cachedRanges = it }
        }
    }

    /**
     * Any exception while opening or parsing becomes an empty map, so every PID then resolves to
     * DEFAULT_RANGE.
     */
    private fun readRangesFromAssets(): Map<Int, DashboardPidRange> = runCatching {
        MyAppHelper.application.assets.open(ASSET_NAME).use { inputStream ->
            val parser = Xml.newPullParser()
            parser.setInput(inputStream, Charsets.UTF_8.name())
            parseRootDict(parser)
        }
    }.getOrDefault(emptyMap())

    private fun parseRootDict(parser: XmlPullParser): Map<Int, DashboardPidRange> {
        val ranges = mutableMapOf<Int, DashboardPidRange>()
        // Stays -1 until the first dict opens; every tag before it is ignored.
        var rootDepth = -1
        var pendingPidKey: Int? = null

        while (parser.next() != XmlPullParser.END_DOCUMENT) {
            when (parser.eventType) {
                XmlPullParser.START_TAG -> when {
                    rootDepth < 0 && parser.name == "dict" -> {
                        rootDepth = parser.depth
                    }
                    rootDepth < 0 -> Unit
                    parser.depth == rootDepth + 1 && parser.name == "key" -> {
                        // A key that is not an integer yields null, so the dict that follows it is
                        // skipped rather than stored.
                        pendingPidKey = parser.nextText().trim().toIntOrNull()
                    }
                    parser.depth == rootDepth + 1 && parser.name == "dict" -> {
                        val pid = pendingPidKey
                        if (pid == null) {
                            skipCurrentTag(parser)
                        } else {
                            // parsePidRange reads up to this child dict's end tag, so the outer
                            // loop resumes right after the entry.
                            parsePidRange(parser)?.let { ranges[pid] = it }
                        }
                        // Reset so a later dict without its own key is not stored under this PID.
                        pendingPidKey = null
                    }
                }
                // Returns at the root dict's closing tag and ignores anything after it.
                XmlPullParser.END_TAG -> if (rootDepth >= 0 && parser.name == "dict" && parser.depth == rootDepth) {
                    return ranges
                }
            }
        }
        return ranges
    }

    private fun parsePidRange(parser: XmlPullParser): DashboardPidRange? {
        val values = mutableMapOf<String, String>()
        var pendingKey: String? = null
        // The parser sits on the child dict's start tag, so this depth marks where the entry ends.
        val dictDepth = parser.depth

        while (parser.next() != XmlPullParser.END_DOCUMENT) {
            if (parser.eventType == XmlPullParser.END_TAG && parser.name == "dict" && parser.depth == dictDepth) {
                break
            }
            when {
                // Only direct children of the entry are read; the deeper content of other tags is
                // consumed by skipCurrentTag.
                parser.eventType != XmlPullParser.START_TAG || parser.depth != dictDepth + 1 -> Unit
                parser.name == "key" -> pendingKey = parser.nextText().trim()
                // A string is kept only after a key; the pairing is then cleared, so a second
                // string in a row is dropped.
                parser.name == "string" -> {
                    val key = pendingKey
                    if (key != null) {
                        values[key] = parser.nextText().trim()
                        pendingKey = null
                    }
                }
                else -> skipCurrentTag(parser)
            }
        }

        // Min rounds down and max rounds up, e.g. -40.5 becomes -41 and 215.2 becomes 216, so the
        // range never narrows; a missing metric bound drops the whole PID.
        val metricMin = values["minValue"].toDashboardMin() ?: return null
        val metricMax = values["maxValue"].toDashboardMax() ?: return null
        val safeImperialMin = values["minValueEn"].toDashboardMin() ?: metricMin
        val safeImperialMax = values["maxValueEn"].toDashboardMax() ?: metricMax
        // Discarded only when both ranges are empty or inverted; otherwise validOrDefault replaces
        // just the bad one with 0..100.
        if (metricMax <= metricMin && safeImperialMax <= safeImperialMin) return null

        return DashboardPidRange(
            metric = validOrDefault(DashboardRange(metricMin, metricMax)),
            imperial = validOrDefault(DashboardRange(safeImperialMin, safeImperialMax)),
        )
    }

    // 跳过当前标签及其所有子标签.
    private fun skipCurrentTag(parser: XmlPullParser) {
        // Starts at 1 because the parser is already on the start tag being skipped.
        var depth = 1
        while (depth > 0 && parser.next() != XmlPullParser.END_DOCUMENT) {
            when (parser.eventType) {
                XmlPullParser.START_TAG -> depth++
                XmlPullParser.END_TAG -> depth--
            }
        }
    }

    // 上限向上取整.
    private fun String?.toDashboardMax(): Int? =
        this?.takeUnless { it.isBlank() }?.toBigDecimalOrNull()?.setScale(0, RoundingMode.CEILING)?.toInt()

    // 下限向下取整.
    private fun String?.toDashboardMin(): Int? =
        this?.takeUnless { it.isBlank() }?.toBigDecimalOrNull()?.setScale(0, RoundingMode.FLOOR)?.toInt()

    // 读取单个仪表卡片的默认 PID 范围.
    fun range(pid: Int, unitStandard: Int = SdkInfoKtx.unitStandard): Pair<Int, Int> =
        (loadRanges()[pid]?.rangeFor(unitStandard) ?: DEFAULT_RANGE).let { it.min to it.max }

    /**
     * 判断保存的 PID 范围是否仍是本应用或旧版本的默认范围.
     */
    fun isKnownDefaultRange(pid: Int, min: Int, max: Int): Boolean {
        val currentRange = DashboardRange(min, max)
        val pidRange = loadRanges()[pid]
        return when {
            // A PID missing from the plist, which covers every PID after a failed load, counts as
            // default only for 0..100.
            pidRange == null -> currentRange == DEFAULT_RANGE
            pidRange.metric == currentRange ||
                pidRange.imperial == currentRange -> true
            // Still counts as default when a range saved from the legacy table differs from the
            // current plist values.
            LEGACY_DEFAULT_RANGES[pid] == currentRange -> true
            else -> DEFAULT_RANGE == currentRange
        }
    }

    // 上限不大于下限时回退默认范围.
    private fun validOrDefault(range: DashboardRange): DashboardRange =
        if (range.max > range.min) range else DEFAULT_RANGE

    // 简单上下限封装.
    data class DashboardRange(val min: Int, val max: Int)

    // 公制和美制单位的范围对.
    data class DashboardPidRange(val metric: DashboardRange, val imperial: DashboardRange) {
        // 根据当前单位选择范围.
        fun rangeFor(unitStandard: Int): DashboardRange =
            if (unitStandard == 1) imperial else metric
    }
}
