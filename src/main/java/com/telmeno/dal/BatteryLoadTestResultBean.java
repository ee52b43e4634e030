/*
 * Holds the outcome of a loaded battery test, a status plus a voltage and its fluctuation, for
 * passing as a Parcel or by Java serialization. writeToParcel and the Parcel constructor share the
 * layout int, double, double, and must stay in step.
 */
package com.telmeno.dal;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.BatteryLoadTestResultBeanCreator;

import java.io.Serializable;

public class BatteryLoadTestResultBean implements Parcelable, Serializable {

    public static final Parcelable.Creator<BatteryLoadTestResultBean> CREATOR = new BatteryLoadTestResultBeanCreator();

    private int status;
    private double voltage;
    private double voltageFluctuation;

    public BatteryLoadTestResultBean(int status, double voltage, double voltageFluctuation) {
        this.status = status;
        this.voltage = voltage;
        this.voltageFluctuation = voltageFluctuation;
    }

    /**
     * Reads status, voltage and voltageFluctuation in the order writeToParcel writes them. Reading
     * the two doubles swapped would not fail but would exchange their values.
     */
    public BatteryLoadTestResultBean(Parcel parcel) {
        status = parcel.readInt();
        voltage = parcel.readDouble();
        voltageFluctuation = parcel.readDouble();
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

    public double getVoltageFluctuation() {
        return voltageFluctuation;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setVoltage(double voltage) {
        this.voltage = voltage;
    }

    public void setVoltageFluctuation(double voltageFluctuation) {
        this.voltageFluctuation = voltageFluctuation;
    }

    @Override
    public String toString() {
        // Prints under the label LoadTestResult rather than the class name, so log searches should
        // use that label.
        return "LoadTestResult{" +
                "status=" + status +
                ", voltage=" + voltage +
                ", voltageFluctuation=" + voltageFluctuation +
                '}';
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(status);
        parcel.writeDouble(voltage);
        parcel.writeDouble(voltageFluctuation);
    }
}
