/*
 * Carries a status, an event, a pid and a single Value (a value type plus a string) across a
 * Parcel or through Java serialization. Unlike the list-based beans, the nested Value is written
 * with writeParcelable, which stores its class name ahead of its fields. It is read back with
 * readParcelable using Value's class loader. The outer constructor, readFromParcel and
 * writeToParcel all use the order status, event, pid, value.
 */
package com.telmeno.dal;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.DataStreamOneBeanCreator;

import java.io.Serializable;

public class DataStreamOneBean implements Parcelable, Serializable {

    private int status;
    private int event;
    private int pid;
    /**
     * May be null: writeParcelable writes a null marker for it and readParcelable then returns
     * null.
     */
    private Value value;

    public DataStreamOneBean() {
    }

    public int getEvent() {
        return event;
    }

    public int getPid() {
        return pid;
    }

    public int getStatus() {
        return status;
    }

    public Value getValue() {
        return value;
    }

    public DataStreamOneBean setEvent(int event) {
        this.event = event;
        return this;
    }

    public DataStreamOneBean setPid(int pid) {
        this.pid = pid;
        return this;
    }

    public DataStreamOneBean setStatus(int status) {
        this.status = status;
        return this;
    }

    public DataStreamOneBean setValue(Value value) {
        this.value = value;
        return this;
    }

    public static class Value implements Parcelable, Serializable {

        private int valueType;
        private String value;

        public Value() {
        }

        /**
         * Reads the int before the string to match Value.writeToParcel; both sides must keep this
         * order.
         */
        public Value(Parcel in) {
            this.valueType = in.readInt();
            this.value = in.readString();
        }

        public String getValue() {
            return value;
        }

        public int getValueType() {
            return valueType;
        }

        public Value setValue(String value) {
            this.value = value;
            return this;
        }

        public Value setValueType(int valueType) {
            this.valueType = valueType;
            return this;
        }

        public void readFromParcel(Parcel in) {
            this.valueType = in.readInt();
            this.value = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<Value> CREATOR = new DataStreamOneValueCreator();

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.valueType);
            dest.writeString(this.value);
        }
    }

    public DataStreamOneBean(Parcel in) {
        this.status = in.readInt();
        this.event = in.readInt();
        this.pid = in.readInt();
        // The class loader lets the Parcel resolve the class name that writeParcelable stored, and
        // Value must keep its public static CREATOR for that lookup to succeed.
        this.value = in.readParcelable(Value.class.getClassLoader());
    }

    public void readFromParcel(Parcel in) {
        this.status = in.readInt();
        this.event = in.readInt();
        this.pid = in.readInt();
        this.value = in.readParcelable(Value.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }


    public static final Creator<DataStreamOneBean> CREATOR = new DataStreamOneBeanCreator();

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.status);
        dest.writeInt(this.event);
        dest.writeInt(this.pid);
        // Passes the caller's flags on to the nested Value, whose writeToParcel ignores them.
        dest.writeParcelable(this.value, flags);
    }
}
