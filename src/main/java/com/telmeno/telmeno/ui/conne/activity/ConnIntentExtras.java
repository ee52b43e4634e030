/*
 * Reads typed extras out of Intents, and one Bundle, for the connection, diagnosis, download and
 * vehicle screens, with one static getter per extra. Each getter passes both the key and the
 * expected class to the platform's class-checked lookup, so a missing key or a value of another
 * type comes back as null rather than as a wrong object. The keys result_intent, extra_data and
 * details_data are each read as different types by different getters, so the caller must use the
 * getter that matches what the sender stored. Single-object getters return Object and need a cast
 * at the call site.
 */
package com.telmeno.telmeno.ui.conne.activity;

import android.content.Intent;
import android.os.Bundle;

import com.telmeno.telmeno.common.devices.params.ConnectionType;
import com.telmeno.telmeno.db.device.entity.BluetoothDevices;
import com.telmeno.telmeno.db.download.entity.DownloadInfo;
import com.telmeno.telmeno.db.vehicle.entity.VehicleL;
import com.telmeno.telmeno.download.DownloadRuntimeParam;
import com.telmeno.telmeno.model.CarMakerBean;
import com.telmeno.telmeno.model.CountryCodeBean;
import com.telmeno.telmeno.model.RealTimeValueBean;
import com.telmeno.telmeno.model.diagnosis.AllReadCodesDefineBean;
import com.telmeno.telmeno.model.diagnosis.FaultDiagnosisResultBean;
import com.telmeno.telmeno.model.diagnosis.ReadCodesDefineKtxBean;
import com.telmeno.telmeno.model.obd.DiagnosticType;
import com.telmeno.telmeno.model.obd.SelfCheckEvapBean;
import com.telmeno.telmeno.model.obd.SelfCheckMonitorBean;
import com.telmeno.telmeno.model.obd.SelfCheckReadinessBean;
import com.telmeno.telmeno.model.oilprice.CitiesBean;
import com.telmeno.telmeno.model.specialcar.SpecialCarCommonBean;
import com.telmeno.telmeno.ui.report.model.ReportListBean;
import com.telmeno.dal.BatteryChartBean;
import com.telmeno.dal.CommonBean;
import com.telmeno.dal.EvapBean;
import com.telmeno.dal.detail.ReadIMReadinessAll;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Abstract with only static members, so it is used through the class name and cannot be
 * instantiated directly.
 */
public abstract class ConnIntentExtras {
    /**
     * Reads result_intent as a car maker; returns null if the sender stored one of the other
     * result_intent types under that key.
     */
    public static Object getCarMakerExtra(Intent intent) {
        return intent.getParcelableExtra("result_intent", CarMakerBean.class);
    }

    public static Object getBluetoothDeviceExtra(Intent intent) {
        return intent.getParcelableExtra("device_menu_intent_key",
                BluetoothDevices.class);
    }

    /**
     * Reads TYPE_ENTER checked against ConnectionType, but the declared return type is
     * Serializable, so callers cast the result.
     */
    public static Serializable getConnectionType(Intent intent) {
        return intent.getSerializableExtra("TYPE_ENTER",
                ConnectionType.class);
    }

    public static Object getRealTimeValue(Intent intent) {
        return intent.getParcelableExtra("VALUE_INTENT",
                RealTimeValueBean.class);
    }

    /**
     * The three real-time value list getters differ only by key: KEY_DATA, KEY_SELECTED_DATA and
     * result_intent. Null means no list of that type was stored under the key.
     */
    public static ArrayList<RealTimeValueBean> getRealTimeValueKeyList(Intent intent) {
        return intent.getParcelableArrayListExtra("KEY_DATA",
                RealTimeValueBean.class);
    }

    public static ArrayList<RealTimeValueBean> getSelectedRealTimeValues(Intent intent) {
        return intent.getParcelableArrayListExtra("KEY_SELECTED_DATA",
                RealTimeValueBean.class);
    }

    public static ArrayList<RealTimeValueBean> getRealTimeValueList(Intent intent) {
        return intent.getParcelableArrayListExtra("result_intent",
                RealTimeValueBean.class);
    }

    /**
     * extra_data is read as an EvapBean here and as other diagnosis and self-check types further
     * down, so only the getter that matches the sending screen returns non-null.
     */
    public static Object getEvapExtra(Intent intent) {
        return intent.getParcelableExtra("extra_data",
                EvapBean.class);
    }

    public static Object getAllReadCodesDefine(Intent intent) {
        return intent.getParcelableExtra("extra_data",
                AllReadCodesDefineBean.class);
    }

