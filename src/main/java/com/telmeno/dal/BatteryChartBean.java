/*
 * Holds a status and a voltage-over-time chart, and moves them through Android parcels or Java
 * serialization. The chart has a total time, flameout, minimum and maximum voltages, and a list of
 * time and voltage points. Each of the three levels writes its fields in writeToParcel and reads
 * them back in the same order in its Parcel constructor and readFromParcel. Setters return the
 * instance for chaining.
 */
package com.telmeno.dal;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.BatteryChartBeanCreator;

import java.io.Serializable;
import java.util.ArrayList;

public class BatteryChartBean implements Parcelable, Serializable {

    /**
     * Android looks up this field by name when it rebuilds the bean.
     */
    public static final Creator<BatteryChartBean> CREATOR = new BatteryChartBeanCreator();
    private int status;
    private Chart chart; // 波形图数据

    public BatteryChartBean() {
    }

    /**
     * The chart was written with writeParcelable, which stores its class name, so Chart's class
     * loader is passed in; a chart written as null comes back as null.
     */
    public BatteryChartBean(Parcel in) {
        this.status = in.readInt();
        this.chart = in.readParcelable(Chart.class.getClassLoader());
    }

    public Chart getChart() {
        return chart;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Same reads as the constructor, so an existing bean can be refilled.
     */
    public void readFromParcel(Parcel source) {
        this.status = source.readInt();
        this.chart = source.readParcelable(Chart.class.getClassLoader());
    }

    public BatteryChartBean setChart(Chart chart) {
        this.chart = chart;
        return this;
    }

    public BatteryChartBean setStatus(int status) {
        this.status = status;
        return this;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.status);
        dest.writeParcelable(this.chart, flags);
    }

    public static class Chart implements Parcelable, Serializable {

        public static final Creator<Chart> CREATOR = new BatteryChartCreator();
        /**
         * Boxed Long so it can be null; writeValue and readValue write a type tag that lets null
         * survive the round trip.
         */
        private Long totalTime;
        private double flameoutVoltage;
        private double minVoltage;
        private double maxVoltage;
        private ArrayList<Data> data;

        public Chart() {
        }

        public Chart(Parcel in) {
            // readValue returns Object, so the result is cast back to Long; the matching write is
            // writeValue, not writeLong.
            this.totalTime = (Long) in.readValue(Long.class.getClassLoader());
            this.flameoutVoltage = in.readDouble();
            this.minVoltage = in.readDouble();
            this.maxVoltage = in.readDouble();
            // readList appends to the list it is given, so one is created first; a data list
            // written as null therefore comes back empty rather than null.
            this.data = new ArrayList();
            // The points were written by writeList together with their class name, so Data's class
            // loader resolves them.
            in.readList(this.data, Data.class.getClassLoader());
        }

        public ArrayList<Data> getData() {
            return data;
        }

        public double getFlameoutVoltage() {
            return flameoutVoltage;
        }

        public double getMaxVoltage() {
            return maxVoltage;
        }

        public double getMinVoltage() {
            return minVoltage;
        }

        public Long getTotalTime() {
            return totalTime;
        }

        public void readFromParcel(Parcel source) {
            this.totalTime = (Long) source.readValue(Long.class.getClassLoader());
            this.flameoutVoltage = source.readDouble();
            this.minVoltage = source.readDouble();
            this.maxVoltage = source.readDouble();
            this.data = new ArrayList();
            source.readList(this.data, Data.class.getClassLoader());
        }

        public Chart setData(ArrayList<Data> data) {
            this.data = data;
            return this;
        }

        public Chart setFlameoutVoltage(double flameoutVoltage) {
            this.flameoutVoltage = flameoutVoltage;
            return this;
        }

        public Chart setMaxVoltage(double maxVoltage) {
            this.maxVoltage = maxVoltage;
            return this;
        }

        public Chart setMinVoltage(double minVoltage) {
            this.minVoltage = minVoltage;
            return this;
        }

        public Chart setTotalTime(Long totalTime) {
            this.totalTime = totalTime;
            return this;
        }

        public int describeContents() {
            return 0;
        }

        /**
         * Writes totalTime as a tagged value, then the flameout, minimum and maximum voltages,
         * then the point list; both readers follow this order.
         */
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeValue(this.totalTime);
            dest.writeDouble(this.flameoutVoltage);
            dest.writeDouble(this.minVoltage);
            dest.writeDouble(this.maxVoltage);
            dest.writeList(this.data);
        }

        public static class Data implements Parcelable, Serializable {

            public static final Creator<Data> CREATOR = new BatteryChartDataCreator();
            /**
             * Boxed and written with writeValue, so a missing timestamp comes back as null.
             */
            private Long time;
            private double voltage; // 对应电压值；

            public Data() {
            }

            /**
             * Reads time and then voltage, matching writeToParcel.
             */
            public Data(Parcel in) {
                this.time = (Long) in.readValue(Long.class.getClassLoader());
                this.voltage = in.readDouble();
            }

            public Long getTime() {
                return time;
            }

            public double getVoltage() {
                return voltage;
            }

            public void readFromParcel(Parcel source) {
                this.time = (Long) source.readValue(Long.class.getClassLoader());
                this.voltage = source.readDouble();
            }

            public Data setTime(Long time) {
                this.time = time;
                return this;
            }

            public Data setVoltage(double voltage) {
                this.voltage = voltage;
                return this;
            }

            public int describeContents() {
                return 0;
            }

            public void writeToParcel(Parcel dest, int flags) {
                dest.writeValue(this.time);
                dest.writeDouble(this.voltage);
            }
        }
    }
}
