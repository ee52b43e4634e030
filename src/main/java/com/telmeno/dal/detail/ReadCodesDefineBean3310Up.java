/*
 * Holds a status, a make value and a list of code-library entries with nine fields each, moving
 * them through an Android Parcel or by Java serialization. Each level's Parcel constructor must
 * read fields in exactly the order its writeToParcel writes them. The nested list goes through
 * writeTypedList and createTypedArrayList with Data.CREATOR. Every setter returns its own object,
 * so calls can be chained.
 */
package com.telmeno.dal.detail;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel2.ReadCodesDefineBean3310UpCreator;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Fault code definitions from the code library. Parcel layout: status, make, then the typed list.
 */
public class ReadCodesDefineBean3310Up implements Parcelable, Serializable {
    private int status;
    private int make;
    /**
     * A null list is written as length -1 and read back as null, so callers must allow for a null
     * list.
     */
    private ArrayList<Data> data;

    public ReadCodesDefineBean3310Up() {
    }

    /**
     * Status is read before make and both before the list, mirroring writeToParcel. Swapping the
     * two ints on one side only would swap their values without any error.
     */
    public ReadCodesDefineBean3310Up(Parcel parcel) {
        status = parcel.readInt();
        make = parcel.readInt();
        data = parcel.createTypedArrayList(Data.CREATOR);
    }

    public int getStatus() {
        return status;
    }

    public ReadCodesDefineBean3310Up setStatus(int status) {
        this.status = status;
        return this;
    }

    public int getMake() {
        return make;
    }

    public ReadCodesDefineBean3310Up setMake(int make) {
        this.make = make;
        return this;
    }

    public ArrayList<Data> getData() {
        return data;
    }

    public ReadCodesDefineBean3310Up setData(ArrayList<Data> data) {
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

    public static final Creator<ReadCodesDefineBean3310Up> CREATOR = new ReadCodesDefineBean3310UpCreator();

    /**
     * One requested code with what the code library holds for it.
     */
    public static class Data implements Parcelable, Serializable {
        /**
         * Eight fields are strings and may be null; level is the only int.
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
         * The order is code, define, domain, detail, level, cause, symptom, system, subSystem.
         * Moving level on one side only would misalign every later read.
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
         * A new field must be added here and in the Parcel constructor at the same position.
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
        public static final Creator<Data> CREATOR = new ReadCodesDefineBean3310UpDataCreator();
    }
}