    public static Object getCitiesBean(Intent intent) {
        return intent.getParcelableExtra("result_intent",
                CitiesBean.class);
    }

    public static Object getCountryCodeBean(Intent intent) {
        return intent.getParcelableExtra("country_code_intent",
                CountryCodeBean.class);
    }

    /**
     * Unlike the other getters, the key comes from the caller, so one report list type can travel
     * under different keys.
     */
    public static ArrayList<ReportListBean> getReportList(Intent intent, String key) {
        return intent.getParcelableArrayListExtra(key, ReportListBean.class);
    }

    public static Object getAddCarParam(Intent intent) {
        return intent.getParcelableExtra("add_car_param_intent",
                VehicleL.class);
    }

    /**
     * Reads from a Bundle rather than an Intent; returns null when params is missing or holds
     * another type.
     */
    public static Object getSpecialCarParams(Bundle bundle) {
        return bundle.getParcelable("params", SpecialCarCommonBean.class);
    }

    /**
     * result_intent is read as a single ISBean here and as a list of ISBean in the next getter;
     * the caller must pick the one matching whether the sender put one item or a list.
     */
    public static Object getSpecialCarItem(Intent intent) {
        return intent.getParcelableExtra("result_intent",
                SpecialCarCommonBean.DataBean.ISBean.class);
    }

    public static ArrayList<SpecialCarCommonBean.DataBean.ISBean> getSpecialCarItemList(Intent intent) {
        return intent.getParcelableArrayListExtra("result_intent",
                SpecialCarCommonBean.DataBean.ISBean.class);
    }

    public static Serializable getDiagnosticType(Intent intent) {
        return intent.getSerializableExtra("extra_type",
                DiagnosticType.class);
    }

    /**
     * details_data is shared with getReadCodesDefineData; each of the two returns null when the
     * other type is stored.
     */
    public static Object getSinceDtcsClearedBean(Intent intent) {
        return intent.getParcelableExtra("details_data",
                CommonBean.SinceDTCsClearedBean.class);
    }

    public static Object getCarModelDownloadParam(Intent intent) {
        return intent.getParcelableExtra("carModelDownload",
                DownloadRuntimeParam.class);
    }

    /**
     * The two download-info getters read the same type from different keys, DOWNLOAD_INFO_INTENT
     * and result_download, so one Intent can carry both without a clash.
     */
    public static Object getDownloadInfo(Intent intent) {
        return intent.getParcelableExtra("DOWNLOAD_INFO_INTENT",
                DownloadInfo.class);
    }

    public static Object getDownloadInfoResult(Intent intent) {
        return intent.getParcelableExtra("result_download",
                DownloadInfo.class);
    }

    /**
     * Both fault diagnosis getters read a FaultDiagnosisResultBean as Serializable, one from
     * diagnosis_result_details_intent and the other from diagnosis_result_key.
     */
    public static Serializable getFaultDiagnosisDetails(Intent intent) {
        return intent.getSerializableExtra("diagnosis_result_details_intent",
                FaultDiagnosisResultBean.class);
    }

    public static Object getReadCodesDefineData(Intent intent) {
        return intent.getParcelableExtra("details_data",
                ReadCodesDefineKtxBean.Data.class);
    }

    public static Object getVehicleResult(Intent intent) {
        return intent.getParcelableExtra("result_intent",
                VehicleL.class);
    }

    public static Serializable getFaultDiagnosisResult(Intent intent) {
        return intent.getSerializableExtra("diagnosis_result_key",
                FaultDiagnosisResultBean.class);
    }

    public static Object getSelfCheckEvapExtra(Intent intent) {
        return intent.getParcelableExtra("extra_data",
                SelfCheckEvapBean.class);
    }

    /**
     * Returns the self-check monitor list stored under extra_data; null if that key holds a single
     * bean instead of a list.
     */
    public static ArrayList<SelfCheckMonitorBean> getSelfCheckMonitorList(Intent intent) {
        return intent.getParcelableArrayListExtra("extra_data",
                SelfCheckMonitorBean.class);
    }

    public static Object getReadinessAll(Intent intent) {
        return intent.getParcelableExtra("extra_data",
                ReadIMReadinessAll.class);
    }

    public static Object getSelfCheckReadiness(Intent intent) {
        return intent.getParcelableExtra("extra_data",
                SelfCheckReadinessBean.class);
    }

    /**
     * Reads result_intent as a battery chart; a null return also covers the case where the key
     * holds one of the other result_intent types.
     */
    public static Object getBatteryChartData(Intent intent) {
        return intent.getParcelableExtra("result_intent",
                BatteryChartBean.Chart.class);
    }
}
