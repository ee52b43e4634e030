/*
 * Carries a status and a flat list of Codes entries through Parcels or Java serialization. Each
 * entry pairs a code string with its define text. The list is written with writeTypedList, so no
 * class names go into the parcel. Reading therefore depends on Codes.CREATOR, which calls the
 * Codes Parcel constructor for each entry in turn.
 */
package com.telmeno.dal;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.TroubleCodeItemBeanCreator;

import java.io.Serializable;
import java.util.ArrayList;

public class TroubleCodeItemBean implements Parcelable, Serializable {
    private int                status;
    private ArrayList<Codes>   codes;

    public TroubleCodeItemBean() {
    }

    /**
     * Reads status and then the list, the same order writeToParcel uses. A null list comes back as
     * null, and an empty one as an empty ArrayList.
     */
    public TroubleCodeItemBean(Parcel in) {
        status = in.readInt();
        codes = in.createTypedArrayList(Codes.CREATOR);
    }

    public static final Creator<TroubleCodeItemBean> CREATOR = new TroubleCodeItemBeanCreator();

    public static class Codes implements Parcelable, Serializable {
        private String             code;
        private String             define;

        public Codes() {
        }

        /**
         * Code is read before define, the same order writeToParcel writes them.
         */
        public Codes(Parcel in) {
            code = in.readString();
            define = in.readString();
        }

        public static final Creator<Codes> CREATOR = new TroubleCodeItemCodesCreator();

        public Codes setCode(String code) {
            this.code = code;
            return this;
        }

        public String getCode() {
            return code;
        }

        public Codes setDefine(String define) {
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


    public TroubleCodeItemBean setStatus(int status) {
        this.status = status;
        return this;
    }

    public int getStatus() {
        return status;
    }

    public TroubleCodeItemBean setCodes(ArrayList<Codes> codes) {
        this.codes = codes;
        return this;
    }

    public ArrayList<Codes> getCodes() {
        return codes;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(status);
        // writeTypedList writes the element count and then each element's fields with no type tag,
        // so the reader must already know the element type.
        dest.writeTypedList(codes);
    }

    /**
     * Refills this object using the same read order as the Parcel constructor.
     */
    public void readFromParcel(Parcel in) {
        status = in.readInt();
        codes = in.createTypedArrayList(Codes.CREATOR);
    }
}
