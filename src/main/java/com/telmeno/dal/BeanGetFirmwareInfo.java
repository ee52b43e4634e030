/*
 * Holds firmware information, a status and a version string, for passing as a Parcel or by Java
 * serialization. The setters chain by returning this. writeToParcel, the Parcel constructor and
 * readFromParcel all use the layout int then string.
 */
package com.telmeno.dal;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.BeanGetFirmwareInfoCreator;

import java.io.Serializable;

public class BeanGetFirmwareInfo implements Parcelable, Serializable {

    public static final Parcelable.Creator<BeanGetFirmwareInfo> CREATOR = new BeanGetFirmwareInfoCreator();

    private int status;
    /**
     * May be null: the no-argument constructor never sets it, and Parcel writes and reads a null
     * string as null.
     */
    private String version;

    public BeanGetFirmwareInfo() {
        super();
    }

    public BeanGetFirmwareInfo(Parcel in) {
        status = in.readInt();
        version = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getStatus() {
        return status;
    }

    public String getVersion() {
        return version;
    }

    public void readFromParcel(Parcel in) {
        status = in.readInt();
        version = in.readString();
    }

    public BeanGetFirmwareInfo setStatus(int status) {
        this.status = status;
        return this;
    }

    public BeanGetFirmwareInfo setVersion(String version) {
        this.version = version;
        return this;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(status);
        out.writeString(version);
    }
}
