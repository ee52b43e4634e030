/*
 * Holds the answer code and a list of code-library entries, each with nine fields, and moves them
 * through an Android Parcel or by Java serialization. At both levels, writeToParcel writes fields
 * in a fixed order and the Parcel constructor reads them back in that same order. The list is
 * nested through writeTypedList and createTypedArrayList with Data.CREATOR. Every setter returns
 * its own object, so setters can be chained.
 */
package com.telmeno.dal.detail;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel2.ReadCodes3310DefineBeanCreator;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The code library answer: code 0 on success, then the entries found.
 */
public class ReadCodes3310DefineBean implements Parcelable, Serializable {
    private int code;
    /**
     * A null list is written as length -1 and read back as null.
     */
    private ArrayList<Data> data;

    public ReadCodes3310DefineBean() {
    }

    /**
     * Reads must follow writeToParcel's order exactly; a mismatch shifts values into the wrong
     * fields.
     */
    public ReadCodes3310DefineBean(Parcel parcel) {
        code = parcel.readInt();
        data = parcel.createTypedArrayList(Data.CREATOR);
    }

    public int getCode() {
        return code;
    }

    public ReadCodes3310DefineBean setCode(int code) {
        this.code = code;
        return this;
    }

    public ArrayList<Data> getData() {
        return data;
    }

    public ReadCodes3310DefineBean setData(ArrayList<Data> data) {
        this.data = data;
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(code);
        parcel.writeTypedList(data);
    }

    public static final Creator<ReadCodes3310DefineBean> CREATOR = new ReadCodes3310DefineBeanCreator();

    /**
     * One entry of the code library.
     */
    public static class Data implements Parcelable, Serializable {
        /**
         * Eight of the nine fields are strings, and any of them may be null; Parcel writes and
         * reads a null string as null.
         */
        private String code;
        private String define;
        private String domain;
        private String detail;
        private int level;
        private String cause;
        private String symptom;
        private String system;
        private String subSystem;

        public Data() {
        }

        /**
         * The order is code, define, domain, detail, level, cause, symptom, system, subSystem. The
         * single int sits fifth, so it must stay between detail and cause on both sides.
         */
        public Data(Parcel parcel) {
            code = parcel.readString();
            define = parcel.readString();
            domain = parcel.readString();
            detail = parcel.readString();
            level = parcel.readInt();
            cause = parcel.readString();
            symptom = parcel.readString();
            system = parcel.readString();
            subSystem = parcel.readString();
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

        public int getLevel() {
            return level;
        }

        public Data setLevel(int level) {
            this.level = level;
            return this;
        }

        public String getCause() {
            return cause;
        }

        public Data setCause(String cause) {
            this.cause = cause;
            return this;
        }

        public String getSymptom() {
            return symptom;
        }

        public Data setSymptom(String symptom) {
            this.symptom = symptom;
            return this;
        }

        public String getSystem() {
            return system;
        }

        public Data setSystem(String system) {
            this.system = system;
            return this;
        }

        public String getSubSystem() {
            return subSystem;
        }

        public Data setSubSystem(String subSystem) {
            this.subSystem = subSystem;
            return this;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * A new field must be written here and read in the Parcel constructor at the same
         * position.
         */
        @Override
        public void writeToParcel(Parcel parcel, int flags) {
            parcel.writeString(code);
            parcel.writeString(define);
            parcel.writeString(domain);
            parcel.writeString(detail);
            parcel.writeInt(level);
            parcel.writeString(cause);
            parcel.writeString(symptom);
            parcel.writeString(system);
            parcel.writeString(subSystem);
        }

        /**
         * Android looks up this public static CREATOR to rebuild each entry from the Parcel.
         */
        public static final Creator<Data> CREATOR = new ReadCodes3310DefineDataCreator();
    }
}
