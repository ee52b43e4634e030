/*
 * Holds a flat set of request and result fields plus several nested value types, and carries them
 * across Android Parcels or through Java serialization. Every type pairs a writeToParcel, which
 * writes its fields in a fixed order, with a Parcel constructor and a readFromParcel, which read
 * them back in that same order. Parcel reads are positional, so any change to one of the three
 * must be made in all three. CommonBean embeds SinceDTCsClearedBean, ThisDrivingCycleBean, Codes
 * and value as nested Parcelables and Pids as a typed list, while Codes and the DTC beans hold
 * lists of Code and SinceDTCsData. Setters store the given reference and mostly return this, so
 * calls can be chained.
 */
package com.telmeno.dal;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.CommonBeanCreator;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Both Parcelable and Serializable; Java serialization writes the non-static fields directly and
 * never calls the Parcel methods, so the two forms are independent of each other and of the slot
 * order below.
 */
public class CommonBean implements Parcelable, Serializable {
    /**
     * Android looks up this public static field by the name CREATOR when a CommonBean is read with
     * readParcelable, so it must keep that name and modifiers.
     */
    public static final Parcelable.Creator<CommonBean> CREATOR = new CommonBeanCreator();

    /**
     * One entry holding pid, two names, a unit, a string value with its valueType and an int min
     * and max, parceled as a unit inside CommonBean's pids list.
     */
    public static class Pids implements Parcelable, Serializable {
        public static final Parcelable.Creator<Pids> CREATOR = new CommonPidsCreator();

        private int pid;
        private int valueType;
        private String name;
        private String simpleName;
        private String unit;
        private String value;
        private int min;
        private int max;

        public Pids() {
        }

        /**
         * Reads in the slot order that writeToParcel uses, not the declaration order: pid,
         * simpleName, name, unit, valueType, value, min, max. Swapping two string reads would
         * silently exchange name and simpleName.
         */
        public Pids(Parcel in) {
            pid = in.readInt();
            simpleName = in.readString();
            name = in.readString();
            unit = in.readString();
            valueType = in.readInt();
            value = in.readString();
            min = in.readInt();
            max = in.readInt();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public int getMax() {
            return max;
        }

        public int getMin() {
            return min;
        }

        public String getName() {
            return name;
        }

        public int getPid() {
            return pid;
        }

        public String getSimpleName() {
            return simpleName;
        }

        public String getUnit() {
            return unit;
        }

        public String getValue() {
            return value;
        }

        public int getValueType() {
            return valueType;
        }

        /**
         * Refills an existing instance with exactly the reads of the Parcel constructor; both must
         * stay in step with writeToParcel.
         */
        public void readFromParcel(Parcel in) {
            pid = in.readInt();
            simpleName = in.readString();
            name = in.readString();
            unit = in.readString();
            valueType = in.readInt();
            value = in.readString();
            min = in.readInt();
            max = in.readInt();
        }

        /**
         * Each setter returns this, so an entry can be built in one expression, e.g. new
         * Pids().setPid(5).setMin(0).setMax(100) yields pid 5 and range 0 to 100.
         */
        public Pids setMax(int max) {
            this.max = max;
            return this;
        }

        public Pids setMin(int min) {
            this.min = min;
            return this;
        }

        public Pids setName(String name) {
            this.name = name;
            return this;
        }

        public Pids setPid(int pid) {
            this.pid = pid;
            return this;
        }

        public Pids setSimpleName(String simpleName) {
            this.simpleName = simpleName;
            return this;
        }

        public Pids setUnit(String unit) {
            this.unit = unit;
            return this;
        }

        public Pids setValue(String value) {
            this.value = value;
            return this;
        }

        public Pids setValueType(int valueType) {
            this.valueType = valueType;
            return this;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Eight slots: four ints (pid, valueType, min, max) and four strings. writeString and
            // readString keep a null string as null.
            dest.writeInt(pid);
            dest.writeString(simpleName);
            dest.writeString(name);
            dest.writeString(unit);
            dest.writeInt(valueType);
            dest.writeString(value);
            dest.writeInt(min);
            dest.writeInt(max);
        }
    }

