/*
 * Holds an int status and a data string and can be passed as a Parcelable or through Java
 * serialization; writeToParcel writes the status and then the string, and the Parcel constructor
 * reads them in that order.
 */
package com.telmeno.dal.detail;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel2.SnFileDataBeanCreator;

import java.io.Serializable;

public class SnFileDataBean implements Parcelable, Serializable {
    private int status;
    private String snFileData;

    public SnFileDataBean() {
    }

    public SnFileDataBean(Parcel parcel) {
        status = parcel.readInt();
        snFileData = parcel.readString();
    }

    public int getStatus() {
        return status;
    }

    /**
     * Returns void, so unlike the setters of the other beans here it cannot be chained.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public String getSnFileData() {
        return snFileData;
    }

    public void setSnFileData(String snFileData) {
        this.snFileData = snFileData;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(status);
        parcel.writeString(snFileData);
    }


    public static final Creator<SnFileDataBean> CREATOR = new SnFileDataBeanCreator();
}
