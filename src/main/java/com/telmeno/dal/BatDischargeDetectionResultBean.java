/*
 * Holds the outcome of a battery discharge check: status, health and health percent, voltage,
 * power, resistance, current, a result code with its text, and the temperature and charging
 * states. It implements only Parcelable, not Serializable, so it travels only through parcels. The
 * Parcel constructor and writeToParcel together define the wire layout.
 */
package com.telmeno.dal;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.BatDischargeDetectionResultBeanCreator;

public class BatDischargeDetectionResultBean implements Parcelable {

    /**
     * Android looks up this field by name when it unparcels the bean.
     */
    public static final Creator<BatDischargeDetectionResultBean> CREATOR =
            new BatDischargeDetectionResultBeanCreator();
    private int status;
    private int health;
    private int healthPercent;
    private float voltage;
    private int power;
    private float resistance;
    private int current;
    private int result;
    private String resultDesc;
    private int tempState;
    private int chargingState;

    public BatDischargeDetectionResultBean() {
    }

    /**
     * Eleven reads in the order writeToParcel writes them: int, int, int, float, int, float, int,
     * int, string, int, int. Each read must use the same type as its write, because a mismatched
     * type misreads the bytes instead of throwing.
     */
    public BatDischargeDetectionResultBean(Parcel in) {
        this.status = in.readInt();
        this.health = in.readInt();
        this.healthPercent = in.readInt();
        this.voltage = in.readFloat();
        this.power = in.readInt();
        this.resistance = in.readFloat();
        this.current = in.readInt();
        this.result = in.readInt();
        // resultDesc is the only object field, and writeString with readString carries a null
        // value through unchanged.
        this.resultDesc = in.readString();
        this.tempState = in.readInt();
        this.chargingState = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.status);
        dest.writeInt(this.health);
        dest.writeInt(this.healthPercent);
        dest.writeFloat(this.voltage);
        dest.writeInt(this.power);
        dest.writeFloat(this.resistance);
        dest.writeInt(this.current);
        dest.writeInt(this.result);
        dest.writeString(this.resultDesc);
        dest.writeInt(this.tempState);
        dest.writeInt(this.chargingState);
    }

    public int getChargingState() {
        return chargingState;
    }

    public int getCurrent() {
        return current;
    }

    public int getHealth() {
        return health;
    }

    public int getHealthPercent() {
        return healthPercent;
    }

    public int getPower() {
        return power;
    }

    public float getResistance() {
        return resistance;
    }

    public int getResult() {
        return result;
    }

    public String getResultDesc() {
        return resultDesc;
    }

    public int getStatus() {
        return status;
    }

    public int getTempState() {
        return tempState;
    }

    public float getVoltage() {
        return voltage;
    }

    public void setChargingState(int chargingState) {
        this.chargingState = chargingState;
    }

    public void setCurrent(int current) {
        this.current = current;
    }

    public void setHealth(int health) {
        this.health = health;
    }

    public void setHealthPercent(int healthPercent) {
        this.healthPercent = healthPercent;
    }

    public void setPower(int power) {
        this.power = power;
    }

    public void setResistance(float resistance) {
        this.resistance = resistance;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public void setResultDesc(String resultDesc) {
        this.resultDesc = resultDesc;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTempState(int tempState) {
        this.tempState = tempState;
    }

    public void setVoltage(float voltage) {
        this.voltage = voltage;
    }
}
