/*
 * Carries the outcome of a battery discharge check, pairing measured readings with an integer
 * result code, and passes it between components as a Parcel or through Java serialization. The
 * full constructor or the setters fill the fields. writeToParcel writes them as an int, five
 * doubles and an int, and the Parcel constructor reads them back in that order. Unlike the
 * current-data bean, every field here, including result, crosses the Parcel boundary.
 */
package com.telmeno.dal;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.BatteryDischargeCheckResultBeanCreator;

import java.io.Serializable;

public class BatteryDischargeCheckResultBean implements Parcelable, Serializable {

    /**
     * Looked up by name during unmarshalling; its implementation lives in the app.parcel package.
     */
    public static final Parcelable.Creator<BatteryDischargeCheckResultBean> CREATOR = new BatteryDischargeCheckResultBeanCreator();

    private int status;
    private double voltage;
    private double electricity;
    private double resistance;
    private double electricQuantity;
    private double soc;
    private int result;

    public BatteryDischargeCheckResultBean(int status, double voltage, double electricity,
                                           double resistance, double electricQuantity, double soc,
                                           int result) {
        this.status = status;
        this.voltage = voltage;
        this.electricity = electricity;
        this.resistance = resistance;
        this.electricQuantity = electricQuantity;
        this.soc = soc;
        this.result = result;
    }

    /**
     * Must mirror writeToParcel: status first as an int, then voltage, electricity, resistance,
     * electricQuantity and soc as doubles, then result as an int. Adding a field means putting it
     * at the same position in both methods.
     */
    public BatteryDischargeCheckResultBean(Parcel parcel) {
        status = parcel.readInt();
        voltage = parcel.readDouble();
        electricity = parcel.readDouble();
        resistance = parcel.readDouble();
        electricQuantity = parcel.readDouble();
        soc = parcel.readDouble();
        result = parcel.readInt();
    }

    /**
     * 0 tells Android the flattened form holds no file descriptors, which fits since only ints and
     * doubles are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public double getElectricQuantity() {
        return electricQuantity;
    }

    public double getElectricity() {
        return electricity;
    }

    public double getResistance() {
        return resistance;
    }

    public int getResult() {
        return result;
    }

    public double getSoc() {
        return soc;
    }

    public int getStatus() {
        return status;
    }

    public double getVoltage() {
        return voltage;
    }

    public void setElectricQuantity(double electricQuantity) {
        this.electricQuantity = electricQuantity;
    }

    public void setElectricity(double electricity) {
        this.electricity = electricity;
    }

    public void setResistance(double resistance) {
        this.resistance = resistance;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public void setSoc(double soc) {
        this.soc = soc;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setVoltage(double voltage) {
        this.voltage = voltage;
    }

    @Override
    public String toString() {
        return "BatteryDischargeCheckResultBean{" +
                "status=" + status +
                ", voltage=" + voltage +
                ", electricity=" + electricity +
                ", resistance=" + resistance +
                ", electricQuantity=" + electricQuantity +
                ", soc=" + soc +
                ", result=" + result +
                '}';
    }

    /**
     * The flags argument is ignored, so the layout is the same whatever context writes it.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(status);
        parcel.writeDouble(voltage);
        parcel.writeDouble(electricity);
        parcel.writeDouble(resistance);
        parcel.writeDouble(electricQuantity);
        parcel.writeDouble(soc);
        parcel.writeInt(result);
    }
}
