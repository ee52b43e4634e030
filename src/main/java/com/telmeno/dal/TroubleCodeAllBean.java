/*
 * Carries a status and a list of groups of trouble codes through Parcels or Java serialization.
 * Each group is a list of Code entries, and each entry pairs a code string with its define text.
 * The outer list is written with writeList, which tags each inner list and each Code with its
 * type, and each Code writes itself through its own writeToParcel. On reading, the Code class is
 * found by name through Code's class loader and rebuilt through TroubleCodeAllCodeCreator.
 */
package com.telmeno.dal;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.TroubleCodeAllBeanCreator;

import java.io.Serializable;
import java.util.ArrayList;

public class TroubleCodeAllBean implements Serializable, Parcelable {
    private int                        status;
    private ArrayList<ArrayList<Code>> codes;

    public TroubleCodeAllBean() {
    }

    public TroubleCodeAllBean(Parcel in) {
        status = in.readInt();
        // The class loader lets the parcel find the Code class whose name was written alongside
        // each element. A null list written as -1 comes back as null.
        codes = in.readArrayList(Code.class.getClassLoader());
    }

    public static final Creator<TroubleCodeAllBean> CREATOR = new TroubleCodeAllBeanCreator();

    public static class Code implements Serializable, Parcelable {
        private String             code;
        private String             define;

        public Code() {
        }

        /**
         * Reads code and then define, the same order writeToParcel writes them.
         */
        public Code(Parcel in) {
            code = in.readString();
            define = in.readString();
        }

        public static final Creator<Code> CREATOR = new TroubleCodeAllCodeCreator();

        public Code setCode(String code) {
            this.code = code;
            return this;
        }

        public String getCode() {
            return code;
        }

        public Code setDefine(String define) {
            this.define = define;
            return this;
        }

        public String getDefine() {
            return define;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(code);
            dest.writeString(define);
        }

        public void readFromParcel(Parcel in) {
            code = in.readString();
            define = in.readString();
        }
    }

    public int getStatus() {
        return status;
    }

    public TroubleCodeAllBean setStatus(int status) {
        this.status = status;
        return this;
    }


    public ArrayList<ArrayList<Code>> getCodes() {
        return codes;
    }

    public TroubleCodeAllBean setCodes(ArrayList<ArrayList<Code>> codes) {
        this.codes = codes;
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(status);
        // writeList goes through each inner list element by element, so a Code inside a group is
        // written with its class name before its two strings.
        dest.writeList(codes);
    }

    /**
     * Applies the same read sequence as the Parcel constructor to an existing instance.
     */
    public void readFromParcel(Parcel in) {
        status = in.readInt();
        codes = in.readArrayList(Code.class.getClassLoader());
    }

}
