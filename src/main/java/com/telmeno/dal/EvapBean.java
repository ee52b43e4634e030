/*
 * Holds a status and a list of Data records, each a pid paired with an int result, and round-trips
 * them through a Parcel or through Java serialization. The bean writes the status and then the
 * list via writeTypedList. It reads them back in the same order, rebuilding each Data through
 * Data.CREATOR.
 */
package com.telmeno.dal;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.EvapBeanCreator;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 燃油蒸汽测试
 **/
public class EvapBean implements Parcelable, Serializable {

    private int status;
    /**
     * A null list stays null across a Parcel round trip, and an empty list comes back empty.
     */
    private ArrayList<Data> data;

    public EvapBean() {
    }

    public int getStatus() {
        return status;
    }

    public ArrayList<Data> getData() {
        return data;
    }

    public EvapBean setStatus(int status) {
        this.status = status;
        return this;
    }

    public EvapBean setData(ArrayList<Data> data) {
        this.data = data;
        return this;
    }

    public static class Data implements Parcelable, Serializable {

        private int pid;
        private int result;

        public Data() {
        }

        /**
         * Both fields are ints, so swapping the read order here would not fail; it would silently
         * exchange pid and result.
         */
        public Data(Parcel in) {
            this.pid = in.readInt();
            this.result = in.readInt();
        }

        public int getPid() {
            return pid;
        }

        public int getResult() {
            return result;
        }

        public Data setPid(int pid) {
            this.pid = pid;
            return this;
        }

        public Data setResult(int result) {
            this.result = result;
            return this;
        }

        public void readFromParcel(Parcel in) {
            this.pid = in.readInt();
            this.result = in.readInt();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<Data> CREATOR = new EvapDataCreator();

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.pid);
            dest.writeInt(this.result);
        }
    }

    public EvapBean(Parcel in) {
        this.status = in.readInt();
        this.data = in.createTypedArrayList(Data.CREATOR);
    }

    /**
     * Replaces the list with a newly built one rather than filling the list the bean already
     * holds.
     */
    public void readFromParcel(Parcel in) {
        this.status = in.readInt();
        this.data = in.createTypedArrayList(Data.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<EvapBean> CREATOR = new EvapBeanCreator();

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.status);
        dest.writeTypedList(this.data);
    }
}
