/*
 * Holds one battery charge test outcome: a status, a result code and three voltages (fluctuation,
 * no-load and loaded). It can be parcelled in the order int, int, double, double, double, sent
 * through Java serialization, or printed with toString. None of the setters checks its input.
 */
package com.telmeno.dal;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.BatChargeTestResultBeanCreator;

import java.io.Serializable;

public class BatChargeTestResultBean implements Parcelable, Serializable {

    // 创建 Parcelable.Creator
    public static final Creator<BatChargeTestResultBean> CREATOR = new BatChargeTestResultBeanCreator();
    private int status;
    private int result;
    // 波动电压
    private double fluctuationVoltage;
    // 空载电压
    private double noLoadVoltage;
    // 加载状态电压
    private double loadedVoltage;

    public BatChargeTestResultBean() {
    }

    /**
     * Reads status, result and then the three voltages, in the order writeToParcel writes them;
     * because all three voltages are doubles, a different order would mix them up without any
     * error.
     */
    public BatChargeTestResultBean(Parcel in) {
        this.status = in.readInt();
        this.result = in.readInt();
        this.fluctuationVoltage = in.readDouble();
        this.noLoadVoltage = in.readDouble();
        this.loadedVoltage = in.readDouble();
    }

    // Getter和Setter方法
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public double getFluctuationVoltage() {
        return fluctuationVoltage;
    }

    public void setFluctuationVoltage(double fluctuationVoltage) {
        this.fluctuationVoltage = fluctuationVoltage;
    }

    public double getNoLoadVoltage() {
        return noLoadVoltage;
    }

    public void setNoLoadVoltage(double noLoadVoltage) {
        this.noLoadVoltage = noLoadVoltage;
    }

    public double getLoadedVoltage() {
        return loadedVoltage;
    }

    public void setLoadedVoltage(double loadedVoltage) {
        this.loadedVoltage = loadedVoltage;
    }

    @Override
    public String toString() {
        // Prints all five fields in declaration order.
        return "BatChargeTestResultBean{" +
                "status=" + status +
                ", result=" + result +
                ", fluctuationVoltage=" + fluctuationVoltage +
                ", noLoadVoltage=" + noLoadVoltage +
                ", loadedVoltage=" + loadedVoltage +
                '}';
    }

    public int describeContents() {
        return 0;
    }

    /**
     * There is no readFromParcel here, so only this method and the Parcel constructor define the
     * layout, and they must stay in the same order.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.status);
        dest.writeInt(this.result);
        dest.writeDouble(this.fluctuationVoltage);
        dest.writeDouble(this.noLoadVoltage);
        dest.writeDouble(this.loadedVoltage);
    }
}
