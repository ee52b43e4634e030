/*
 * Pairs an int status and an int pid with a nested Value holding a value type and a string, and
 * can be passed as a Parcelable or through Java serialization. The nested Value is written with
 * writeParcelable, which records its class name ahead of its fields, and read back with
 * readParcelable using Value's class loader to resolve that name. Both sides keep the order
 * status, pid, value.
 */
package com.telmeno.dal.detail;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel2.ReadPidValueOneCreator;

import java.io.Serializable;

public class ReadPidValueOne implements Parcelable, Serializable {
    private int status;
    private int pid;
    private Value value;

    public ReadPidValueOne() {
    }

    public ReadPidValueOne(Parcel parcel) {
        status = parcel.readInt();
        pid = parcel.readInt();
        // A null Value written by writeParcelable reads back as null here.
        value = parcel.readParcelable(Value.class.getClassLoader());
    }

    public int getStatus() {
        return status;
    }

    public ReadPidValueOne setStatus(int status) {
        this.status = status;
        return this;
    }

    public int getPid() {
        return pid;
    }

    public ReadPidValueOne setPid(int pid) {
        this.pid = pid;
        return this;
    }

    public Value getValue() {
        return value;
    }

    public ReadPidValueOne setValue(Value value) {
        this.value = value;
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }


    /**
     * Refills this instance in the same order as the Parcel constructor.
     */
    public void readFromParcel(Parcel parcel) {
        status = parcel.readInt();
        pid = parcel.readInt();
        value = parcel.readParcelable(Value.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(status);
        parcel.writeInt(pid);
        // The caller's flags are passed down to Value's own writeToParcel.
        parcel.writeParcelable(value,flags);
    }

    public static final Creator<ReadPidValueOne> CREATOR = new ReadPidValueOneCreator();

    /**
     * Value text kept as a string alongside an int type tag; parcelled as the int first, then the
     * string.
     */
    public static class Value implements Parcelable, Serializable {
        private int valueType;
        private String value;

        public Value() {
        }

        public Value(Parcel parcel) {
            valueType = parcel.readInt();
            value = parcel.readString();
        }

        public int getValueType() {
            return valueType;
        }

        public Value setValueType(int valueType) {
            this.valueType = valueType;
            return this;
        }

        public String getValue() {
            return value;
        }

        public Value setValue(String value) {
            this.value = value;
            return this;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeInt(valueType);
            parcel.writeString(value);
        }

        public void readFromParcel(Parcel parcel) {
            valueType = parcel.readInt();
            value = parcel.readString();
        }

        /**
         * Found by readParcelable through the recorded class name when it rebuilds a Value.
         */
        public static final Creator<Value> CREATOR = new PidValueOneCreator();
    }
}
