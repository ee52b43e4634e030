/*
 * Holds one device's test results, and moves them through Parcels or Java serialization. The
 * fields are an int test state, three int RSSI values, a count, an error-minimum count, and two
 * device strings. Every setter returns this, so all the values can be filled in with one chained
 * expression. writeToParcel fixes the parcel layout. The Parcel constructor and readFromParcel
 * both read that exact sequence back, and none of them follows the order in which the fields are
 * declared.
 */
package com.telmeno.dal;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.TestScanBeanCreator;

import java.io.Serializable;

public class TestScanBean implements Parcelable, Serializable {
    private int                testState;
    private int                averageRssi;
    private int                minRssi;
    private int                currentRssi;
    private int                count;
    private String             deviceNameAndId;
    private int                errMinCount;
    private String             deviceId;


    /**
     * Leaves every int at 0 and both strings null until the setters are called.
     */
    public TestScanBean() {

    }

    /**
     * The parcel order is testState, averageRssi, minRssi, deviceNameAndId, currentRssi, count,
     * errMinCount, deviceId. This differs from the declaration order, and reads must follow the
     * parcel order, not the declarations.
     */
    public TestScanBean(Parcel in) {
        testState = in.readInt();
        averageRssi = in.readInt();
        minRssi = in.readInt();
        deviceNameAndId = in.readString();
        currentRssi = in.readInt();
        count = in.readInt();
        errMinCount = in.readInt();
        deviceId = in.readString();
    }

    public static final Creator<TestScanBean> CREATOR = new TestScanBeanCreator();

    public TestScanBean setTestState(int testState) {
        this.testState = testState;
        return this;
    }

    public int getTestState() {
        return testState;
    }

    public TestScanBean setAverageRssi(int averageRssi) {
        this.averageRssi = averageRssi;
        return this;
    }

    public int getAverageRssi() {
        return averageRssi;
    }

    public TestScanBean setDeviceNameAndId(String deviceNameAndId) {
        this.deviceNameAndId = deviceNameAndId;
        return this;
    }

    public String getDeviceNameAndId() {
        return deviceNameAndId;
    }

    public TestScanBean setCount(int count) {
        this.count = count;
        return this;
    }

    public int getCount() {
        return count;
    }

    public TestScanBean setCurrentRssi(int currentRssi) {
        this.currentRssi = currentRssi;
        return this;
    }

    public int getCurrentRssi() {
        return currentRssi;
    }

    public TestScanBean setMinRssi(int minRssi) {
        this.minRssi = minRssi;
        return this;
    }

    public int getMinRssi() {
        return minRssi;
    }

    public TestScanBean setErrMinCount(int errMinCount) {
        this.errMinCount = errMinCount;
        return this;
    }

    public int getErrMinCount() {
        return errMinCount;
    }

    public TestScanBean setDeviceId(String deviceId) {
        this.deviceId = deviceId;
        return this;
    }

    public String getDeviceId() {
        return deviceId;
    }



    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The name string sits between minRssi and currentRssi. A change here must be mirrored in both
     * read paths, or the ints and strings are taken from the wrong positions.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(testState);
        dest.writeInt(averageRssi);
        dest.writeInt(minRssi);
        dest.writeString(deviceNameAndId);
        dest.writeInt(currentRssi);
        dest.writeInt(count);
        dest.writeInt(errMinCount);
        dest.writeString(deviceId);
    }

    /**
     * Refills an existing instance from a parcel, using the same sequence as the Parcel
     * constructor.
     */
    public void readFromParcel(Parcel in) {
        testState = in.readInt();
        averageRssi = in.readInt();
        minRssi = in.readInt();
        deviceNameAndId = in.readString();
        currentRssi = in.readInt();
        count = in.readInt();
        errMinCount = in.readInt();
        deviceId = in.readString();
    }
}
