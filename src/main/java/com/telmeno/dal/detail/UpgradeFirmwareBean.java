/*
 * Holds five ints, a status, an event, a progress value, an upgraded size and a total size, and
 * can be passed as a Parcelable or through Java serialization. writeToParcel writes them in that
 * order, and the Parcel constructor and readFromParcel read them back in the same order.
 */
package com.telmeno.dal.detail;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel2.UpgradeFirmwareBeanCreator;

import java.io.Serializable;

public class UpgradeFirmwareBean implements Parcelable, Serializable {
    private int status;
    private int event;
    /**
     * Stored as given; nothing in this class derives progress from upgradedSize and totalSize or
     * checks their ranges.
     */
    private int progress;
    private int upgradedSize;
    private int totalSize;

    public UpgradeFirmwareBean() {
    }

    /**
     * Since every field is an int, a reordering mistake here would not fail but would silently
     * swap values between fields.
     */
    public UpgradeFirmwareBean(Parcel parcel) {
        status = parcel.readInt();
        event = parcel.readInt();
        progress = parcel.readInt();
        upgradedSize = parcel.readInt();
        totalSize = parcel.readInt();
    }

    public int getStatus() {
        return status;
    }

    public UpgradeFirmwareBean setStatus(int status) {
        this.status = status;
        return this;
    }

    public int getEvent() {
        return event;
    }

    public UpgradeFirmwareBean setEvent(int event) {
        this.event = event;
        return this;
    }

    public int getProgress() {
        return progress;
    }

    public UpgradeFirmwareBean setProgress(int progress) {
        this.progress = progress;
        return this;
    }

    public int getUpgradedSize() {
        return upgradedSize;
    }

    public UpgradeFirmwareBean setUpgradedSize(int upgradedSize) {
        this.upgradedSize = upgradedSize;
        return this;
    }

    public int getTotalSize() {
        return totalSize;
    }

    public UpgradeFirmwareBean setTotalSize(int totalSize) {
        this.totalSize = totalSize;
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }


    /**
     * Overwrites all five fields of an existing instance from the parcel's current read position.
     */
    public void readFromParcel(Parcel parcel) {
        status = parcel.readInt();
        event = parcel.readInt();
        progress = parcel.readInt();
        upgradedSize = parcel.readInt();
        totalSize = parcel.readInt();
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(status);
        parcel.writeInt(event);
        parcel.writeInt(progress);
        parcel.writeInt(upgradedSize);
        parcel.writeInt(totalSize);
    }


    public static final Creator<UpgradeFirmwareBean> CREATOR = new UpgradeFirmwareBeanCreator();
}
