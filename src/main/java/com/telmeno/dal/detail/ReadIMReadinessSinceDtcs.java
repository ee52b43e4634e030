/*
 * Holds a status, a DTC count and name, a MIL status and name, and a list of SinceDTCsData
 * entries, and can be passed as a Parcelable or through Java serialization. writeToParcel writes
 * the five scalar fields and then the list, and the Parcel constructor and readFromParcel read
 * them back in the same order, rebuilding each list entry with SinceDTCsData.CREATOR. Setters
 * return this, so a result can be filled in one chained expression.
 */
package com.telmeno.dal.detail;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel2.ReadIMReadinessSinceDtcsCreator;

import java.io.Serializable;
import java.util.ArrayList;

public class ReadIMReadinessSinceDtcs implements Parcelable, Serializable {
    private int status;
    private int dtcCount;
    private String dtcName;
    private int milStatus;
    private String milName;
    /**
     * Null until set or read; a null list written by writeTypedList reads back as null, and an
     * empty list reads back as an empty ArrayList.
     */
    private ArrayList<SinceDTCsData> data;

    public ReadIMReadinessSinceDtcs() {
    }

    /**
     * Order must match writeToParcel: status, dtcCount, dtcName, milStatus, milName, then the
     * list; swapping any two reads shifts every later field.
     */
    public ReadIMReadinessSinceDtcs(Parcel parcel) {
        status = parcel.readInt();
        dtcCount = parcel.readInt();
        dtcName = parcel.readString();
        milStatus = parcel.readInt();
        milName = parcel.readString();
        data = parcel.createTypedArrayList(SinceDTCsData.CREATOR);
    }

    public int getStatus() {
        return status;
    }

    public ReadIMReadinessSinceDtcs setStatus(int status) {
        this.status = status;
        return this;
    }

    public int getDtcCount() {
        return dtcCount;
    }

    public ReadIMReadinessSinceDtcs setDtcCount(int dtcCount) {
        this.dtcCount = dtcCount;
        return this;
    }

    public String getDtcName() {
        return dtcName;
    }

    public ReadIMReadinessSinceDtcs setDtcName(String dtcName) {
        this.dtcName = dtcName;
        return this;
    }

    public int getMilStatus() {
        return milStatus;
    }

    public ReadIMReadinessSinceDtcs setMilStatus(int milStatus) {
        this.milStatus = milStatus;
        return this;
    }

    public String getMilName() {
        return milName;
    }

    public ReadIMReadinessSinceDtcs setMilName(String milName) {
        this.milName = milName;
        return this;
    }

    public ArrayList<SinceDTCsData> getData() {
        return data;
    }

    public ReadIMReadinessSinceDtcs setData(ArrayList<SinceDTCsData> data) {
        this.data = data;
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Any field added here needs the same position in the Parcel constructor and in
        // readFromParcel.
        parcel.writeInt(status);
        parcel.writeInt(dtcCount);
        parcel.writeString(dtcName);
        parcel.writeInt(milStatus);
        parcel.writeString(milName);
        parcel.writeTypedList(data);
    }

    /**
     * Replaces all six fields of an existing instance, reading from the parcel's current position;
     * the list is replaced, not merged.
     */
    public void readFromParcel(Parcel parcel) {
        status = parcel.readInt();
        dtcCount = parcel.readInt();
        dtcName = parcel.readString();
        milStatus = parcel.readInt();
        milName = parcel.readString();
        data = parcel.createTypedArrayList(SinceDTCsData.CREATOR);
    }

    /**
     * Parcel looks up this static CREATOR to rebuild the class; its implementation comes from the
     * app.parcel2 package.
     */
    public static final Creator<ReadIMReadinessSinceDtcs> CREATOR = new ReadIMReadinessSinceDtcsCreator();

    /**
     * One list entry: a name, a short name and an int status, parcelled as two strings and then
     * the int.
     */
    public static class SinceDTCsData implements Parcelable, Serializable {
        private String name;
        private String simpleName;
        private int status;

        public SinceDTCsData() {
        }

        public SinceDTCsData(Parcel parcel) {
            name = parcel.readString();
            simpleName = parcel.readString();
            status = parcel.readInt();
        }

        public String getName() {
            return name;
        }

        public SinceDTCsData setName(String name) {
            this.name = name;
            return this;
        }

        public String getSimpleName() {
            return simpleName;
        }

        public SinceDTCsData setSimpleName(String simpleName) {
            this.simpleName = simpleName;
            return this;
        }

        public int getStatus() {
            return status;
        }

        public SinceDTCsData setStatus(int status) {
            this.status = status;
            return this;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeString(name);
            parcel.writeString(simpleName);
            parcel.writeInt(status);
        }

        /**
         * Refills an existing entry in the same order as its Parcel constructor.
         */
        public void readFromParcel(Parcel parcel) {
            name = parcel.readString();
            simpleName = parcel.readString();
            status = parcel.readInt();
        }

        /**
         * Used by the outer class's createTypedArrayList call to rebuild each entry.
         */
        public static final Creator<SinceDTCsData> CREATOR = new SinceDtcsCreator();
    }
}
