/*
 * Carries an int status and an optional Data block of four ints across Parcels or through Java
 * serialization. writeToParcel writes status and then Data through writeParcelable; the Parcel
 * constructor and readFromParcel read them back in that order. Data writes oxygenSensor,
 * onBoardMonitor, vehicleInfo and evap in sequence, and its setters, like the outer ones, return
 * this for chaining.
 */
package com.telmeno.dal;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.DataBeanSupportCreator;

import java.io.Serializable;

public class DataBeanSupport implements Parcelable, Serializable {
    public static final Parcelable.Creator<DataBeanSupport> CREATOR = new DataBeanSupportCreator();

    /**
     * Four ints, each 0 until set. The Parcel order matches the declaration order, and the
     * constructor, readFromParcel and writeToParcel must all keep it.
     */
    public static class Data implements Parcelable, Serializable {
        public static final Parcelable.Creator<Data> CREATOR = new DataBeanSupportDataCreator();

        private int oxygenSensor;
        private int onBoardMonitor;
        private int vehicleInfo;
        private int evap;
        public Data() {
        }

        public Data(Parcel in) {
            oxygenSensor = in.readInt();
            onBoardMonitor = in.readInt();
            vehicleInfo = in.readInt();
            evap = in.readInt();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public int getEvap() {
            return evap;
        }

        public int getOnBoardMonitor() {
            return onBoardMonitor;
        }

        public int getOxygenSensor() {
            return oxygenSensor;
        }

        public int getVehicleInfo() {
            return vehicleInfo;
        }

        public void readFromParcel(Parcel in) {
            oxygenSensor = in.readInt();
            onBoardMonitor = in.readInt();
            vehicleInfo = in.readInt();
            evap = in.readInt();
        }

        public Data setEvap(int evap) {
            this.evap = evap;
            return this;
        }

        public Data setOnBoardMonitor(int onBoardMonitor) {
            this.onBoardMonitor = onBoardMonitor;
            return this;
        }

        public Data setOxygenSensor(int oxygenSensor) {
            this.oxygenSensor = oxygenSensor;
            return this;
        }

        public Data setVehicleInfo(int vehicleInfo) {
            this.vehicleInfo = vehicleInfo;
            return this;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(oxygenSensor);
            dest.writeInt(onBoardMonitor);
            dest.writeInt(vehicleInfo);
            dest.writeInt(evap);
        }
    }

    private int status;
    private Data datas;

    public DataBeanSupport() {
    }

    public DataBeanSupport(Parcel in) {
        status = in.readInt();
        // readParcelable returns null when a null datas was written, so getDatas can return null
        // after a Parcel read.
        datas = in.readParcelable(Data.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public Data getDatas() {
        return datas;
    }

    public int getStatus() {
        return status;
    }

    public void readFromParcel(Parcel in) {
        status = in.readInt();
        datas = in.readParcelable(Data.class.getClassLoader());
    }

    public DataBeanSupport setDatas(Data datas) {
        this.datas = datas;
        return this;
    }

    public DataBeanSupport setStatus(int status) {
        this.status = status;
        return this;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(status);
        // Writes Data's class name and then its four ints; flags are passed through to Data's
        // writeToParcel.
        dest.writeParcelable(datas, flags);
    }
}
