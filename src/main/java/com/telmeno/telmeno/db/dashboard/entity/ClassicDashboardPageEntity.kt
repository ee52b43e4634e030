/*
 * One dashboard page row. With id 0, Room assigns a key on insert, and sortIndex sets the order
 * that getPages returns.
 */
package com.telmeno.telmeno.db.dashboard.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "classic_dashboard_page_db")
data class ClassicDashboardPageEntity(
    @PrimaryKey(autoGenerate = true)
    var id: Long = 0,
    @ColumnInfo(defaultValue = "0")
    var sortIndex: Int = 0,
    @ColumnInfo(defaultValue = "")
    var creationTime: String? = "",
    @ColumnInfo(defaultValue = "")
    var updateTime: String? = ""
)
