/*
 * Holds a status and a list of freeze-frame PID entries, moving them through an Android Parcel or
 * by Java serialization. Each entry carries an int pid followed by name, unit and value strings.
 * No getters or setters are declared; the Parcel constructors fill the fields.
 */
package com.telmeno.dal.detail;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel2.ReadFreezeBeanCreator;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Freeze frame values. Parcel layout: status, then the typed list.
 */
public class ReadFreezeBean implements Parcelable, Serializable {
    private int status;
    /**
     * A null list is written as length -1 and read back as null.
     */
    private ArrayList<Pids> pids;

    public ReadFreezeBean() {
    }

    public ReadFreezeBean(Parcel parcel) {
        status = parcel.readInt();
        pids = parcel.createTypedArrayList(Pids.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(status);
        parcel.writeTypedList(pids);
    }

    public static final Creator<ReadFreezeBean> CREATOR = new ReadFreezeBeanCreator();

    /**
     * One PID value stored in the freeze frame.
     */
    public static class Pids implements Parcelable, Serializable {
        private int pid;
        private String name;
        private String unit;
        /**
         * The value is kept as text, not as a number.
         */
        private String value;

        public Pids() {
        }

        /**
         * The pid is read first as an int, then name, unit and value, matching writeToParcel.
         */
        public Pids(Parcel parcel) {
            pid = parcel.readInt();
            name = parcel.readString();
            unit = parcel.readString();
            value = parcel.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int flags) {
            parcel.writeInt(pid);
            parcel.writeString(name);
            parcel.writeString(unit);
            parcel.writeString(value);
        }

        /**
         * Android looks up this public static CREATOR to rebuild each entry from the Parcel.
         */
        public static final Creator<Pids> CREATOR = new ReadFreezePidsCreator();
    }
}
