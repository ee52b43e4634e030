/*
 * Holds an int status, a version string and an int version code, and can be passed as a Parcelable
 * or through Java serialization. writeToParcel writes status, version, versionCode in that order,
 * and the Parcel constructor and readFromParcel read them back in the same order.
 */
package com.telmeno.dal.detail;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel2.SDKVersionBeanCreator;

import java.io.Serializable;

public class SDKVersionBean implements Parcelable, Serializable {
    private int status;
    private String version;
    private int versionCode;

    public SDKVersionBean() {
    }

    public SDKVersionBean(Parcel parcel) {
        status = parcel.readInt();
        version = parcel.readString();
        versionCode = parcel.readInt();
    }

    public int getStatus() {
        return status;
    }

    public SDKVersionBean setStatus(int status) {
        this.status = status;
        return this;
    }

    public String getVersion() {
        return version;
    }

    public SDKVersionBean setVersion(String version) {
        this.version = version;
        return this;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public SDKVersionBean setVersionCode(int versionCode) {
        this.versionCode = versionCode;
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }


    /**
     * Overwrites all three fields of an existing instance; changing the order here without
     * changing writeToParcel would read the string's slot as an int.
     */
    public void readFromParcel(Parcel parcel) {
        status = parcel.readInt();
        version = parcel.readString();
        versionCode = parcel.readInt();
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(status);
        parcel.writeString(version);
        parcel.writeInt(versionCode);
    }


    public static final Creator<SDKVersionBean> CREATOR = new SDKVersionBeanCreator();
}
