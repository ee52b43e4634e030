/*
 * Holds a status, a make value and a list of looked-up codes with four string fields each, moving
 * them through an Android Parcel or by Java serialization. The Parcel constructors read fields in
 * the order writeToParcel writes them. The nested list goes through writeTypedList and
 * createTypedArrayList with Data.CREATOR. Setters return their own object, so they can be chained.
 */
package com.telmeno.dal.detail;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel2.ReadCodesDefineBeanCreator;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Definitions of looked-up fault codes. Parcel layout: status, make, then the typed list.
 */
public class ReadCodesDefineBean implements Parcelable, Serializable {
    private int status;
    private int make;
    /**
     * A null list is written as length -1 and read back as null.
     */
    private ArrayList<Data> data;

    public ReadCodesDefineBean() {
    }

    /**
     * Both ints come first, status before make. Swapping them on one side only would silently swap
     * their values.
     */
    public ReadCodesDefineBean(Parcel parcel) {
        status = parcel.readInt();
        make = parcel.readInt();
        data = parcel.createTypedArrayList(Data.CREATOR);
    }

    public int getStatus() {
        return status;
    }

    public ReadCodesDefineBean setStatus(int status) {
        this.status = status;
        return this;
    }

    public int getMake() {
        return make;
    }

    public ReadCodesDefineBean setMake(int make) {
        this.make = make;
        return this;
    }

    public ArrayList<Data> getData() {
        return data;
    }

    public ReadCodesDefineBean setData(ArrayList<Data> data) {
        this.data = data;
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(status);
        parcel.writeInt(make);
        parcel.writeTypedList(data);
    }

    public static final Creator<ReadCodesDefineBean> CREATOR = new ReadCodesDefineBeanCreator();

    /**
     * One looked-up code with its definition.
     */
    public static class Data implements Parcelable, Serializable {
        /**
         * Any of the four strings may be null; Parcel keeps a null string as null.
         */
        private String code;
        private String define;
        private String domain;
        private String detail;

        public Data() {
        }

        /**
         * The read order code, define, domain, detail must match writeToParcel below.
         */
        public Data(Parcel parcel) {
            code = parcel.readString();
            define = parcel.readString();
            domain = parcel.readString();
            detail = parcel.readString();
        }

        public String getCode() {
            return code;
        }

        public Data setCode(String code) {
            this.code = code;
            return this;
        }

        public String getDefine() {
            return define;
        }

        public Data setDefine(String define) {
            this.define = define;
            return this;
        }

        public String getDomain() {
            return domain;
        }

        public Data setDomain(String domain) {
            this.domain = domain;
            return this;
        }

        public String getDetail() {
            return detail;
        }

        public Data setDetail(String detail) {
            this.detail = detail;
            return this;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int flags) {
            parcel.writeString(code);
            parcel.writeString(define);
            parcel.writeString(domain);
            parcel.writeString(detail);
        }

        /**
         * Android looks up this public static CREATOR to rebuild each entry from the Parcel.
         */
        public static final Creator<Data> CREATOR = new ReadCodesDefineDataCreator();
    }
}
