/*
 * Gathers the parameters of a battery request through plain getters and setters: rated voltage and
 * current, plus integer codes for standard, condition and type. It implements neither Parcelable
 * nor Serializable, so it cannot go through a Parcel or Java serialization as is. No constructor
 * is declared, so a new instance has every field at 0 until its setters are called.
 */
package com.telmeno.dal;

public class BatteryReqBean {

    private int standard;
    private double ratedVoltage;
    private double ratedCurrent;
    private int batteryCondition;
    private int type;

    public int getBatteryCondition() {
        return batteryCondition;
    }

    public double getRatedCurrent() {
        return ratedCurrent;
    }

    public double getRatedVoltage() {
        return ratedVoltage;
    }

    public int getStandard() {
        return standard;
    }

    public int getType() {
        return type;
    }

    public void setBatteryCondition(int batteryCondition) {
        this.batteryCondition = batteryCondition;
    }

    public void setRatedCurrent(double ratedCurrent) {
        this.ratedCurrent = ratedCurrent;
    }

    public void setRatedVoltage(double ratedVoltage) {
        this.ratedVoltage = ratedVoltage;
    }

    public void setStandard(int standard) {
        this.standard = standard;
    }

    public void setType(int type) {
        this.type = type;
    }
}
