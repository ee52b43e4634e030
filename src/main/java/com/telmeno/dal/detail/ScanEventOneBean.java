/*
 * Holds an int status, an int event and a list of device entries, each a name and a device id, and
 * can be passed as a Parcelable or through Java serialization. The list is written with
 * writeTypedList and rebuilt with createTypedArrayList using device.CREATOR, so each entry is
 * parcelled by its own writeToParcel. The outer order is status, event, list; each device writes
 * name and then deviceId.
 */
package com.telmeno.dal.detail;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel2.ScanEventOneBeanCreator;

import java.io.Serializable;
import java.util.ArrayList;

public class ScanEventOneBean implements Parcelable, Serializable {
    private int status;
    private int event;
    /**
     * Null until set or read; a null list parcels and reads back as null, an empty one as an empty
     * list.
     */
    private ArrayList<device> devices;

    public ScanEventOneBean() {
    }

    public ScanEventOneBean(Parcel parcel) {
        status = parcel.readInt();
        event = parcel.readInt();
        devices = parcel.createTypedArrayList(device.CREATOR);
    }

    public int getStatus() {
        return status;
    }

    public ScanEventOneBean setStatus(int status) {
        this.status = status;
        return this;
    }

    public int getEvent() {
        return event;
    }

    public ScanEventOneBean setEvent(int event) {
        this.event = event;
        return this;
    }

    public ArrayList<device> getDevices() {
        return devices;
    }

    public ScanEventOneBean setDevices(ArrayList<device> devices) {
        this.devices = devices;
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }


    /**
     * Refills an existing instance in the Parcel constructor's order, replacing the list.
     */
    public void readFromParcel(Parcel parcel) {
        status = parcel.readInt();
        event = parcel.readInt();
        devices = parcel.createTypedArrayList(device.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(status);
        parcel.writeInt(event);
        parcel.writeTypedList(devices);
    }


    public static final Creator<ScanEventOneBean> CREATOR = new ScanEventOneBeanCreator();

    /**
     * Distinct from ScanEventZeroBean.device even though both parcel the same two strings in the
     * same order.
     */
    public static class device implements Parcelable, Serializable {

        private String name;
        private String deviceId;

        public device() {
        }

        public device(Parcel parcel) {
            name = parcel.readString();
            deviceId = parcel.readString();
        }

        public String getName() {
            return name;
        }

        public device setName(String name) {
            this.name = name;
            return this;
        }

        public String getDeviceId() {
            return deviceId;
        }

        public device setDeviceId(String deviceId) {
            this.deviceId = deviceId;
            return this;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeString(name);
            parcel.writeString(deviceId);
        }

        public void readFromParcel(Parcel parcel) {
            name = parcel.readString();
            deviceId = parcel.readString();
        }

        /**
         * Passed by the outer class to createTypedArrayList to rebuild each entry.
         */
        public static final Creator<device> CREATOR = new ScanEventOneDeviceCreator();
    }
}
