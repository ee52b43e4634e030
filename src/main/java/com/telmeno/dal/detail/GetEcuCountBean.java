/*
 * Carries a status and a list of ECU entries, either through an Android Parcel or by Java
 * serialization. writeToParcel and the Parcel constructor must keep the same field order. The list
 * goes through writeTypedList and createTypedArrayList with Ecus.CREATOR, so each entry writes and
 * reads its own field.
 */
package com.telmeno.dal.detail;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel2.GetEcuCountBeanCreator;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The ECUs the vehicle answered with. Parcel layout: status, then the typed list.
 */
public class GetEcuCountBean implements Parcelable, Serializable {
    private int status;
    /**
     * A null list is written as length -1 and read back as null, so a null list survives a round
     * trip.
     */
    private ArrayList<Ecus> ecus;

    public GetEcuCountBean() {
    }

    public GetEcuCountBean(Parcel parcel) {
        status = parcel.readInt();
        ecus = parcel.createTypedArrayList(Ecus.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(status);
        parcel.writeTypedList(ecus);
    }

    public static final Creator<GetEcuCountBean> CREATOR = new GetEcuCountBeanCreator();

    /**
     * One ECU found on the vehicle.
     */
    public static class Ecus implements Parcelable, Serializable {
        private String ecu;

        public Ecus() {
        }

        public Ecus(Parcel parcel) {
            ecu = parcel.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int flags) {
            parcel.writeString(ecu);
        }

        /**
         * Android finds this public static CREATOR field to rebuild each entry from the Parcel.
         */
        public static final Creator<Ecus> CREATOR = new GetEcuCountEcusCreator();
    }
}
