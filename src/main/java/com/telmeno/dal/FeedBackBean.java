/*
 * Holds an int status and a string payload, writes them to a Parcel as status then data and reads
 * them back in that order, and also works with Java serialization.
 */
package com.telmeno.dal;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.FeedBackBeanCreator;

import java.io.Serializable;

public class FeedBackBean implements Parcelable, Serializable {

    private int status;
    /**
     * May be null; writeString and readString carry null through a Parcel unchanged.
     */
    private String data;

    public FeedBackBean() {
    }

    public String getData() {
        return data;
    }

    public int getStatus() {
        return status;
    }

    public FeedBackBean setData(String data) {
        this.data = data;
        return this;
    }

    public FeedBackBean setStatus(int status) {
        this.status = status;
        return this;
    }

    /**
     * Must read status before data to match writeToParcel.
     */
    public FeedBackBean(Parcel in) {
        this.status = in.readInt();
        this.data = in.readString();
    }

    public void readFromParcel(Parcel in) {
        this.status = in.readInt();
        this.data = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<FeedBackBean> CREATOR = new FeedBackBeanCreator();

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.status);
        dest.writeString(this.data);
    }
}
