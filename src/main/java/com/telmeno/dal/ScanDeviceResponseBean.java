/*
 * Describes one scan callback: an event code, a status and, optionally, the device found, with
 * DeviceBean giving the device's name, id, rssi and type. Unlike the other beans it is neither
 * Parcelable nor Serializable. Its setters return void, so calls cannot be chained.
 */
package com.telmeno.dal;

public class ScanDeviceResponseBean {
    public static final int EVENT_DISCOVER_DEVICE = 0;
    public static final int EVENT_SCAN_COMPLETE = 1;
    private DeviceBean device;
    /**
     * Defaults to 0, which equals EVENT_DISCOVER_DEVICE, so a bean whose event was never set reads
     * as a discovery event.
     */
    private int event;
    private int status;

    public int getEvent() {
        return event;
    }

    public int getStatus() {
        return status;
    }

    public DeviceBean getDevice() {
        return device;
    }

    public void setDevice(DeviceBean device) {
        this.device = device;
    }

    public void setEvent(int event) {
        this.event = event;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public static class DeviceBean {
        private String name;
        private String deviceId;
        /**
         * Boxed, so it can be null; unboxing getRssi() into an int without a null check throws
         * NullPointerException.
         */
        private Integer rssi;
        private int type;

        public DeviceBean(String name, String deviceId, Integer rssi, int type) {
            this.name = name;
            this.deviceId = deviceId;
            this.rssi = rssi;
            this.type = type;
        }

        public DeviceBean() {

        }

        public String getDeviceId() {
            return deviceId;
        }

        public String getName() {
            return name;
        }

        public Integer getRssi() {
            return rssi;
        }

        public int getType() {
            return type;
        }

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setRssi(Integer rssi) {
            this.rssi = rssi;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
