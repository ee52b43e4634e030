package com.telmeno.telmeno.db.more.entity

import android.os.Parcelable
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import kotlinx.parcelize.Parcelize

/**
 * 更多功能菜单
 */
@Parcelize
@Entity(tableName = "more_functions_db")
data class MoreFunctions(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    /**
     * 菜单名称
     */
    @ColumnInfo(defaultValue = "") var menuName: String?,

    /**
     * 菜单图标 id
     */
    @ColumnInfo(defaultValue = "0") var menuIcon: Int = 0,
    /**
     * 菜单类型
     */
    @ColumnInfo(defaultValue = "0") var menuType: Int = 0,
    /**
     *  菜单排序
     */
    @ColumnInfo(defaultValue = "0") var menuSort: Int = 0,

    /**
     * 创建时间
     */
    @ColumnInfo(defaultValue = "") var creationTime: String?,
    /**
     * 修改时间
     */
    @ColumnInfo(defaultValue = "") var updateTime:String?,


    ):Parcelable
