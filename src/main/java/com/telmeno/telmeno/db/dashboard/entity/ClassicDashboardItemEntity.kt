/*
 * One item on a dashboard page, tied to its page by pageId and ordered within it by sortIndex.
 * Each Kotlin default equals its column's defaultValue, so objects built in code and rows filled
 * by SQL defaults start out with the same values.
 */
package com.telmeno.telmeno.db.dashboard.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * id 0 is the unset value, so Room generates a key on insert. The two time fields are nullable
 * strings that default to empty.
 */
@Entity(tableName = "classic_dashboard_item_db")
data class ClassicDashboardItemEntity(
    @PrimaryKey(autoGenerate = true)
    var id: Long = 0,
    var pageId: Long = 0,
    @ColumnInfo(defaultValue = "0")
    var sortIndex: Int = 0,
    var pid: Int = 0,
    @ColumnInfo(defaultValue = "0")
    var style: Int = 0,
    @ColumnInfo(defaultValue = "")
    var title: String = "",
    @ColumnInfo(defaultValue = "")
    var unit: String = "",
    @ColumnInfo(defaultValue = "0")
    var min: Int = 0,
    @ColumnInfo(defaultValue = "100")
    var max: Int = 100,
    @ColumnInfo(defaultValue = "0")
    var decimals: Int = 0,
    @ColumnInfo(defaultValue = "1")
    var minMultiple: Int = 1,
    @ColumnInfo(defaultValue = "0")
    var leftPercent: Float = 0f,
    @ColumnInfo(defaultValue = "0")
    var topPercent: Float = 0f,
    @ColumnInfo(defaultValue = "30")
    var sizePercent: Float = 30f,
    @ColumnInfo(defaultValue = "3")
    var hudTitleColorIndex: Int = 3,
    @ColumnInfo(defaultValue = "2")
    var hudValueColorIndex: Int = 2,
    @ColumnInfo(defaultValue = "5")
    var hudUnitColorIndex: Int = 5,
    @ColumnInfo(defaultValue = "")
    var creationTime: String? = "",
    @ColumnInfo(defaultValue = "")
    var updateTime: String? = ""
)
