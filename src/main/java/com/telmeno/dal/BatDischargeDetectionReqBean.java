/*
 * Bundles six integer settings for a battery discharge check: vehicle type, battery type, rating
 * standard, rated value, temperature state and charging state. It is a plain holder with no
 * parcelling, no serialization and no checks on the values.
 */
package com.telmeno.dal;

public class BatDischargeDetectionReqBean {

    private int tempState;
    private int ratedValue;
    private int batteryType;
    private int vehicleType;
    private int ratingStandard;
    private int chargingState;

    public BatDischargeDetectionReqBean() {
    }

    /**
     * Arguments come in the order vehicleType, batteryType, ratingStandard, ratedValue, tempState,
     * chargingState, which differs from the field declaration order; all six are int, so passing
     * them in the wrong order still compiles but stores the values in the wrong fields.
     */
    public BatDischargeDetectionReqBean(int vehicleType, int batteryType, int ratingStandard, int ratedValue,
            int tempState, int chargingState) {
        this.vehicleType = vehicleType;
        this.batteryType = batteryType;
        this.ratingStandard = ratingStandard;
        this.ratedValue = ratedValue;
        this.tempState = tempState;
        this.chargingState = chargingState;
    }

    public int getBatteryType() {
        return this.batteryType;
    }

    public int getChargingState() {
        return this.chargingState;
    }

    public int getRatedValue() {
        return this.ratedValue;
    }

    public int getRatingStandard() {
        return this.ratingStandard;
    }

    public int getTempState() {
        return this.tempState;
    }

    public int getVehicleType() {
        return this.vehicleType;
    }

    public void setBatteryType(int batteryType) {
        this.batteryType = batteryType;
    }

    public void setChargingState(int chargingState) {
        this.chargingState = chargingState;
    }

    public void setRatedValue(int ratedValue) {
        this.ratedValue = ratedValue;
    }

    public void setRatingStandard(int ratingStandard) {
        this.ratingStandard = ratingStandard;
    }

    public void setTempState(int tempState) {
        this.tempState = tempState;
    }

    public void setVehicleType(int vehicleType) {
        this.vehicleType = vehicleType;
    }
}
