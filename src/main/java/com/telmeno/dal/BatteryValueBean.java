/*
 * Holds a battery voltage reading, its minimum and a status, and carries them through a Parcel or
 * Java serialization. Each setter returns this so calls can be chained, for example new
 * BatteryValueBean().setVoltage(12.6).setMinVoltage(10.5). The Parcel constructor and
 * readFromParcel both read int, double, double, matching writeToParcel.
 */
package com.telmeno.dal;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.BatteryValueBeanCreator;

import java.io.Serializable;

public class BatteryValueBean implements Parcelable, Serializable {

    public static final Parcelable.Creator<BatteryValueBean> CREATOR = new BatteryValueBeanCreator();

    private int status;
    private double voltage;
    private double minVoltage;

    public BatteryValueBean() {
        super();
    }

    public BatteryValueBean(Parcel in) {
        status = in.readInt();
        voltage = in.readDouble();
        minVoltage = in.readDouble();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public double getMinVoltage() {
        return minVoltage;
    }

    public int getStatus() {
        return status;
    }

    public double getVoltage() {
        return voltage;
    }

    /**
     * Refills an existing instance instead of building a new one. It duplicates the Parcel
     * constructor, so a layout change must be made here, there and in writeToParcel.
     */
    public void readFromParcel(Parcel in) {
        status = in.readInt();
        voltage = in.readDouble();
        minVoltage = in.readDouble();
    }

    public BatteryValueBean setMinVoltage(double minVoltage) {
        this.minVoltage = minVoltage;
        return this;
    }

    public BatteryValueBean setStatus(int status) {
        this.status = status;
        return this;
    }

    public BatteryValueBean setVoltage(double voltage) {
        this.voltage = voltage;
        return this;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(status);
        out.writeDouble(voltage);
        out.writeDouble(minVoltage);
    }
}
