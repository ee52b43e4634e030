/*
 * Models a two-level result: a status plus a list of Mids, each holding a mid string and a list of
 * Tids. Each Tids carries a name, minimum, value and maximum as strings, a unit, and an int
 * result. The outer list goes through writeTypedList and createTypedArrayList with Mids.CREATOR,
 * while each inner Tids list goes through writeList and readList. The two levels therefore use
 * different Parcel list encodings, and they must not be mixed. Every type is also Serializable for
 * use with Java serialization.
 */
package com.telmeno.dal;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.O2CommonBeanCreator;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 氧传感器
 **/
public class O2CommonBean implements Parcelable, Serializable {

    private int status;
    private ArrayList<Mids> mids;

    public O2CommonBean() {
    }

    public ArrayList<Mids> getMids() {
        return mids;
    }

    public int getStatus() {
        return status;
    }

    public O2CommonBean setMids(ArrayList<Mids> mids) {
        this.mids = mids;
        return this;
    }

    public O2CommonBean setStatus(int status) {
        this.status = status;
        return this;
    }

    public static class Mids implements Parcelable, Serializable {

        private String mid;
        /**
         * After any Parcel read this list is a new non-null ArrayList, because the reader creates
         * it before readList fills it.
         */
        private ArrayList<Tids> tids;

        public Mids() {
        }

        public Mids(Parcel in) {
            this.mid = in.readString();
            // readList adds the stored elements to the list it receives, so the list is created
            // and assigned in the same expression. Tids's class loader resolves the class stored
            // with each element.
            in.readList(this.tids = new ArrayList<>(), Tids.class.getClassLoader());
        }

        public String getMid() {
            return mid;
        }

        public ArrayList<Tids> getTids() {
            return tids;
        }

        public Mids setMid(String mid) {
            this.mid = mid;
            return this;
        }

        public Mids setTids(ArrayList<Tids> tids) {
            this.tids = tids;
            return this;
        }

        public void readFromParcel(Parcel in) {
            this.mid = in.readString();
            // Creating a fresh list here stops a reused Mids from keeping or duplicating Tids from
            // an earlier read.
            in.readList(this.tids = new ArrayList<>(), Tids.class.getClassLoader());
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<Mids> CREATOR = new O2CommonMidsCreator();

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.mid);
            // writeList stores each element along with its own type information, which is why the
            // reading side passes a class loader instead of a CREATOR.
            dest.writeList(this.tids);
        }
    }

    public static class Tids implements Parcelable, Serializable {

        private String name;
        private String minValue;
        private String value;
        private String maxValue;
        private String unit;
        private int result;

        public Tids() {
        }

        /**
         * Reads five strings and then an int. Because the strings share one type, reordering any
         * of them here or in writeToParcel would silently swap values, such as minValue and
         * maxValue, instead of failing.
         */
        public Tids(Parcel in) {
            this.name = in.readString();
            this.minValue = in.readString();
            this.value = in.readString();
            this.maxValue = in.readString();
            this.unit = in.readString();
            this.result = in.readInt();
        }

        public String getMaxValue() {
            return maxValue;
        }

        public String getMinValue() {
            return minValue;
        }

        public String getName() {
            return name;
        }

        public int getResult() {
            return result;
        }

        public String getUnit() {
            return unit;
        }

        public String getValue() {
            return value;
        }

        public Tids setMaxValue(String maxValue) {
            this.maxValue = maxValue;
            return this;
        }

        public Tids setMinValue(String minValue) {
            this.minValue = minValue;
            return this;
        }

        public Tids setName(String name) {
            this.name = name;
            return this;
        }

        public Tids setResult(int result) {
            this.result = result;
            return this;
        }

        public Tids setUnit(String unit) {
            this.unit = unit;
            return this;
        }

        public Tids setValue(String value) {
            this.value = value;
            return this;
        }

        public void readFromParcel(Parcel in) {
            this.name = in.readString();
            this.minValue = in.readString();
            this.value = in.readString();
            this.maxValue = in.readString();
            this.unit = in.readString();
            this.result = in.readInt();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<Tids> CREATOR = new O2CommonTidsCreator();

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.name);
            dest.writeString(this.minValue);
            dest.writeString(this.value);
            dest.writeString(this.maxValue);
            dest.writeString(this.unit);
            dest.writeInt(this.result);
        }
    }

    public O2CommonBean(Parcel in) {
        this.status = in.readInt();
        // The mids count and elements come straight after the status, matching writeToParcel.
        this.mids = in.createTypedArrayList(Mids.CREATOR);
    }

    public void readFromParcel(Parcel in) {
        this.status = in.readInt();
        this.mids = in.createTypedArrayList(Mids.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<O2CommonBean> CREATOR = new O2CommonBeanCreator();

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.status);
        dest.writeTypedList(this.mids);
    }
}
