/*
 * Holds a status, an event and a list of Values records, each a value type, a string value and a
 * pid, and moves them between processes as an Android Parcel or through Java serialization.
 * writeToParcel writes status, event, then the list. The Parcel constructor and readFromParcel
 * read the same fields in the same order, rebuilding each list element through Values.CREATOR.
 * Setters return the object so calls can be chained, for example new
 * DataStreamBean().setStatus(1).setEvent(2).
 */
package com.telmeno.dal;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.DataStreamBeanCreator;

import java.io.Serializable;
import java.util.ArrayList;

public class DataStreamBean implements Parcelable, Serializable {

    private int status;
    private int event;
    /**
     * May be null: writeTypedList records a null list so that createTypedArrayList reads it back
     * as null rather than as an empty list.
     */
    private ArrayList<Values> values;

    public DataStreamBean() {
    }

    public int getEvent() {
        return event;
    }

    public int getStatus() {
        return status;
    }

    public ArrayList<Values> getValues() {
        return values;
    }

    public DataStreamBean setEvent(int event) {
        this.event = event;
        return this;
    }

    public DataStreamBean setStatus(int status) {
        this.status = status;
        return this;
    }

    public DataStreamBean setValues(ArrayList<Values> values) {
        this.values = values;
        return this;
    }

    public static class Values implements Parcelable, Serializable {

        private int valueType;
        private String value;
        private int pid;

        public Values() {
        }

        public int getPid() {
            return pid;
        }

        public String getValue() {
            return value;
        }

        public int getValueType() {
            return valueType;
        }

        public Values setPid(int pid) {
            this.pid = pid;
            return this;
        }

        public Values setValue(String value) {
            this.value = value;
            return this;
        }

        public Values setValueType(int valueType) {
            this.valueType = valueType;
            return this;
        }

        /**
         * Reads valueType, value and pid in exactly the order writeToParcel writes them; changing
         * one side alone shifts every later read in the parcel.
         */
        public Values(Parcel in) {
            this.valueType = in.readInt();
            this.value = in.readString();
            this.pid = in.readInt();
        }

        /**
         * Refills an existing instance with the same field order as the Parcel constructor, so the
         * two readers and writeToParcel must be changed together.
         */
        public void readFromParcel(Parcel in) {
            this.valueType = in.readInt();
            this.value = in.readString();
            this.pid = in.readInt();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<Values> CREATOR = new DataStreamValuesCreator();

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.valueType);
            dest.writeString(this.value);
            dest.writeInt(this.pid);
        }
    }

    /**
     * Each list element is rebuilt through Values.CREATOR, so the element layout is the one
     * Values.writeToParcel produces.
     */
    public DataStreamBean(Parcel in) {
        this.status = in.readInt();
        this.event = in.readInt();
        this.values = in.createTypedArrayList(Values.CREATOR);
    }

    public void readFromParcel(Parcel in) {
        this.status = in.readInt();
        this.event = in.readInt();
        this.values = in.createTypedArrayList(Values.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<DataStreamBean> CREATOR = new DataStreamBeanCreator();

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.status);
        dest.writeInt(this.event);
        dest.writeTypedList(this.values);
    }
}
