/*
 * Holds one charge-step test outcome, made up of a status, a result value and a result code, and
 * parcels them in the fixed order int, double, int.
 */
package com.telmeno.dal;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.BatChargeStepTestResultBeanCreator;

import java.io.Serializable;

public class BatChargeStepTestResultBean implements Parcelable, Serializable {

    public static final Creator<BatChargeStepTestResultBean> CREATOR = new BatChargeStepTestResultBeanCreator();
    private int status;
    /**
     * Boxed Double: writeToParcel unboxes it and the Parcel constructor boxes the value it reads.
     */
    private Double value; // 对应结果值
    private int result;

    public BatChargeStepTestResultBean() {
    }

    /**
     * Reads status, value and result in the order writeToParcel writes them.
     */
    public BatChargeStepTestResultBean(Parcel in) {
        this.status = in.readInt();
        this.value = in.readDouble();
        this.result = in.readInt();
    }

    public int getResult() {
        return result;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Unboxes the field, so value must have been set by setValue or the Parcel constructor before
     * this call or before writeToParcel.
     */
    public double getValue() {
        return value;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setValue(double newValue) {
        this.value = newValue;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.status);
        dest.writeDouble(this.value);
        dest.writeInt(this.result);
    }
}
