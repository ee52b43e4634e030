/*
 * Stores a dashboard layout of pages and gauge items in the database and converts between stored
 * entities and UI models. loadConfig reads every page with its items; when nothing is stored or
 * the layout version is below 3, it writes the default layout, sets version 3 and reads again.
 * saveConfig replaces the whole layout by deleting all rows and reinserting pages and items, with
 * sort indexes taken from list position. The two sync methods load the layout, patch the title,
 * unit and range of items whose pid matches incoming data, and save and reload only when something
 * changed. loadConfig, saveConfig, reset and both sync methods are @Synchronized on this object,
 * so their nested calls re-enter one lock and a load-modify-save cannot interleave with another.
 */
package com.telmeno.telmeno.ui.dashboard.data

import com.telmeno.telmeno.telmeno.SdkInfoKtx
import com.telmeno.telmeno.config.AppInfoManager
import com.telmeno.telmeno.db.dashboard.dao.ClassicDashboardDao
import com.telmeno.telmeno.db.dashboard.entity.ClassicDashboardItemEntity
import com.telmeno.telmeno.db.dashboard.entity.ClassicDashboardPageEntity
import com.telmeno.telmeno.db.database.DBFactory
import com.telmeno.telmeno.model.RealTimeValueBean
import com.telmeno.telmeno.ui.dashboard.model.ClassicDashboardConfig
import com.telmeno.telmeno.ui.dashboard.model.ClassicDashboardItem
import com.telmeno.telmeno.ui.dashboard.model.ClassicDashboardPage
import com.telmeno.baselibrary.utils.TimeUtils
import com.telmeno.dal.CommonBean

object ClassicDashboardRepository {

    /**
     * These limits are checked only by canAddItem and canAddPage; saveConfig stores any number of
     * pages and items.
     */
    private const val MAX_ITEM_COUNT = 10
    private const val MAX_PAGE_COUNT = 10

    /**
     * Lazy, so the database is first touched by the first repository call that needs the DAO.
     */
    private val dao: ClassicDashboardDao by lazy {
        DBFactory.instance.classicDashboardDao
    }

    @Synchronized
    fun loadConfig(): ClassicDashboardConfig {
        // A stored layout is used only when pages exist and the version flag is at least 3;
        // otherwise the defaults below overwrite it.
        val savedPages = dao.getPages()
        if (savedPages.isNotEmpty() &&
            AppInfoManager.classicDashboardLayoutVersion >= 3
        ) {
            val pages = savedPages.map { page ->
                ClassicDashboardPage(
                    id = page.id,
                    items = dao.getItemsByPageId(page.id).map { toModel(it) }.toMutableList()
                )
            }.toMutableList()
            return ClassicDashboardConfig(pages)
        }

        // 版本为 3 起仅使用新的默认布局。
        saveConfig(defaultConfig())
        AppInfoManager.classicDashboardLayoutVersion = 3
        // Reads back through the first branch, so the caller gets the layout as the database now
        // holds it.
        return loadConfig()
    }

    @Synchronized
    fun reset(unitStandard: Int = SdkInfoKtx.getUnitStandard()): ClassicDashboardConfig {
        return defaultConfig(unitStandard).also {
            saveConfig(it)
            AppInfoManager.classicDashboardLayoutVersion = 3
        }
    }

    @Synchronized
    fun syncPidMetadata(pids: List<CommonBean.Pids>?): ClassicDashboardConfig? {
        // A null result means nothing changed, so the caller keeps its current config.
        if (pids.isNullOrEmpty()) return null
        // If pids repeat, associateBy keeps the last entry for each code.
        val pidsByCode = pids.associateBy { it.pid }
        val savedConfig = loadConfig()
        var changed = false
        savedConfig.pages.forEach { page ->
            val nextItems = page.items
            // replaceAll changes page.items in place; loadConfig builds new lists on each call, so
            // only this loaded copy is modified.
            nextItems.replaceAll { item ->
                val metadata = pidsByCode[item.pid] ?: return@replaceAll item
                val nextItem = item.syncPidMetadata(metadata)
                // Items are compared by equality, not identity: if no field moved, the new item
                // equals the old one and nothing is saved.
                if (nextItem != item) {
                    changed = true
                }
                nextItem
            }
        }

        if (!changed) return null

        saveConfig(savedConfig)
        return loadConfig()
    }


