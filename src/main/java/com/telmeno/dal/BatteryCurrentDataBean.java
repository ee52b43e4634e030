/*
 * Holds one snapshot of battery readings and moves it between Android components as a Parcel or by
 * Java serialization. Values enter through the six-argument constructor or the setters.
 * writeToParcel flattens them in a fixed order, and the Parcel constructor reads them back in that
 * same order, so the two methods must be changed together. chargingState travels only through
 * serialization and the setters; the Parcel path leaves it out.
 */
package com.telmeno.dal;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.BatteryCurrentDataBeanCreator;

import java.io.Serializable;

public class BatteryCurrentDataBean implements Parcelable, Serializable {

    /**
     * Android finds this public static field by name when it rebuilds the object from a Parcel.
     * The creator itself is defined in the app.parcel package.
     */
    public static final Parcelable.Creator<BatteryCurrentDataBean> CREATOR = new BatteryCurrentDataBeanCreator();

    private int status;
    private double voltage;
    private double electricity;
    private double temperature;
    private double electricQuantity;
    private double soc;
    /**
     * Set only through setChargingState: neither constructor nor writeToParcel touches it, so it
     * is 0 on new and unparceled objects.
     */
    private int chargingState;

    public BatteryCurrentDataBean(int status, double voltage, double electricity, double temperature, double electricQuantity, double soc) {
        this.status = status;
        this.voltage = voltage;
        this.electricity = electricity;
        this.temperature = temperature;
        this.electricQuantity = electricQuantity;
        this.soc = soc;
    }

    /**
     * Reads the int and five doubles in exactly the order writeToParcel wrote them; a different
     * order would silently shift values into the wrong fields.
     */
    public BatteryCurrentDataBean(Parcel parcel) {
        status = parcel.readInt();
        voltage = parcel.readDouble();
        electricity = parcel.readDouble();
        temperature = parcel.readDouble();
        electricQuantity = parcel.readDouble();
        soc = parcel.readDouble();
    }

    @Override
    public int describeContents() {
        return 0;
    }


    public int getChargingState() {
        return chargingState;
    }

    public double getElectricQuantity() {
        return electricQuantity;
    }

    public double getElectricity() {
        return electricity;
    }

    public double getSoc() {
        return soc;
    }

    public int getStatus() {
        return status;
    }

    public double getTemperature() {
        return temperature;
    }

    public double getVoltage() {
        return voltage;
    }

    public void setChargingState(int chargingState) {
        this.chargingState = chargingState;
    }

    public void setElectricQuantity(double electricQuantity) {
        this.electricQuantity = electricQuantity;
    }

    public void setElectricity(double electricity) {
        this.electricity = electricity;
    }

    public void setSoc(double soc) {
        this.soc = soc;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTemperature(double temperature) {
        this.temperature = temperature;
    }

    public void setVoltage(double voltage) {
        this.voltage = voltage;
    }

    @Override
    public String toString() {
        // Leaves out chargingState, so two objects that differ only in that field print the same.
        return "BatteryCurrentData{" +
                "status=" + status +
                ", voltage=" + voltage +
                ", electricity=" + electricity +
                ", temperature=" + temperature +
                ", electricQuantity=" + electricQuantity +
                ", soc=" + soc +
                '}';
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(status);
        parcel.writeDouble(voltage);
        parcel.writeDouble(electricity);
        parcel.writeDouble(temperature);
        parcel.writeDouble(electricQuantity);
        parcel.writeDouble(soc);
    }
}
