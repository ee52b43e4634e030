/*
 * Holds an int status, an int event and a single device with a name and a device id, and can be
 * passed as a Parcelable or through Java serialization. The device is written with
 * writeParcelable, which records its class name before its fields, and read with readParcelable
 * using the device class's loader; the outer order is status, event, device.
 */
package com.telmeno.dal.detail;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel2.ScanEventZeroBeanCreator;

import java.io.Serializable;

public class ScanEventZeroBean implements Parcelable, Serializable {
    private int status;
    private int event;
    /**
     * Field and type share the name device; in device.class below the name resolves to the nested
     * type, since a class literal needs a type.
     */
    private device device;

    public ScanEventZeroBean() {
    }

    public ScanEventZeroBean(Parcel parcel) {
        status = parcel.readInt();
        event = parcel.readInt();
        // A null device written by writeParcelable comes back as null.
        device = parcel.readParcelable(device.class.getClassLoader());
    }

    public int getStatus() {
        return status;
    }

    public ScanEventZeroBean setStatus(int status) {
        this.status = status;
        return this;
    }

    public int getEvent() {
        return event;
    }

    public ScanEventZeroBean setEvent(int event) {
        this.event = event;
        return this;
    }

    public device getDevice() {
        return device;
    }

    public ScanEventZeroBean setDevice(device device) {
        this.device = device;
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }


    public void readFromParcel(Parcel parcel) {
        status = parcel.readInt();
        event = parcel.readInt();
        device = parcel.readParcelable(device.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(status);
        parcel.writeInt(event);
        // Flags from the caller are forwarded to the device's writeToParcel.
        parcel.writeParcelable(device,flags);
    }


    public static final Creator<ScanEventZeroBean> CREATOR = new ScanEventZeroBeanCreator();

    /**
     * A separate type from ScanEventOneBean.device; it parcels name and then deviceId.
     */
    public static class device implements Parcelable  ,Serializable{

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
         * Found through the class name that writeParcelable recorded when readParcelable rebuilds
         * the device.
         */
        public static final Creator<device> CREATOR = new ScanEventZeroDeviceCreator();
    }


}
