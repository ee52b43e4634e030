/*
 * Holds an int status and a list of SinceDTCsData entries, and can be passed as a Parcelable or
 * through Java serialization. writeToParcel writes the status and then the list through
 * writeTypedList, and the Parcel constructor and readFromParcel read them back in that order,
 * rebuilding each entry with SinceDTCsData.CREATOR. Its nested SinceDTCsData is a separate type
 * from ReadIMReadinessSinceDtcs.SinceDTCsData, though both parcel a name, a short name and a
 * status in the same order.
 */
package com.telmeno.dal.detail;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel2.ReadIMReadinessThisDrivingCreator;

import java.io.Serializable;
import java.util.ArrayList;

public class ReadIMReadinessThisDriving implements Parcelable, Serializable {
    private int status;
    /**
     * A null list survives a Parcel round trip as null; entries must be this class's own nested
     * SinceDTCsData, not the same-named type in ReadIMReadinessSinceDtcs.
     */
    private ArrayList<SinceDTCsData> data;

    public ReadIMReadinessThisDriving() {
    }

    public ReadIMReadinessThisDriving(Parcel parcel) {
        status = parcel.readInt();
        data = parcel.createTypedArrayList(SinceDTCsData.CREATOR);
    }

    public int getStatus() {
        return status;
    }

    public ReadIMReadinessThisDriving setStatus(int status) {
        this.status = status;
        return this;
    }

    public ArrayList<SinceDTCsData> getData() {
        return data;
    }

    public ReadIMReadinessThisDriving setData(ArrayList<SinceDTCsData> data) {
        this.data = data;
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(status);
        parcel.writeTypedList(data);
    }

    /**
     * Refills an existing instance in the constructor's order, replacing the list rather than
     * appending to it.
     */
    public void readFromParcel(Parcel parcel) {
        status = parcel.readInt();
        data = parcel.createTypedArrayList(SinceDTCsData.CREATOR);
    }

    public static final Creator<ReadIMReadinessThisDriving> CREATOR = new ReadIMReadinessThisDrivingCreator();

    /**
     * This DataCycle Dtcs Data
     */
    public static class SinceDTCsData implements Parcelable, Serializable {
        private String name;
        private String simpleName;
        private int status;

        public SinceDTCsData() {
        }

        /**
         * Reads name, simpleName and then status, mirroring writeToParcel.
         */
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

        public void readFromParcel(Parcel parcel) {
            name = parcel.readString();
            simpleName = parcel.readString();
            status = parcel.readInt();
        }

        /**
         * Rebuilds each list entry when the outer class calls createTypedArrayList.
         */
        public static final Creator<SinceDTCsData> CREATOR = new ThisDrivingDataCreator();
    }

}
