package com.telmeno.dal.detail;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel2.ReadIMReadinessAllCreator;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Both readiness views. Parcel layout: status, sinceDTCsCleared, thisDrivingCycle.
 */
public class ReadIMReadinessAll implements Parcelable, Serializable {
    private int status;
    private SinceDTCsClearedBean sinceDTCsCleared;
    private ThisDrivingCycleBean thisDrivingCycle;

    public ReadIMReadinessAll() {
    }

    public ReadIMReadinessAll(Parcel parcel) {
        status = parcel.readInt();
        sinceDTCsCleared = parcel.readParcelable(SinceDTCsClearedBean.class.getClassLoader());
        thisDrivingCycle = parcel.readParcelable(ThisDrivingCycleBean.class.getClassLoader());
    }

    public int getStatus() {
        return status;
    }

    public ReadIMReadinessAll setStatus(int status) {
        this.status = status;
        return this;
    }

    public SinceDTCsClearedBean getSinceDTCsCleared() {
        return sinceDTCsCleared;
    }

    public ReadIMReadinessAll setSinceDTCsCleared(SinceDTCsClearedBean sinceDTCsCleared) {
        this.sinceDTCsCleared = sinceDTCsCleared;
        return this;
    }

    public ThisDrivingCycleBean getThisDrivingCycle() {
        return thisDrivingCycle;
    }

    public ReadIMReadinessAll setThisDrivingCycle(ThisDrivingCycleBean thisDrivingCycle) {
        this.thisDrivingCycle = thisDrivingCycle;
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(status);
        parcel.writeParcelable(sinceDTCsCleared, flags);
        parcel.writeParcelable(thisDrivingCycle, flags);
    }

    public static final Creator<ReadIMReadinessAll> CREATOR = new ReadIMReadinessAllCreator();

    /**
     * One monitor: 1 not supported, 2 complete, 3 incomplete.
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
        public void writeToParcel(Parcel parcel, int flags) {
            parcel.writeString(name);
            parcel.writeString(simpleName);
            parcel.writeInt(status);
        }

        public static final Creator<SinceDTCsData> CREATOR = new ReadIMReadinessAllSinceDTCsDataCreator();
    }

    /**
     * Monitors since the codes were cleared, with the DTC count and MIL state.
     */
    public static class SinceDTCsClearedBean implements Parcelable, Serializable {
        private int dtcCount;
        private String dtcName;
        private int milStatus;
        private String milName;
        private ArrayList<SinceDTCsData> data;

        public SinceDTCsClearedBean() {
        }

        public SinceDTCsClearedBean(Parcel parcel) {
            dtcCount = parcel.readInt();
            dtcName = parcel.readString();
            milStatus = parcel.readInt();
            milName = parcel.readString();
            data = parcel.createTypedArrayList(SinceDTCsData.CREATOR);
        }

        public int getDtcCount() {
            return dtcCount;
        }

        public SinceDTCsClearedBean setDtcCount(int dtcCount) {
            this.dtcCount = dtcCount;
            return this;
        }

        public String getDtcName() {
            return dtcName;
        }

        public SinceDTCsClearedBean setDtcName(String dtcName) {
            this.dtcName = dtcName;
            return this;
        }

        public int getMilStatus() {
            return milStatus;
        }

        public SinceDTCsClearedBean setMilStatus(int milStatus) {
            this.milStatus = milStatus;
            return this;
        }

        public String getMilName() {
            return milName;
        }

        public SinceDTCsClearedBean setMilName(String milName) {
            this.milName = milName;
            return this;
        }

        public ArrayList<SinceDTCsData> getData() {
            return data;
        }

        public SinceDTCsClearedBean setData(ArrayList<SinceDTCsData> data) {
            this.data = data;
            return this;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int flags) {
            parcel.writeInt(dtcCount);
            parcel.writeString(dtcName);
            parcel.writeInt(milStatus);
            parcel.writeString(milName);
            parcel.writeTypedList(data);
        }

        public static final Creator<SinceDTCsClearedBean> CREATOR = new ReadIMReadinessAllSinceDTCsClearedBeanCreator();
    }

    /**
     * Monitors of this driving cycle.
     */
    public static class ThisDrivingCycleBean implements Parcelable, Serializable {
        private ArrayList<SinceDTCsData> data;

        public ThisDrivingCycleBean() {
        }

        public ThisDrivingCycleBean(Parcel parcel) {
            data = parcel.createTypedArrayList(SinceDTCsData.CREATOR);
        }

        public ArrayList<SinceDTCsData> getData() {
            return data;
        }

        public ThisDrivingCycleBean setData(ArrayList<SinceDTCsData> data) {
            this.data = data;
            return this;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int flags) {
            parcel.writeTypedList(data);
        }

        public static final Creator<ThisDrivingCycleBean> CREATOR = new ReadIMReadinessAllThisDrivingCycleBeanCreator();
    }
}