    @Synchronized
    fun syncPidUnits(pids: List<RealTimeValueBean>?): ClassicDashboardConfig? {
        if (pids.isNullOrEmpty()) return null
        // Values without a pid are dropped; if a pid repeats, toMap keeps the last value.
        val valuesByPid =
            pids.mapNotNull { valueItem -> valueItem.pid?.let { pid -> pid to valueItem } }
                .toMap()
        if (valuesByPid.isEmpty()) return null

        val savedConfig = loadConfig()
        var changed = false
        savedConfig.pages.forEach { page ->
            val nextItems = page.items
            nextItems.replaceAll { item ->
                val valueItem = valuesByPid[item.pid] ?: return@replaceAll item
                // After trimming, a blank name or unit never overwrites the stored one.
                val nextTitle = valueItem.simpleName?.trim().orEmpty()
                val titleChanged = nextTitle.isNotBlank() && item.title != nextTitle
                val nextUnit = valueItem.unit?.trim().orEmpty()
                val unitChanged = nextUnit.isNotBlank() && item.unit != nextUnit
                // The target range depends on the current unit standard, so a unit-standard switch
                // can move ranges even when the unit text stays the same.
                val targetRange = defaultRange(item.pid)
                val rangeChanged =
                    shouldSyncRange(
                        item = item,
                        targetRange = targetRange,
                        unitChanged = unitChanged
                    )
                // For example, the same title and unit with a range that already matches the
                // target returns the original item and leaves changed false.
                if (!titleChanged && !unitChanged && !rangeChanged) return@replaceAll item

                changed = true
                item.copy(
                    title = if (titleChanged) nextTitle else item.title,
                    unit = if (unitChanged) nextUnit else item.unit,
                    min = if (rangeChanged) targetRange.first else item.min,
                    max = if (rangeChanged) targetRange.second else item.max
                )
            }
        }

        if (!changed) return null

        saveConfig(savedConfig)
        return loadConfig()
    }

    @Synchronized
    fun saveConfig(config: ClassicDashboardConfig) {
        // Items are deleted before pages, and then the whole layout is rewritten from config.
        dao.deleteAllItems()
        dao.deleteAllPages()
        // A single timestamp is used for every row, so creationTime is reset on each save.
        val updateTime = TimeUtils.getFormattedDateTime()
        config.pages.forEachIndexed { pageIndex, page ->
            val pageId = dao.insertPage(
                ClassicDashboardPageEntity(
                    id = page.id,
                    sortIndex = pageIndex,
                    creationTime = updateTime,
                    updateTime = updateTime
                )
            )
            // sortIndex is the item's position in page.items, and toModel relies on that order
            // when reading back.
            val itemEntities = page.items.mapIndexed { itemIndex, item ->
                toEntity(item, pageId, itemIndex, updateTime)
            }
            if (itemEntities.isNotEmpty()) {
                dao.insertItems(itemEntities)
            }
        }
    }

    fun canAddItem(page: ClassicDashboardPage): Boolean =
        page.items.size < MAX_ITEM_COUNT

    fun canAddPage(config: ClassicDashboardConfig): Boolean =
        config.pages.size < MAX_PAGE_COUNT

    /**
     * At least one page must remain.
     */
    fun canDeletePage(config: ClassicDashboardConfig): Boolean =
        config.pages.size > 1

    fun withGridPosition(
        item: ClassicDashboardItem,
        index: Int
    ): ClassicDashboardItem = ClassicDashboardDefaultLayout.withGridPosition(item, index)

    /**
     * Builds a new gauge at the top-left at 28 percent size. With no source, title and unit are
     * empty and decimals is 0; decimals is 2 only when showState is 1.
     */
    fun defaultItemFor(
        pid: Int,
        style: Int,
        source: RealTimeValueBean? = null
    ): ClassicDashboardItem {
        val range = defaultRange(pid)
        return ClassicDashboardItem(
            pid = pid,
            style = style,
            title = source?.simpleName.orEmpty(),
            unit = source?.unit.orEmpty(),
            min = range.first,
            max = range.second,
            decimals = if (source?.showState == 1) 2 else 0,
            minMultiple = if (pid == 17) 1000 else 1,
            leftPercent = 0f,
            topPercent = 0f,
            sizePercent = 28f
        )
    }