    /**
     * Wraps a list of Code entries. writeList and readList tag each element with its class, so the
     * reader finds Code's CREATOR through the class loader passed in.
     */
    public static class Codes implements Parcelable, Serializable {
        public static final Parcelable.Creator<Codes> CREATOR = new CommonCodesCreator();

        private List<Code> codes;

        public Codes() {
        }

        public Codes(Parcel in) {
            // readList fills a list that the caller supplies, so a fresh ArrayList is assigned
            // first. After reading, codes is therefore an ArrayList, whatever List type was set
            // before writing.
            in.readList(codes = new ArrayList<>(), Code.class.getClassLoader());
        }

        public int describeContents() {
            return 0;
        }

        public List<Code> getCodes() {
            return codes;
        }

        public void readFromParcel(Parcel in) {
            in.readList(codes = new ArrayList<>(), Code.class.getClassLoader());
        }

        /**
         * Stores the caller's list itself, not a copy, so later changes to that list show up here
         * and in anything written afterwards.
         */
        public Codes setCodes(List<Code> codes) {
            this.codes = codes;
            return this;
        }

        public void writeToParcel(Parcel dest, int flags) {
            dest.writeList(codes);
        }
    }


    /**
     * A pair of strings, code and define, parceled in that order.
     */
    public static class Code implements Parcelable, Serializable {
        public static final Parcelable.Creator<Code> CREATOR = new CommonCodeCreator();

        private String code;
        private String define;

        public Code() {
        }

        public Code(Parcel in) {
            code = in.readString();
            define = in.readString();
        }

        public int describeContents() {
            return 0;
        }

        public String getCode() {
            return code;
        }

        public String getDefine() {
            return define;
        }

        public void readFromParcel(Parcel in) {
            code = in.readString();
            define = in.readString();
        }

        public Code setCode(String code) {
            this.code = code;
            return this;
        }

        public Code setDefine(String define) {
            this.define = define;
            return this;
        }

        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(code);
            dest.writeString(define);
        }
    }

    /**
     * Two strings and an int status. They are parceled as name, simpleName, status, so the two
     * string slots run in the reverse of their declaration order.
     */
    public static class SinceDTCsData implements Parcelable, Serializable {
        public static final Parcelable.Creator<SinceDTCsData> CREATOR = new CommonSinceDTCsDataCreator();

        private String simpleName;
        private String name;
        private int status;

        public SinceDTCsData() {
        }

        public SinceDTCsData(Parcel in) {
            name = in.readString();
            simpleName = in.readString();
            status = in.readInt();
        }

        public int describeContents() {
            return 0;
        }

        public String getName() {
            return name;
        }

        public String getSimpleName() {
            return simpleName;
        }

        public int getStatus() {
            return status;
        }

        public void readFromParcel(Parcel in) {
            name = in.readString();
            simpleName = in.readString();
            status = in.readInt();
        }

        public SinceDTCsData setName(String name) {
            this.name = name;
            return this;
        }

        public SinceDTCsData setSimpleName(String simpleName) {
            this.simpleName = simpleName;
            return this;
        }

