/*
 * Holds a status code, a list of PID records and one separate record, and moves the whole tree
 * through Android parcels or Java serialization. Each level (the outer bean, Data and Data.Tid)
 * writes its fields in a fixed order in writeToParcel and reads them back in that same order in
 * its Parcel constructor and readFromParcel, so those three places must change together. Setters
 * return the instance so a bean can be built by chaining. Data can also clone itself by
 * serializing and then deserializing itself.
 */
package com.telmeno.dal;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.AdvancedAllVehicleInfoBeanCreator;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;

public class AdvancedAllVehicleInfoBean implements Parcelable, Serializable {

    /**
     * Android looks up this public static field by name when it rebuilds the bean from a parcel.
     */
    public static final Creator<AdvancedAllVehicleInfoBean> CREATOR = new AdvancedAllVehicleInfoBeanCreator();
    private int status;
    private ArrayList<Data> datas;
    /**
     * Written with writeParcelable, so it carries its class name on the wire and may be null.
     */
    private Data dataValue;

    public AdvancedAllVehicleInfoBean() {
    }

    /**
     * Reads an int status, a typed list of Data, then one parcelable Data, in the order
     * writeToParcel writes them; reading in another order would misread the bytes.
     */
    public AdvancedAllVehicleInfoBean(Parcel in) {
        this.status = in.readInt();
        this.datas = in.createTypedArrayList(Data.CREATOR);
        this.dataValue = in.readParcelable(Data.class.getClassLoader());
    }

    public Data getDataValue() {
        return dataValue;
    }

    public ArrayList<Data> getDatas() {
        return datas;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Does the same reads as the Parcel constructor so an existing instance can be refilled; keep
     * both in step with writeToParcel.
     */
    public void readFromParcel(Parcel source) {
        this.status = source.readInt();
        this.datas = source.createTypedArrayList(Data.CREATOR);
        this.dataValue = source.readParcelable(Data.class.getClassLoader());
    }

    public AdvancedAllVehicleInfoBean setDataValue(Data dataValue) {
        this.dataValue = dataValue;
        return this;
    }

    public AdvancedAllVehicleInfoBean setDatas(ArrayList<Data> datas) {
        this.datas = datas;
        return this;
    }

    public AdvancedAllVehicleInfoBean setStatus(int status) {
        this.status = status;
        return this;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.status);
        // writeTypedList writes a count and then each Data without a class name, so the reader
        // must rebuild the elements through Data.CREATOR; a null list is written as count -1 and
        // read back as null.
        dest.writeTypedList(this.datas);
        // writeParcelable puts the class name first, which is why the readers pass Data's class
        // loader; flags are handed on to the nested write.
        dest.writeParcelable(this.dataValue, flags);
    }

    public static class Data implements Parcelable, Serializable {

        public static final Creator<Data> CREATOR = new AdvancedAllVehicleInfoDataCreator();
        private int pid;
        private String pidName;
        private ArrayList<String> pidValues;
        private ArrayList<Tid> tids;

        public Data() {

        }

        /**
         * Reads pid, pidName, the string list pidValues, then the typed Tid list, matching
         * writeToParcel and readFromParcel.
         */
        public Data(Parcel in) {
            this.pid = in.readInt();
            this.pidName = in.readString();
            this.pidValues = in.createStringArrayList();
            this.tids = in.createTypedArrayList(Tid.CREATOR);
        }

        /**
         * Makes a fully independent copy by Java-serializing this record into a byte buffer and
         * reading it back, so the lists and every Tid are new objects too; this works because
         * String, ArrayList and Tid are all Serializable. Returns null if either step throws, so
         * callers must check the result.
         */
        public Data deepCopy() {
            try {
                // 序列化
                ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
                ObjectOutputStream out = new ObjectOutputStream(byteOut);
                // writeObject walks the whole object graph, including both lists and every Tid
                // inside tids.
                out.writeObject(this);

                // 反序列化
                ByteArrayInputStream byteIn = new ByteArrayInputStream(byteOut.toByteArray());
                ObjectInputStream in = new ObjectInputStream(byteIn);
                // The stream holds only the one Data written above, so the cast matches what comes
                // back.
                return (Data) in.readObject();
            } catch (IOException | ClassNotFoundException e) {
                return null;
            }
        }

        public int getPid() {
            return pid;
        }

        public String getPidName() {
            return pidName;
        }

        public ArrayList<String> getPidValues() {
            return pidValues;
        }

        public ArrayList<Tid> getTids() {
            return tids;
        }

        public void readFromParcel(Parcel source) {
            this.pid = source.readInt();
            this.pidName = source.readString();
            this.pidValues = source.createStringArrayList();
            this.tids = source.createTypedArrayList(Tid.CREATOR);
        }

        public Data setPid(int pid) {
            this.pid = pid;
            return this;
        }

        public Data setPidName(String pidName) {
            this.pidName = pidName;
            return this;
        }

        public Data setPidValues(ArrayList<String> pidValues) {
            this.pidValues = pidValues;
            return this;
        }

        public Data setTids(ArrayList<Tid> tids) {
            this.tids = tids;
            return this;
        }

        public int describeContents() {
            return 0;
        }

        /**
         * Mirrors the Data(Parcel) constructor and readFromParcel field for field; writeStringList
         * and writeTypedList both encode a null list as -1, so null lists come back as null.
         */
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.pid);
            dest.writeString(this.pidName);
            dest.writeStringList(this.pidValues);
            dest.writeTypedList(this.tids);
        }

        public static class Tid implements Parcelable, Serializable {

            public static final Creator<Tid> CREATOR = new AdvancedAllVehicleInfoDataTidCreator();
            private int tid;
            private int valueType;
            private String name;
            private String value;
            private String unit;

            public Tid() {
            }

            /**
             * Reads tid, valueType, name, value and unit in exactly the order writeToParcel writes
             * them.
             */
            public Tid(Parcel in) {
                this.tid = in.readInt();
                this.valueType = in.readInt();
                this.name = in.readString();
                this.value = in.readString();
                this.unit = in.readString();
            }

            public String getName() {
                return name;
            }

            public int getTid() {
                return tid;
            }

            public String getUnit() {
                return unit;
            }

            public String getValue() {
                return value;
            }

            public int getValueType() {
                return valueType;
            }

            public void readFromParcel(Parcel source) {
                this.tid = source.readInt();
                this.valueType = source.readInt();
                this.name = source.readString();
                this.value = source.readString();
                this.unit = source.readString();
            }

            public Tid setName(String name) {
                this.name = name;
                return this;
            }

            public Tid setTid(int tid) {
                this.tid = tid;
                return this;
            }

            public Tid setUnit(String unit) {
                this.unit = unit;
                return this;
            }

            public Tid setValue(String value) {
                this.value = value;
                return this;
            }

            public Tid setValueType(int valueType) {
                this.valueType = valueType;
                return this;
            }

            public int describeContents() {
                return 0;
            }

            /**
             * All five fields are written flat with no class name, since Data reads its Tids back
             * through Tid.CREATOR.
             */
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeInt(this.tid);
                dest.writeInt(this.valueType);
                dest.writeString(this.name);
                dest.writeString(this.value);
                dest.writeString(this.unit);
            }
        }
    }
}
