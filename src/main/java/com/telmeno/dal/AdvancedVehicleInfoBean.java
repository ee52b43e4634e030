/*
 * Carries a list of PID entries, each with a number, display strings, two string lists and a
 * nested list of TID entries, and moves it through Android parcels or Java serialization. Every
 * class writes its fields in writeToParcel and reads them back in the same order in its Parcel
 * constructor and readFromParcel, so those three places must change together. The outer PID list
 * uses typed-list calls, while each Pid's TID list uses the generic writeList/readList pair, which
 * tags each element with its class. Setters return the instance for chaining.
 */
package com.telmeno.dal;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.AdvancedVehicleInfoBeanCreator;

import java.io.Serializable;
import java.util.ArrayList;

public class AdvancedVehicleInfoBean implements Parcelable, Serializable {

    /**
     * Android looks up this public static field by name when it unparcels the bean.
     */
    public static final Creator<AdvancedVehicleInfoBean> CREATOR = new AdvancedVehicleInfoBeanCreator();
    private ArrayList<Pid> pidDatas;

    public AdvancedVehicleInfoBean() {
    }

    public AdvancedVehicleInfoBean(Parcel in) {
        // A typed list carries no class names, so elements are rebuilt through Pid.CREATOR; a list
        // written as null comes back as null.
        this.pidDatas = in.createTypedArrayList(Pid.CREATOR);
    }

    public ArrayList<Pid> getPidDatas() {
        return pidDatas;
    }

    /**
     * Mirrors the Parcel constructor so an existing bean can be refilled from a parcel.
     */
    public void readFromParcel(Parcel source) {
        this.pidDatas = source.createTypedArrayList(Pid.CREATOR);
    }

    public AdvancedVehicleInfoBean setPidDatas(ArrayList<Pid> pidDatas) {
        this.pidDatas = pidDatas;
        return this;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * With a single field, the layout is just the element count followed by each Pid in order.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.pidDatas);
    }

    public static class Pid implements Parcelable, Serializable {

        public static final Creator<Pid> CREATOR = new AdvancedVehicleInfoPidCreator();
        private int pidValue;
        private String pidName;
        private String pidStrShow;
        private ArrayList<String> cids;
        private ArrayList<String> cvns;
        private ArrayList<Tid> tidDatas;

        public Pid() {
        }

        /**
         * Reads pidValue, pidName, pidStrShow, cids, cvns and then the Tid list, exactly in the
         * order writeToParcel writes them.
         */
        public Pid(Parcel in) {
            this.pidValue = in.readInt();
            this.pidName = in.readString();
            this.pidStrShow = in.readString();
            this.cids = in.createStringArrayList();
            this.cvns = in.createStringArrayList();
            // readList appends into a list it is given, so a fresh one is made first; a tidDatas
            // that was null on the writing side therefore arrives as an empty list, not null.
            this.tidDatas = new ArrayList();
            // Each element was written together with its class name, so the Tid class loader is
            // passed in to resolve it.
            in.readList(this.tidDatas, Tid.class.getClassLoader());
        }

        public ArrayList<String> getCids() {
            return cids;
        }

        public ArrayList<String> getCvns() {
            return cvns;
        }

        public String getPidName() {
            return pidName;
        }

        public String getPidStrShow() {
            return pidStrShow;
        }

        public int getPidValue() {
            return pidValue;
        }

        public ArrayList<Tid> getTidDatas() {
            return tidDatas;
        }

        /**
         * Same reads as the constructor; any field added to writeToParcel must be added here and
         * in the constructor at the same position.
         */
        public void readFromParcel(Parcel source) {
            this.pidValue = source.readInt();
            this.pidName = source.readString();
            this.pidStrShow = source.readString();
            this.cids = source.createStringArrayList();
            this.cvns = source.createStringArrayList();
            this.tidDatas = new ArrayList();
            source.readList(this.tidDatas, Tid.class.getClassLoader());
        }

        public Pid setCids(ArrayList<String> cids) {
            this.cids = cids;
            return this;
        }

        public Pid setCvns(ArrayList<String> cvns) {
            this.cvns = cvns;
            return this;
        }

        public Pid setPidName(String pidName) {
            this.pidName = pidName;
            return this;
        }

        public Pid setPidStrShow(String pidStrShow) {
            this.pidStrShow = pidStrShow;
            return this;
        }

        public Pid setPidValue(int pidValue) {
            this.pidValue = pidValue;
            return this;
        }

        public Pid setTidDatas(ArrayList<Tid> tidDatas) {
            this.tidDatas = tidDatas;
            return this;
        }

        public int describeContents() {
            return 0;
        }

        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.pidValue);
            dest.writeString(this.pidName);
            dest.writeString(this.pidStrShow);
            dest.writeStringList(this.cids);
            dest.writeStringList(this.cvns);
            // writeList writes each Tid as a tagged value rather than as a typed list, which is
            // why both readers use readList with a class loader instead of Tid.CREATOR.
            dest.writeList(this.tidDatas);
        }

        public static class Tid implements Parcelable, Serializable {

            public static final Creator<Tid> CREATOR = new AdvancedVehicleInfoPidTidCreator();
            private int tidValue;
            private int valueType;
            private String strValue;
            private String tidName;
            private String tidUnit;
            private String tidLongName;

            public Tid() {
            }

            /**
             * The read order (tidValue, valueType, tidName, tidUnit, tidLongName, strValue)
             * differs from the field declaration order but matches writeToParcel, and only the
             * parcel order matters.
             */
            public Tid(Parcel in) {
                this.tidValue = in.readInt();
                this.valueType = in.readInt();
                this.tidName = in.readString();
                this.tidUnit = in.readString();
                this.tidLongName = in.readString();
                this.strValue = in.readString();
            }

            public String getStrValue() {
                return strValue;
            }

            public String getTidLongName() {
                return tidLongName;
            }

            public String getTidName() {
                return tidName;
            }

            public String getTidUnit() {
                return tidUnit;
            }

            public int getTidValue() {
                return tidValue;
            }

            public int getValueType() {
                return valueType;
            }

            public void readFromParcel(Parcel source) {
                this.tidValue = source.readInt();
                this.valueType = source.readInt();
                this.tidName = source.readString();
                this.tidUnit = source.readString();
                this.tidLongName = source.readString();
                this.strValue = source.readString();
            }

            public Tid setStrValue(String strValue) {
                this.strValue = strValue;
                return this;
            }

            public Tid setTidLongName(String tidLongName) {
                this.tidLongName = tidLongName;
                return this;
            }

            public Tid setTidName(String tidName) {
                this.tidName = tidName;
                return this;
            }

            public Tid setTidUnit(String tidUnit) {
                this.tidUnit = tidUnit;
                return this;
            }

            public Tid setTidValue(int tidValue) {
                this.tidValue = tidValue;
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
             * Keep this order equal to the constructor and readFromParcel; swapping two of the
             * string writes would not fail but would silently swap their values on the other side.
             */
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeInt(this.tidValue);
                dest.writeInt(this.valueType);
                dest.writeString(this.tidName);
                dest.writeString(this.tidUnit);
                dest.writeString(this.tidLongName);
                dest.writeString(this.strValue);
            }
        }
    }
}
