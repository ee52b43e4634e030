/*
 * Holds a no-load battery test result, a status and one voltage, for passing as a Parcel or by
 * Java serialization. The Parcel layout is one int followed by one double, written by
 * writeToParcel and read back in that order by the Parcel constructor.
 */
package com.telmeno.dal;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.BatteryNoLoadTestResultBeanCreator;

import java.io.Serializable;

public class BatteryNoLoadTestResultBean implements Parcelable, Serializable {

    public static final Parcelable.Creator<BatteryNoLoadTestResultBean> CREATOR = new BatteryNoLoadTestResultBeanCreator();

    private int status;
    private double voltage;

    public BatteryNoLoadTestResultBean(int status, double voltage) {
        this.status = status;
        this.voltage = voltage;
    }

    /**
     * Expects a Parcel positioned at a record written by writeToParcel; the int must come before
     * the double.
     */
    public BatteryNoLoadTestResultBean(Parcel parcel) {
        status = parcel.readInt();
        voltage = parcel.readDouble();
    }

    @Override
    public int describeContents() {
        return 0;
    }


    public int getStatus() {
        return status;
    }

    public double getVoltage() {
        return voltage;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setVoltage(double voltage) {
        this.voltage = voltage;
    }

    @Override
    public String toString() {
        // Labels output NoLoadTestResult, not the class name.
        return "NoLoadTestResult{" +
                "status=" + status +
                ", voltage=" + voltage +
                '}';
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(status);
        parcel.writeDouble(voltage);
    }
}
