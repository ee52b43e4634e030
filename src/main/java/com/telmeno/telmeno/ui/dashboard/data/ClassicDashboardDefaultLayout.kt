/*
 * Builds the default three-page classic dashboard: create chooses unit labels and reads PID ranges
 * through ClassicDashboardPidRangeProvider for the given unit standard, then places each card at a
 * vertical position derived from a 9:16 portrait panel. Page 1 holds one centered card, page 2 two
 * stacked cards, and page 3 three rows of two cards. withGridPosition is a separate helper that
 * re-places any card in a five-row grid by its index.
 */
package com.telmeno.telmeno.ui.dashboard.data

import com.telmeno.telmeno.ui.dashboard.model.ClassicDashboardConfig
import com.telmeno.telmeno.ui.dashboard.model.ClassicDashboardItem
import com.telmeno.telmeno.ui.dashboard.model.ClassicDashboardPage

/**
 * 经典仪表的默认数据与 5 行网格布局.
 *
 * 共同规则:
 * — page1 单卡片垂直居中; page2/page3 按行均分竖向间距, page3 额外下移标题栏安全边距.
 */
object ClassicDashboardDefaultLayout {

    // 默认布局版本号.
    const val VERSION = 3

    // 顶部留 2% 安全边距.
    private const val TITLE_BAR_SAFE_TOP_PERCENT = 2f

    // 面板高度按竖屏长宽比 9:16 计算.
    private const val REFERENCE_SHORT_LONG_RATIO = 9f / 16f

    // 单位制 1 为英制.
    private fun isImperial(unitStandard: Int): Boolean =
        unitStandard == 1

    // 构建三页默认布局.
    fun create(unitStandard: Int = 0): ClassicDashboardConfig {
        // The card takes 0.8 × 9/16 = 0.45 of the panel height, so its top is (1 − 0.45) / 2 × 100
        // = 27.5 percent.
        val singleTop = centeredTopForLegacyPortrait(0.8f)
        // Leftover height (1 − 1.2 × 9/16) is split into 3 gaps of about 10.83 percent, giving
        // tops of about 10.83 and 55.42; the third value (100) is not used by page 2.
        val mediumRowsY = centeredTopForLegacyPortraitRows(1.2f, 0.6f, 3f)
        // Gap is 0.325 / 4 × 100 = 8.125, giving 8.125, 38.75 and 69.375, which the +2 offset
        // moves to 10.125, 40.75 and 71.375.
        val smallRowsY = centeredTopForLegacyPortraitRows(1.2f, 0.4f, 4f).offset(TITLE_BAR_SAFE_TOP_PERCENT)
        // Ranges use the same unitStandard as the labels below, so limits and units always agree
        // on a page.
        val speedRange = range(18, unitStandard)
        val coolantRange = range(6, unitStandard)
        val intakeRange = range(20, unitStandard)

        return ClassicDashboardConfig(
            mutableListOf(
                ClassicDashboardPage(
                    1L,
                    mutableListOf(
                        ClassicDashboardItem(17, 0, "RPM", "rpm", 0, 8000, 0, 1000, 10f, singleTop, 80f)
                    )
                ),
                ClassicDashboardPage(
                    2L,
                    mutableListOf(
                        ClassicDashboardItem(18, 1, "VSS", speedUnit(unitStandard), speedRange.first, speedRange.second, 0, 1, 20f, mediumRowsY.first, 60f),
                        ClassicDashboardItem(6, 1, "ECT", temperatureUnit(unitStandard), coolantRange.first, coolantRange.second, 0, 1, 20f, mediumRowsY.second, 60f)
                    )
                ),
                ClassicDashboardPage(
                    3L,
                    mutableListOf(
                        ClassicDashboardItem(21, 2, "MAF", "g/s", 0, 70, 2, 1, 6.667f, smallRowsY.first, 40f),
                        ClassicDashboardItem(22, 2, "TP", "%", 0, 100, 2, 1, 53.333f, smallRowsY.first, 40f),
                        ClassicDashboardItem(19, 2, "ADV", "deg", -70, 70, 2, 1, 6.667f, smallRowsY.second, 40f),
                        ClassicDashboardItem(5, 2, "LOAD", "%", 0, 100, 2, 1, 53.333f, smallRowsY.second, 40f),
                        ClassicDashboardItem(20, 2, "IAT", temperatureUnit(unitStandard), intakeRange.first, intakeRange.second, 0, 1, 6.667f, smallRowsY.third, 40f),
                        ClassicDashboardItem(90, 2, "VBAT", "V", 0, 20, 2, 1, 53.333f, smallRowsY.third, 40f)
                    )
                )
            )
        )
    }

    // 按当前单位读取 PID 范围.
    fun range(pid: Int, unitStandard: Int = 0): Pair<Int, Int> =
        ClassicDashboardPidRangeProvider.range(pid, unitStandard)

    // 按索引复制网格卡片坐标; 每列 5 行.
    fun withGridPosition(item: ClassicDashboardItem, index: Int): ClassicDashboardItem {
        // Fills a column top to bottom before moving right: index 7 gives row 2, column 1, so left
        // is 50 and top is 43 percent.
        val row = index % 5
        val column = index / 5
        return item.copy(
            leftPercent = 8f + column * 42f,
            topPercent = 5f + row * 19f,
            sizePercent = 36f,
        )
    }

    // 三个 Y 坐标统一下移.
    private fun Triple<Float, Float, Float>.offset(value: Float): Triple<Float, Float, Float> =
        Triple(first + value, second + value, third + value)

    // 按大卡片宽度计算居中 Y.
    private fun centeredTopForLegacyPortrait(widthMultiplier: Float): Float {
        // Result is a top offset in percent that leaves equal space above and below a card whose
        // height is widthMultiplier × 9/16 of the panel.
        return (1 - widthMultiplier * REFERENCE_SHORT_LONG_RATIO) / 2 * 100
    }

    // 按卡片总宽度和槽位数均分间距, 计算三行的 Y.
    private fun centeredTopForLegacyPortraitRows(totalWidthMultiplier: Float, itemWidthMultiplier: Float, slotCount: Float): Triple<Float, Float, Float> {
        // Height not covered by totalWidthMultiplier of card height is split into slotCount equal
        // gaps; each further row adds one card height and one gap.
        val gap = (1 - totalWidthMultiplier * REFERENCE_SHORT_LONG_RATIO) / slotCount * 100
        return Triple(gap, itemWidthMultiplier * REFERENCE_SHORT_LONG_RATIO * 100 + gap * 2, itemWidthMultiplier * 2 * REFERENCE_SHORT_LONG_RATIO * 100 + 3 * gap)
    }

    // 速度单位按当前单位制切换.
    private fun speedUnit(unitStandard: Int): String =
        if (isImperial(unitStandard)) "mph" else "km/h"

    // 温度单位按当前单位制切换.
    private fun temperatureUnit(unitStandard: Int): String =
        if (isImperial(unitStandard)) "℉" else "℃"
}
