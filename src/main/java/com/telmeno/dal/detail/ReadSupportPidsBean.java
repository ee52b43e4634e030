/*
 * Holds an int status and a list of Pids entries, each with a pid number, a short name, a full
 * name and a unit, and can be passed as a Parcelable or through Java serialization. The list
 * travels through writeTypedList and createTypedArrayList, so each entry is written by its own
 * writeToParcel and rebuilt through Pids.CREATOR. The constructor, readFromParcel and
 * writeToParcel all use the order status, then list.
 */
package com.telmeno.dal.detail;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel2.ReadSupportPidsBeanCreator;

import java.io.Serializable;
import java.util.ArrayList;

public class ReadSupportPidsBean implements Parcelable, Serializable {
    private int status;
    /**
     * Null until set or read; a null list and an empty list each come back as such after a Parcel
     * round trip.
     */
    private ArrayList<Pids> pids;

    public ReadSupportPidsBean() {
    }

    public ReadSupportPidsBean(Parcel parcel) {
        status = parcel.readInt();
        pids = parcel.createTypedArrayList(Pids.CREATOR);
    }

    public int getStatus() {
        return status;
    }

    public ReadSupportPidsBean setStatus(int status) {
        this.status = status;
        return this;
    }

    public ArrayList<Pids> getPids() {
        return pids;
    }

    public ReadSupportPidsBean setPids(ArrayList<Pids> pids) {
        this.pids = pids;
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }


    /**
     * Overwrites both fields of an existing instance; the list is replaced, not merged.
     */
    public void readFromParcel(Parcel parcel) {
        status = parcel.readInt();
        pids = parcel.createTypedArrayList(Pids.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(status);
        parcel.writeTypedList(pids);
    }


    public static final Creator<ReadSupportPidsBean> CREATOR = new ReadSupportPidsBeanCreator();

    /**
     * A supported pid
     */
    public static class Pids implements Parcelable, Serializable {

        /**
         * Parcel layout is pid as an int, then simpleName, name and unit as strings; the Parcel
         * constructor, readFromParcel and writeToParcel must keep this order.
         */
        private int pid;
        private String simpleName;
        private String name;
        private String unit;

        public Pids() {
        }

        public Pids(Parcel parcel) {
            pid = parcel.readInt();
            simpleName = parcel.readString();
            name = parcel.readString();
            unit = parcel.readString();
        }

        public int getPid() {
            return pid;
        }

        public Pids setPid(int pid) {
            this.pid = pid;
            return this;
        }

        public String getSimpleName() {
            return simpleName;
        }

        public Pids setSimpleName(String simpleName) {
            this.simpleName = simpleName;
            return this;
        }

        public String getName() {
            return name;
        }

        public Pids setName(String name) {
            this.name = name;
            return this;
        }

        public String getUnit() {
            return unit;
        }

        public Pids setUnit(String unit) {
            this.unit = unit;
            return this;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeInt(pid);
            parcel.writeString(simpleName);
            parcel.writeString(name);
            parcel.writeString(unit);
        }

        /**
         * Refills an existing entry in the same order as its Parcel constructor.
         */
        public void readFromParcel(Parcel parcel) {
            pid = parcel.readInt();
            simpleName = parcel.readString();
            name = parcel.readString();
            unit = parcel.readString();
        }

        /**
         * Passed by the outer class to createTypedArrayList to rebuild each entry.
         */
        public static final Creator<Pids> CREATOR = new SupportPidsCreator();
    }
}
