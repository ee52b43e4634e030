/*
 * Room access to a dashboard stored as pages and items, where each item row points to its page
 * through pageId. Page and item reads sort by sortIndex, and rows with the same sortIndex are then
 * sorted by id. The max-sortIndex queries return -1 on an empty set, so adding one gives 0 for the
 * first row. deletePageById removes only the page row, and deleteItemsByPageId removes that page's
 * items.
 */
package com.telmeno.telmeno.db.dashboard.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.telmeno.telmeno.db.dashboard.entity.ClassicDashboardItemEntity
import com.telmeno.telmeno.db.dashboard.entity.ClassicDashboardPageEntity

@Dao
interface ClassicDashboardDao {

    @Query("SELECT * FROM classic_dashboard_page_db ORDER BY sortIndex ASC, id ASC")
    fun getPages(): List<ClassicDashboardPageEntity>

    /**
     * Returns an empty list for a pageId with no items, including one that matches no page.
     */
    @Query("SELECT * FROM classic_dashboard_item_db WHERE pageId = :pageId ORDER BY sortIndex ASC, id ASC")
    fun getItemsByPageId(pageId: Long): List<ClassicDashboardItemEntity>

    @Query("SELECT * FROM classic_dashboard_item_db WHERE id = :itemId LIMIT 1")
    fun getItemById(itemId: Long): ClassicDashboardItemEntity?

    @Query("SELECT COUNT(*) FROM classic_dashboard_item_db WHERE pageId = :pageId")
    fun getItemCountByPageId(pageId: Long): Int

    /**
     * COALESCE turns the NULL that MAX gives on an empty table into -1. For example, with no pages
     * the result is -1, and -1 + 1 gives index 0.
     */
    @Query("SELECT COALESCE(MAX(sortIndex), -1) FROM classic_dashboard_page_db")
    fun getMaxPageSortIndex(): Int

    @Query("SELECT COALESCE(MAX(sortIndex), -1) FROM classic_dashboard_item_db WHERE pageId = :pageId")
    fun getMaxItemSortIndex(pageId: Long): Int

    /**
     * With REPLACE, an entity whose id already exists overwrites that row. With id 0, Room
     * generates a new id, which this method returns.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertPage(page: ClassicDashboardPageEntity): Long

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertItems(items: List<ClassicDashboardItemEntity>): List<Long>

    /**
     * Matches the row by primary key and returns how many rows changed, which is 0 if that id is
     * absent.
     */
    @Update
    fun updatePage(page: ClassicDashboardPageEntity): Int

    @Update
    fun updateItem(item: ClassicDashboardItemEntity): Int

    /**
     * Sets the same style and updateTime on every item of the page and returns the number of rows
     * changed.
     */
    @Query("UPDATE classic_dashboard_item_db SET style = :style, updateTime = :updateTime WHERE pageId = :pageId")
    fun updateStyleByPageId(pageId: Long, style: Int, updateTime: String): Int

    @Query("DELETE FROM classic_dashboard_page_db WHERE id = :pageId")
    fun deletePageById(pageId: Long): Int

    @Query("DELETE FROM classic_dashboard_item_db WHERE pageId = :pageId")
    fun deleteItemsByPageId(pageId: Long): Int

    @Query("DELETE FROM classic_dashboard_item_db WHERE id = :itemId")
    fun deleteItemById(itemId: Long): Int

    @Query("DELETE FROM classic_dashboard_page_db")
    fun deleteAllPages()

    @Query("DELETE FROM classic_dashboard_item_db")
    fun deleteAllItems()
}
