/*
 * Bundles a status with three lists of single-string records, Vins, Cids and Cvns, for passing
 * through a Parcel or through Java serialization. writeToParcel writes the status and then the
 * three lists with writeTypedList, each as a count followed by its elements. The Parcel
 * constructor and readFromParcel read them back in the identical order, each list through its own
 * element type's CREATOR. Setters return the bean so they can be chained.
 */
package com.telmeno.dal;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.Mode09BeanCreator;

import java.io.Serializable;
import java.util.ArrayList;

public class Mode09Bean implements Parcelable, Serializable {

    private int status;
    /**
     * Each of the three lists may be null or empty on its own, and null survives a Parcel round
     * trip as null.
     */
    private ArrayList<Vins> vins;
    private ArrayList<Cids> cids;
    private ArrayList<Cvns> cvns;

    public Mode09Bean() {
    }

    public ArrayList<Cids> getCids() {
        return cids;
    }

    public ArrayList<Cvns> getCvns() {
        return cvns;
    }

    public int getStatus() {
        return status;
    }

    public ArrayList<Vins> getVins() {
        return vins;
    }

    public Mode09Bean setCids(ArrayList<Cids> cids) {
        this.cids = cids;
        return this;
    }

    public Mode09Bean setCvns(ArrayList<Cvns> cvns) {
        this.cvns = cvns;
        return this;
    }

    public Mode09Bean setStatus(int status) {
        this.status = status;
        return this;
    }

    public Mode09Bean setVins(ArrayList<Vins> vins) {
        this.vins = vins;
        return this;
    }

    /**
     * Vins, Cids and Cvns share the same wire layout of one string each, so reading a list with
     * the wrong CREATOR would not fail; it would yield records of the wrong type holding the other
     * list's strings.
     */
    public static class Vins implements Parcelable, Serializable {

        private String vin;

        public Vins() {
        }

        /**
         * A null vin written by writeString reads back as null here.
         */
        public Vins(Parcel in) {
            this.vin = in.readString();
        }

        public String getVin() {
            return vin;
        }

        public Vins setVin(String vin) {
            this.vin = vin;
            return this;
        }

        public void readFromParcel(Parcel in) {
            this.vin = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<Vins> CREATOR = new Mode09VinsCreator();

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.vin);
        }
    }

    public static class Cids implements Parcelable, Serializable {

        private String cid;

        public Cids() {
        }

        public Cids(Parcel in) {
            this.cid = in.readString();
        }

        public String getCid() {
            return cid;
        }

        public Cids setCid(String cid) {
            this.cid = cid;
            return this;
        }

        public void readFromParcel(Parcel in) {
            this.cid = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<Cids> CREATOR = new Mode09CidsCreator();

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.cid);
        }
    }

    public static class Cvns implements Parcelable, Serializable {

        private String cvn;

        public Cvns() {
        }

        public Cvns(Parcel in) {
            this.cvn = in.readString();
        }

        public String getCvn() {
            return cvn;
        }

        public Cvns setCvn(String cvn) {
            this.cvn = cvn;
            return this;
        }

        public void readFromParcel(Parcel in) {
            this.cvn = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<Cvns> CREATOR = new Mode09CvnsCreator();

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.cvn);
        }
    }

    /**
     * Order matters. With two vins, one cid and no cvns, the parcel holds the status, then a count
     * of 2 and two vin entries, then a count of 1 and one cid entry, then a count of 0. Swapping
     * the cids and cvns reads would silently hand one list's data to the other.
     */
    public Mode09Bean(Parcel in) {
        this.status = in.readInt();
        this.vins = in.createTypedArrayList(Vins.CREATOR);
        this.cids = in.createTypedArrayList(Cids.CREATOR);
        this.cvns = in.createTypedArrayList(Cvns.CREATOR);
    }

    /**
     * Builds three new lists and discards any that the bean held before.
     */
    public void readFromParcel(Parcel in) {
        this.status = in.readInt();
        this.vins = in.createTypedArrayList(Vins.CREATOR);
        this.cids = in.createTypedArrayList(Cids.CREATOR);
        this.cvns = in.createTypedArrayList(Cvns.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Mode09Bean> CREATOR = new Mode09BeanCreator();

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.status);
        dest.writeTypedList(this.vins);
        dest.writeTypedList(this.cids);
        dest.writeTypedList(this.cvns);
    }
}
