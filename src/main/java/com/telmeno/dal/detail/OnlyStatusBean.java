/*
 * Holds a single int status that crosses a Parcel as one int or travels by Java serialization.
 */
package com.telmeno.dal.detail;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel2.OnlyStatusBeanCreator;

import java.io.Serializable;

/**
 * An answer that carries only a status.
 */
public class OnlyStatusBean implements Parcelable, Serializable {
    private int status;

    public OnlyStatusBean() {
    }

    public OnlyStatusBean(Parcel parcel) {
        status = parcel.readInt();
    }

    public int getStatus() {
        return status;
    }

    /**
     * Returns this so that calls can be chained.
     */
    public OnlyStatusBean setStatus(int status) {
        this.status = status;
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(status);
    }

    public static final Creator<OnlyStatusBean> CREATOR = new OnlyStatusBeanCreator();
}
