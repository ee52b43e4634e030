/*
 * Describes a single row of the Room table pid_db, with a pid, long and short names, units, min
 * and max bounds and creation and update time strings. Parcelable lets a row be passed between
 * Android components.
 */
package com.telmeno.telmeno.db.pid.entity

import android.os.Parcelable

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

import kotlinx.parcelize.Parcelize

/**
 * id defaults to 0 so that Room's autoGenerate gives each newly inserted row a fresh key. pid,
 * longName and shortName have no Kotlin default, so every constructor call must supply them.
 */
@Parcelize
@Entity(tableName = "pid_db")
data class PidL(
    @PrimaryKey(autoGenerate = true)
    var id: Long = 0,
    @ColumnInfo(name = "pid", defaultValue = "")
    var pid: Int?,
    @ColumnInfo(name = "longName", defaultValue = "")
    var longName: String?,
    @ColumnInfo(name = "shortName", defaultValue = "")
    var shortName: String?,
    @ColumnInfo(name = "units", defaultValue = "")
    var units: String? = "",
    @ColumnInfo(name = "max", defaultValue = "0")
    var max: Int = 0,
    @ColumnInfo(name = "min", defaultValue = "0")
    var min: Int = 0,
    @ColumnInfo(name = "creationTime", defaultValue = "")
    var creationTime: String? = "",
    @ColumnInfo(name = "updateTime", defaultValue = "")
    var updateTime: String? = ""
) : Parcelable
