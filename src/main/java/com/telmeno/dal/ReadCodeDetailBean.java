/*
 * Carries one detailed record (a status, code, make, define, domain and detail) plus two lists:
 * Data entries that repeat the code, define, domain and detail fields, and Codes entries that hold
 * only a code string. It crosses a Parcel as status, code, make, define, domain and detail, then
 * the Data list, then the Codes list. The Parcel constructor and readFromParcel read that exact
 * sequence back. Each list element is rebuilt through its type's CREATOR, and every type is also
 * Serializable. Setters return the bean for chaining.
 */
package com.telmeno.dal;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.ReadCodeDetailBeanCreator;

import java.io.Serializable;
import java.util.ArrayList;

public class ReadCodeDetailBean implements Parcelable, Serializable {

    private int status;
    private String code;
    /**
     * make is the only int after status, so it sits between code and define in the parcel layout
     * and must stay there on both the writing and reading sides.
     */
    private int make;
    private String define;
    private String domain;
    private String detail;
    /**
     * Either list may be null; writeTypedList and createTypedArrayList keep a null list null and
     * an empty list empty.
     */
    private ArrayList<Data> data;
    private ArrayList<Codes> codes;

    public ReadCodeDetailBean() {
    }

    public String getCode() {
        return code;
    }

    public ArrayList<Codes> getCodes() {
        return codes;
    }

    public ArrayList<Data> getData() {
        return data;
    }

    public String getDefine() {
        return define;
    }

    public String getDetail() {
        return detail;
    }

    public String getDomain() {
        return domain;
    }

    public int getMake() {
        return make;
    }

    public int getStatus() {
        return status;
    }

    public ReadCodeDetailBean setCode(String code) {
        this.code = code;
        return this;
    }

    public ReadCodeDetailBean setCodes(ArrayList<Codes> codes) {
        this.codes = codes;
        return this;
    }

    public ReadCodeDetailBean setData(ArrayList<Data> data) {
        this.data = data;
        return this;
    }

    public ReadCodeDetailBean setDefine(String define) {
        this.define = define;
        return this;
    }

    public ReadCodeDetailBean setDetail(String detail) {
        this.detail = detail;
        return this;
    }

    public ReadCodeDetailBean setDomain(String domain) {
        this.domain = domain;
        return this;
    }

    public ReadCodeDetailBean setMake(int make) {
        this.make = make;
        return this;
    }

    public ReadCodeDetailBean setStatus(int status) {
        this.status = status;
        return this;
    }


    /**
     * Data repeats the top-level string fields but not status or make, and its parcel order is
     * code, define, domain, detail.
     */
    public static class Data implements Parcelable, Serializable {

        private String code;
        private String define;
        private String domain;
        private String detail;

        public Data() {
        }

        /**
         * All four fields are strings, so a mismatch with writeToParcel would not throw; the code
         * text could land in define, for example, with no error.
         */
        public Data(Parcel in) {
            this.code = in.readString();
            this.define = in.readString();
            this.domain = in.readString();
            this.detail = in.readString();
        }

        public String getCode() {
            return code;
        }

        public String getDefine() {
            return define;
        }

        public String getDetail() {
            return detail;
        }

        public String getDomain() {
            return domain;
        }

        public Data setCode(String code) {
            this.code = code;
            return this;
        }

        public Data setDefine(String define) {
            this.define = define;
            return this;
        }

        public Data setDetail(String detail) {
            this.detail = detail;
            return this;
        }

        public Data setDomain(String domain) {
            this.domain = domain;
            return this;
        }

        public void readFromParcel(Parcel in) {
            this.code = in.readString();
            this.define = in.readString();
            this.domain = in.readString();
            this.detail = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<Data> CREATOR = new ReadCodeDetailDataCreator();

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.code);
            dest.writeString(this.define);
            dest.writeString(this.domain);
            dest.writeString(this.detail);
        }
    }

    public static class Codes implements Parcelable, Serializable {

        private String code;

        public Codes() {
        }

        /**
         * One string in, one string out; a null code survives the round trip.
         */
        public Codes(Parcel in) {
            this.code = in.readString();
        }

        public String getCode() {
            return code;
        }

        public Codes setCode(String code) {
            this.code = code;
            return this;
        }

        public void readFromParcel(Parcel in) {
            this.code = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<Codes> CREATOR = new ReadCodeDetailCodesCreator();

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.code);
        }
    }

    /**
     * The ints sit at fixed positions: status is read first and make third. If the code string
     * were moved after make on only one side, make would take the value at the string's position
     * and every later field would shift.
     */
    public ReadCodeDetailBean(Parcel in) {
        this.status = in.readInt();
        this.code = in.readString();
        this.make = in.readInt();
        this.define = in.readString();
        this.domain = in.readString();
        this.detail = in.readString();
        this.data = in.createTypedArrayList(Data.CREATOR);
        this.codes = in.createTypedArrayList(Codes.CREATOR);
    }

    /**
     * Overwrites every field of this instance and replaces both lists with new ones built from the
     * parcel.
     */
    public void readFromParcel(Parcel in) {
        this.status = in.readInt();
        this.code = in.readString();
        this.make = in.readInt();
        this.define = in.readString();
        this.domain = in.readString();
        this.detail = in.readString();
        this.data = in.createTypedArrayList(Data.CREATOR);
        this.codes = in.createTypedArrayList(Codes.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ReadCodeDetailBean> CREATOR = new ReadCodeDetailBeanCreator();

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.status);
        dest.writeString(this.code);
        dest.writeInt(this.make);
        dest.writeString(this.define);
        dest.writeString(this.domain);
        dest.writeString(this.detail);
        // Data is written before Codes, and the reading side calls createTypedArrayList in that
        // same order.
        dest.writeTypedList(this.data);
        dest.writeTypedList(this.codes);
    }
}