    /**
     * Unlike the inline check in syncPidUnits, this always returns a copy; the caller detects a
     * change by equality.
     */
    private fun ClassicDashboardItem.syncPidMetadata(pids: CommonBean.Pids): ClassicDashboardItem {
        val nextSimpleName = pids.simpleName?.trim().orEmpty()
        val nextUnit = pids.unit?.trim().orEmpty()
        // Trimmed empty metadata leaves the stored title or unit unchanged.
        val titleChanged = nextSimpleName.isNotEmpty() && title != nextSimpleName
        val unitChanged = nextUnit.isNotEmpty() && unit != nextUnit
        val targetRange = defaultRange(pid)
        val rangeChanged =
            shouldSyncRange(
                item = this,
                targetRange = targetRange,
                unitChanged = unitChanged
            )
        return copy(
            title = if (titleChanged) nextSimpleName else title,
            unit = if (unitChanged) nextUnit else unit,
            min = if (rangeChanged) targetRange.first else min,
            max = if (rangeChanged) targetRange.second else max
        )
    }

    private fun shouldSyncRange(
        item: ClassicDashboardItem,
        targetRange: Pair<Int, Int>,
        unitChanged: Boolean
    ): Boolean {
        val targetMin = targetRange.first
        val targetMax = targetRange.second
        // A target whose min is not below its max is never applied, and an item already on the
        // target needs nothing. For example, with target 0..8000 and an item at 0..6000, the range
        // is replaced only if the unit changed or 0..6000 is a known default range; a range that
        // is not a known default is kept.
        if (targetMin >= targetMax || (item.min == targetMin && item.max == targetMax)) return false
        return unitChanged ||
            ClassicDashboardPidRangeProvider.isKnownDefaultRange(item.pid, item.min, item.max)
    }

    private fun defaultConfig(
        unitStandard: Int = SdkInfoKtx.getUnitStandard()
    ): ClassicDashboardConfig {
        return ClassicDashboardDefaultLayout.create(unitStandard)
    }

    /**
     * The unit standard is read from the SDK on every call unless one is passed in.
     */
    private fun defaultRange(pid: Int, unitStandard: Int = SdkInfoKtx.getUnitStandard()): Pair<Int, Int> {
        return ClassicDashboardDefaultLayout.range(pid, unitStandard)
    }

    private fun toEntity(
        item: ClassicDashboardItem,
        pageId: Long,
        sortIndex: Int,
        updateTime: String
    ): ClassicDashboardItemEntity {
        // The HUD color indexes are copied through unchanged, and creation and update time both
        // get the save time.
        return ClassicDashboardItemEntity(
            pageId = pageId,
            sortIndex = sortIndex,
            pid = item.pid,
            style = item.style,
            title = item.title,
            unit = item.unit,
            min = item.min,
            max = item.max,
            decimals = item.decimals,
            minMultiple = item.minMultiple,
            leftPercent = item.leftPercent,
            topPercent = item.topPercent,
            sizePercent = item.sizePercent,
            hudTitleColorIndex = item.hudTitleColorIndex,
            hudValueColorIndex = item.hudValueColorIndex,
            hudUnitColorIndex = item.hudUnitColorIndex,
            creationTime = updateTime,
            updateTime = updateTime
        )
    }

    /**
     * pageId, sortIndex and the timestamps are dropped; the item's place comes from its position
     * in the list.
     */
    private fun toModel(entity: ClassicDashboardItemEntity): ClassicDashboardItem {
        return ClassicDashboardItem(
            pid = entity.pid,
            style = entity.style,
            title = entity.title,
            unit = entity.unit,
            min = entity.min,
            max = entity.max,
            decimals = entity.decimals,
            minMultiple = entity.minMultiple,
            leftPercent = entity.leftPercent,
            topPercent = entity.topPercent,
            sizePercent = entity.sizePercent,
            hudTitleColorIndex = entity.hudTitleColorIndex,
            hudValueColorIndex = entity.hudValueColorIndex,
            hudUnitColorIndex = entity.hudUnitColorIndex
        )
    }
}