        public SinceDTCsData setStatus(int status) {
            this.status = status;
            return this;
        }

        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(name);
            dest.writeString(simpleName);
            dest.writeInt(status);
        }
    }

    /**
     * Holds SinceDTCsData entries as a typed list: writeTypedList writes only each element's
     * fields, not its class, so the reader must name SinceDTCsData.CREATOR itself.
     */
    public static class ThisDrivingCycleBean implements Parcelable, Serializable {
        public static final Parcelable.Creator<ThisDrivingCycleBean> CREATOR = new CommonThisDrivingCycleBeanCreator();

        private List<SinceDTCsData> data;

        public ThisDrivingCycleBean() {
        }

        public ThisDrivingCycleBean(Parcel in) {
            // createTypedArrayList returns null when a null list was written. The readList form
            // used by Codes always leaves a list.
            data = in.createTypedArrayList(SinceDTCsData.CREATOR);
        }

        public int describeContents() {
            return 0;
        }

        public List<SinceDTCsData> getData() {
            return data;
        }

        public void readFromParcel(Parcel in) {
            data = in.createTypedArrayList(SinceDTCsData.CREATOR);
        }

        public ThisDrivingCycleBean setData(List<SinceDTCsData> data) {
            this.data = data;
            return this;
        }

        public void writeToParcel(Parcel dest, int flags) {
            dest.writeTypedList(data);
        }
    }

    /**
     * Counts and names together with a SinceDTCsData list. Unlike ThisDrivingCycleBean, it parcels
     * the list with writeList, so each element carries its class name; the two encodings cannot
     * read each other's output.
     */
    public static class SinceDTCsClearedBean implements Parcelable, Serializable {
        public static final Parcelable.Creator<SinceDTCsClearedBean> CREATOR = new CommonSinceDTCsClearedBeanCreator();

        private int dtcCount;
        private String dtcName;
        private int milStatus;
        private String milName;
        private List<SinceDTCsData> data;

        /**
         * writeToParcel and both Parcel readers leave these two fields out, so after a Parcel
         * round trip they hold null and 0. Java serialization does keep them.
         */
        private String ignitionName;
        private int ignitionType;

        public SinceDTCsClearedBean() {
        }

        public SinceDTCsClearedBean(Parcel in) {
            dtcCount = in.readInt();
            dtcName = in.readString();
            milStatus = in.readInt();
            milName = in.readString();
            // As in Codes, a new ArrayList is assigned before readList fills it, so data is never
            // null after this read.
            in.readList(data = new ArrayList<>(), SinceDTCsData.class.getClassLoader());
        }

        public int describeContents() {
            return 0;
        }

        public List<SinceDTCsData> getData() {
            return data;
        }

        public int getDtcCount() {
            return dtcCount;
        }

        public String getDtcName() {
            return dtcName;
        }

        public String getIgnitionName() {
            return ignitionName;
        }

        public int getIgnitionType() {
            return ignitionType;
        }

        public String getMilName() {
            return milName;
        }

        public int getMilStatus() {
            return milStatus;
        }

        public void readFromParcel(Parcel in) {
            dtcCount = in.readInt();
            dtcName = in.readString();
            milStatus = in.readInt();
            milName = in.readString();
            in.readList(data = new ArrayList<>(), SinceDTCsData.class.getClassLoader());
        }

        public SinceDTCsClearedBean setData(List<SinceDTCsData> data) {
            this.data = data;
            return this;
        }

        public SinceDTCsClearedBean setDtcCount(int dtcCount) {
            this.dtcCount = dtcCount;
            return this;
        }

        public SinceDTCsClearedBean setDtcName(String dtcName) {
            this.dtcName = dtcName;
            return this;
        }

        public SinceDTCsClearedBean setIgnitionName(String ignitionName) {
            this.ignitionName = ignitionName;
            return this;
        }

        public SinceDTCsClearedBean setIgnitionType(int ignitionType) {
            this.ignitionType = ignitionType;
            return this;
        }

        public SinceDTCsClearedBean setMilName(String milName) {
            this.milName = milName;
            return this;
        }

        public SinceDTCsClearedBean setMilStatus(int milStatus) {
            this.milStatus = milStatus;
            return this;
        }

        /**
         * Five slots in the order dtcCount, dtcName, milStatus, milName, data; the readers take
         * them in the same order.
         */
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(dtcCount);
            dest.writeString(dtcName);
            dest.writeInt(milStatus);
            dest.writeString(milName);
            dest.writeList(data);
        }
    }

    /**
     * Pairs a string with an int valueType. The class, its string field and CommonBean's field of
     * this type all share the name value, so inside CommonBean value.class refers to this type.
     */
    public static class value implements Parcelable, Serializable {
        public static final Parcelable.Creator<value> CREATOR = new CommonValueCreator();

        private int valueType;
        private String value;

        public value() {
        }

        public value(Parcel in) {
            valueType = in.readInt();
            value = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public String getValue() {
            return value;
        }

        public int getValueType() {
            return valueType;
        }

        public void readFromParcel(Parcel in) {
            valueType = in.readInt();
            value = in.readString();
        }

        public value setValue(String value) {
            this.value = value;
            return this;
        }

        public value setValueType(int valueType) {
            this.valueType = valueType;
            return this;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(valueType);
            dest.writeString(value);
        }
    }

    /**
     * The trailing numbers give each field's slot in CommonBean's Parcel layout, not its
     * declaration position. For example, value is declared between path and event but is slot 23,
     * written right after pid (22).
     */
    private String min; // 0
    private String valueData; // 1
    private String max; // 2
    private String units; // 3
    private String pass; // 4
    private int communication_mode; // 5
    private int language; // 6
    private int ecu; // 7
    private int sleepTime; // 8
    private int status; // 9
    private SinceDTCsClearedBean sinceDTCsCleared; // 10
    private ThisDrivingCycleBean thisDrivingCycle;// 11
    private Codes codes; // 12
    private ArrayList<Pids> pids;// 13

    private int unitStandard; // 14

    private int type; // 15
    private String version; // 16
    private String path; // 17
    private value value; // 23
    private int event; // 18
    private int progress; // 19
    private int upgradedSize; // 20
    private int totalSize; // 21
    private int pid; // 22
    private int make; // 24
    private int loop; // 25
    private int timeout; // 26
    private boolean isOnlyFastCode; // 27
    private boolean isReadExtFlashFromObb; // 28

    public CommonBean() {
    }

    /**
     * Reads all 29 slots, 0 through 28, in the numbered order. A Parcel written with a different
     * order or count misreads every slot after the first mismatch.
     */
    public CommonBean(Parcel in) {
        min = in.readString();
        valueData = in.readString();
        max = in.readString();
        units = in.readString();
        pass = in.readString();
        communication_mode = in.readInt();// 5
        language = in.readInt();
        ecu = in.readInt();
        sleepTime = in.readInt();
        status = in.readInt();
        // readParcelable reads back the class name that writeParcelable stored and returns null
        // when null was written, so each nested bean may be null after reading.
        sinceDTCsCleared = in.readParcelable(SinceDTCsClearedBean.class.getClassLoader());// 10
        thisDrivingCycle = in.readParcelable(ThisDrivingCycleBean.class.getClassLoader());// 11
        codes = in.readParcelable(Codes.class.getClassLoader());// 12
        // pids uses the typed-list form, so it is rebuilt with Pids.CREATOR and stays null if a
        // null list was written.
        pids = in.createTypedArrayList(Pids.CREATOR);// 13
        unitStandard = in.readInt();// 14
        type = in.readInt();// 15
        version = in.readString();// 16
        path = in.readString();// 17
        event = in.readInt();// 18
        progress = in.readInt();// 19
        upgradedSize = in.readInt();// 20
        totalSize = in.readInt();// 21
        pid = in.readInt();// 22
        value = in.readParcelable(value.class.getClassLoader());// 23
        make = in.readInt();// 24
        loop = in.readInt();// 25
        timeout = in.readInt();// 26
        // Booleans travel as ints, so only a stored 1 reads back as true; 0 or any other value
        // gives false.
        isOnlyFastCode = in.readInt() == 1;// 27
        isReadExtFlashFromObb = in.readInt() == 1;// 28
    }

    /**
     * Returns 0 because no slot holds a file descriptor.
     */
    public int describeContents() {
        return 0;
    }

    public com.telmeno.dal.CommonBean.Codes getCodes() {
        return codes;
    }

    public int getCommunication_mode() {
        return communication_mode;
    }

    public int getEcu() {
        return ecu;
    }

    public int getEvent() {
        return event;
    }

    public int getLanguage() {
        return language;
    }

    public int getLoop() {
        return loop;
    }

    public int getMake() {
        return make;
    }

    public String getMax() {
        return max;
    }

    public String getMin() {
        return min;
    }

    public String getPass() {
        return pass;
    }

    public String getPath() {
        return path;
    }

    public int getPid() {
        return pid;
    }

    public ArrayList<Pids> getPids() {
        return pids;
    }

    public int getProgress() {
        return progress;
    }

    public com.telmeno.dal.CommonBean.SinceDTCsClearedBean getSinceDTCsCleared() {
        return sinceDTCsCleared;
    }

    public int getSleepTime() {
        return sleepTime;
    }

    public int getStatus() {
        return status;
    }

    public com.telmeno.dal.CommonBean.ThisDrivingCycleBean getThisDrivingCycle() {
        return thisDrivingCycle;
    }

    public int getTimeout() {
        return timeout;
    }

    public int getTotalSize() {
        return totalSize;
    }

    public int getType() {
        return type;
    }

    public int getUnitStandard() {
        return unitStandard;
    }

    public String getUnits() {
        return units;
    }

    public int getUpgradedSize() {
        return upgradedSize;
    }

    public com.telmeno.dal.CommonBean.value getValue() {
        return value;
    }

    public String getValueData() {
        return valueData;
    }

    public String getVersion() {
        return version;
    }

    public boolean isOnlyFastCode() {
        return isOnlyFastCode;
    }

    public boolean isReadExtFlashFromObb() {
        return isReadExtFlashFromObb;
    }

    /**
     * Refills an existing bean with the same 29 reads as the Parcel constructor; keep the two read
     * sequences and writeToParcel identical.
     */
    public void readFromParcel(Parcel in) {
        min = in.readString();
        valueData = in.readString();
        max = in.readString();
        units = in.readString();
        pass = in.readString();
        communication_mode = in.readInt();// 5
        language = in.readInt();
        ecu = in.readInt();
        sleepTime = in.readInt();
        status = in.readInt();
        sinceDTCsCleared = in.readParcelable(SinceDTCsClearedBean.class.getClassLoader());// 10
        thisDrivingCycle = in.readParcelable(ThisDrivingCycleBean.class.getClassLoader());// 11
        codes = in.readParcelable(Codes.class.getClassLoader());// 12
        pids = in.createTypedArrayList(Pids.CREATOR);// 13
        unitStandard = in.readInt();// 14
        type = in.readInt();// 15
        version = in.readString();// 16
        path = in.readString();// 17
        event = in.readInt();// 18
        progress = in.readInt();// 19
        upgradedSize = in.readInt();// 20
        totalSize = in.readInt();// 21
        pid = in.readInt();// 22
        value = in.readParcelable(value.class.getClassLoader());// 23
        make = in.readInt();// 24
        loop = in.readInt();// 25
        timeout = in.readInt();// 26
        isOnlyFastCode = in.readInt() == 1;// 27
        isReadExtFlashFromObb = in.readInt() == 1;// 28
    }

    /**
     * Setters store references without copying, so a nested bean or list passed in stays shared
     * with the caller.
     */
    public com.telmeno.dal.CommonBean setCodes(com.telmeno.dal.CommonBean.Codes codes) {
        this.codes = codes;
        return this;
    }

    public com.telmeno.dal.CommonBean setCommunication_mode(int communication_mode) {
        this.communication_mode = communication_mode;
        return this;
    }

    public com.telmeno.dal.CommonBean setEcu(int ecu) {
        this.ecu = ecu;
        return this;
    }

    public com.telmeno.dal.CommonBean setEvent(int event) {
        this.event = event;
        return this;
    }

    public com.telmeno.dal.CommonBean setLanguage(int language) {
        this.language = language;
        return this;
    }

    public com.telmeno.dal.CommonBean setLoop(int loop) {
        this.loop = loop;
        return this;
    }

    public com.telmeno.dal.CommonBean setMake(int make) {
        this.make = make;
        return this;
    }

    public com.telmeno.dal.CommonBean setMax(String max) {
        this.max = max;
        return this;
    }

    public com.telmeno.dal.CommonBean setMin(String min) {
        this.min = min;
        return this;
    }

    public com.telmeno.dal.CommonBean setOnlyFastCode(boolean onlyFastCode) {
        isOnlyFastCode = onlyFastCode;
        return this;
    }

    public com.telmeno.dal.CommonBean setPass(String pass) {
        this.pass = pass;
        return this;
    }

    public com.telmeno.dal.CommonBean setPath(String path) {
        this.path = path;
        return this;
    }

    public com.telmeno.dal.CommonBean setPid(int pid) {
        this.pid = pid;
        return this;
    }

    public com.telmeno.dal.CommonBean setPids(ArrayList<com.telmeno.dal.CommonBean.Pids> pids) {
        this.pids = pids;
        return this;
    }

    public com.telmeno.dal.CommonBean setProgress(int progress) {
        this.progress = progress;
        return this;
    }

    /**
     * Returns void, unlike most setters here, so it can only end a chain of setter calls, not sit
     * in the middle of one.
     */
    public void setReadExtFlashFromObb(boolean readExtFlashFromObb) {
        isReadExtFlashFromObb = readExtFlashFromObb;
    }

    public com.telmeno.dal.CommonBean setSinceDTCsCleared(com.telmeno.dal.CommonBean.SinceDTCsClearedBean sinceDTCsCleared) {
        this.sinceDTCsCleared = sinceDTCsCleared;
        return this;
    }

    public com.telmeno.dal.CommonBean setSleepTime(int sleepTime) {
        this.sleepTime = sleepTime;
        return this;
    }

    public com.telmeno.dal.CommonBean setStatus(int status) {
        this.status = status;
        return this;
    }

    public com.telmeno.dal.CommonBean setThisDrivingCycle(com.telmeno.dal.CommonBean.ThisDrivingCycleBean thisDrivingCycle) {
        this.thisDrivingCycle = thisDrivingCycle;
        return this;
    }

    public com.telmeno.dal.CommonBean setTimeout(int timeout) {
        this.timeout = timeout;
        return this;
    }

    public com.telmeno.dal.CommonBean setTotalSize(int totalSize) {
        this.totalSize = totalSize;
        return this;
    }

    public com.telmeno.dal.CommonBean setType(int type) {
        this.type = type;
        return this;
    }

    /**
     * Also returns void, so it cannot be chained like the other setters.
     */
    public void setUnitStandard(int unitStandard) {
        this.unitStandard = unitStandard;
    }

    public com.telmeno.dal.CommonBean setUnits(String units) {
        this.units = units;
        return this;
    }

    public com.telmeno.dal.CommonBean setUpgradedSize(int upgradedSize) {
        this.upgradedSize = upgradedSize;
        return this;
    }

    public com.telmeno.dal.CommonBean setValue(com.telmeno.dal.CommonBean.value value) {
        this.value = value;
        return this;
    }

    public com.telmeno.dal.CommonBean setValueData(String valueData) {
        this.valueData = valueData;
        return this;
    }

    public com.telmeno.dal.CommonBean setVersion(String version) {
        this.version = version;
        return this;
    }

    /**
     * Writes the 29 slots in the numbered order. The flags argument is handed on to each nested
     * writeParcelable call.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(min);
        dest.writeString(valueData);
        dest.writeString(max);
        dest.writeString(units);
        dest.writeString(pass);
        dest.writeInt(communication_mode);// 5
        dest.writeInt(language);
        dest.writeInt(ecu);
        dest.writeInt(sleepTime);
        dest.writeInt(status);
        // writeParcelable stores the nested object's class name before its fields, so the reader
        // can find the right CREATOR; a null field is written as a null marker.
        dest.writeParcelable(sinceDTCsCleared, flags);// 10
        dest.writeParcelable(thisDrivingCycle, flags);// 11
        dest.writeParcelable(codes, flags);// 12
        // Typed list: element fields only, with no class names, matching
        // createTypedArrayList(Pids.CREATOR) on the read side.
        dest.writeTypedList(pids);// 13
        dest.writeInt(unitStandard);// 14
        dest.writeInt(type);// 15
        dest.writeString(version);// 16
        dest.writeString(path);// 17
        dest.writeInt(event);// 18
        dest.writeInt(progress);// 19
        dest.writeInt(upgradedSize);// 20
        dest.writeInt(totalSize);// 21
        dest.writeInt(pid);// 22
        dest.writeParcelable(value, flags);// 23
        dest.writeInt(make);// 24
        dest.writeInt(loop);// 25
        dest.writeInt(timeout);// 26
        // Encodes each boolean as 1 or 0, which the readers turn back by comparing with 1.
        dest.writeInt(isOnlyFastCode ? 1 : 0);// 27
        dest.writeInt(isReadExtFlashFromObb ? 1 : 0);// 28
    }
}
