/*
 * Describes one Bluetooth device as a Room row in bluetooth_devices_db and makes it Parcelable so
 * instances can pass between Android components. CREATOR rebuilds instances through the parcel
 * constructor, which undoes writeToParcel.
 */
package com.telmeno.telmeno.db.device.entity

import android.os.Parcel
import android.os.Parcelable
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Text columns default to an empty string in the schema, yet the Kotlin properties stay nullable;
 * an id of 0 lets Room generate the key on insert.
 */
@Entity(tableName = "bluetooth_devices_db")
data class BluetoothDevices(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,
    @ColumnInfo(defaultValue = "") var devicesName: String?,
    @ColumnInfo(defaultValue = "") var mac : String?,
    @ColumnInfo(defaultValue = "") var sn : String?,
    @ColumnInfo(defaultValue = "") var firmwareVer : String?,
    @ColumnInfo(defaultValue = "") var hardwareVer : String?,
    @ColumnInfo(defaultValue = "") var creationTime : String?,
    @ColumnInfo(defaultValue = "") var connectTime : String?,
    @ColumnInfo(defaultValue = "") var updateTime : String?,
) : Parcelable {
    /**
     * Reads the id and then the eight strings in the order writeToParcel writes them, so reading
     * out of order would shift values into the wrong fields.
     */
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(devicesName)
        parcel.writeString(mac)
        parcel.writeString(sn)
        parcel.writeString(firmwareVer)
        parcel.writeString(hardwareVer)
        parcel.writeString(creationTime)
        parcel.writeString(connectTime)
        parcel.writeString(updateTime)
    }

    /**
     * 0 means the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BluetoothDevices> {
        override fun createFromParcel(parcel: Parcel): BluetoothDevices {
            return BluetoothDevices(parcel)
        }

        override fun newArray(size: Int): Array<BluetoothDevices?> {
            return arrayOfNulls(size)
        }
    }

}
