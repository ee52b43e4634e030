/*
 * Carries a status, an ecu int, a string and a list of nested Ecus entries through Android Parcels
 * or Java serialization. writeToParcel writes the fields in a fixed order: status, ecu, the typed
 * Ecus list, then ecuStr. The Parcel constructor and readFromParcel both read that same sequence
 * back. Each list entry is rebuilt through Ecus.CREATOR, which calls the Ecus Parcel constructor.
 * Every setter except setEcuStr returns this, so calls on those setters can be chained.
 */
package com.telmeno.dal;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.SetEcuBeanCreator;

import java.io.Serializable;
import java.util.ArrayList;

public class SetEcuBean implements Parcelable, Serializable {
    private int                status;
    private int                ecu;
    private String             ecuStr;
    private ArrayList<Ecus>    ecus;


    public SetEcuBean() {
    }

    /**
     * Reads in exactly the order writeToParcel writes, so moving any one read shifts every value
     * read after it.
     */
    public SetEcuBean(Parcel in) {
        status = in.readInt();
        ecu = in.readInt();
        ecus = in.createTypedArrayList(Ecus.CREATOR);
        ecuStr = in.readString();
    }

    public static final Creator<SetEcuBean> CREATOR = new SetEcuBeanCreator();

    /**
     * One list entry holding a single int, which is the only thing it writes to or reads from a
     * parcel.
     */
    public static class Ecus implements Parcelable, Serializable {
        private int               ecu;

        public Ecus() {
        }

        public Ecus(Parcel in) {
            ecu = in.readInt();
        }

        public static final Creator<Ecus> CREATOR = new SetEcuEcusCreator();


        public Ecus setEcu(int ecu) {
            this.ecu = ecu;
            return this;
        }

        public int getEcu() {
            return ecu;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(ecu);
        }

        public void readFromParcel(Parcel in) {
            ecu = in.readInt();

        }
    }

    public String getEcuStr() {
        return ecuStr;
    }


    public void setEcuStr(String ecuStr) {
        this.ecuStr = ecuStr;
    }


    public SetEcuBean setStatus(int status) {
        this.status = status;
        return this;
    }

    public int getStatus() {
        return status;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public SetEcuBean setEcu(int ecu) {
        this.ecu = ecu;
        return this;
    }

    public int getEcu() {
        return ecu;
    }

    public SetEcuBean setEcus(ArrayList<Ecus> ecus) {
        this.ecus = ecus;
        return this;
    }

    public ArrayList<Ecus> getEcus() {
        return ecus;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(status);
        dest.writeInt(ecu);
        // A null list is written as a count of -1, and createTypedArrayList turns that back into
        // null rather than into an empty list.
        dest.writeTypedList(ecus);
        dest.writeString(ecuStr);
    }

    /**
     * Overwrites this instance in place using the same read order as the Parcel constructor, so
     * any change to writeToParcel must be made in both places.
     */
    public void readFromParcel(Parcel in) {
        status = in.readInt();
        ecu = in.readInt();
        ecus = in.createTypedArrayList(Ecus.CREATOR);
        ecuStr = in.readString();
    }
}
