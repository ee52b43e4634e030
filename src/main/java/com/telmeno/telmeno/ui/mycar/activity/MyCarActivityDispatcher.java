/*
 * A single dispatcher that implements four callback interfaces for many screens: activity results,
 * BaseQuickAdapter item clicks, CircleRectNavigator circle clicks and SwitchButton check changes.
 * Each instance stores its owning screen as a LifecycleOwner plus a kind code. Every callback
 * casts the owner to the class that kind belongs to before calling that class's static handler.
 * Kind codes are split between the interfaces, so an instance is meaningful only for the interface
 * whose switch lists its kind; other kinds drop into that switch's default, which belongs to
 * another screen.
 */
package com.telmeno.telmeno.ui.mycar.activity;

import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.lifecycle.LifecycleOwner;

import com.telmeno.telmeno.ui.mydevice.activity.DeviceMenuActivity;
import com.telmeno.telmeno.ui.obd.activity.FaultScan3110Activity;
import com.telmeno.telmeno.ui.obd.activity.FaultScanActivity;
import com.telmeno.telmeno.ui.obd.activity.VehicleInfoActivity;
import com.telmeno.telmeno.ui.obd.activity.VehicleSelfCheckActivity;
import com.telmeno.telmeno.ui.oilprice.activity.TodayOilPriceActivity;
import com.telmeno.telmeno.ui.performance.activity.PerformanceTestActivity;
import com.telmeno.telmeno.ui.popup.OtgLanguageAttachPopup;
import com.telmeno.telmeno.ui.realtimedata.activity.RealTimePidValueActivity;
import com.telmeno.telmeno.ui.realtimedata.fragment.RealTimePidValueListFragment;
import com.telmeno.telmeno.ui.report.activity.FaultCodeReportActivity;
import com.telmeno.telmeno.ui.report.activity.ReportCategoryActivity;
import com.telmeno.telmeno.ui.report.activity.ReportListActivity;
import com.telmeno.telmeno.ui.schedule.activity.StartScheduleAnalysisActivity;
import com.telmeno.telmeno.ui.select.activity.SelectCarBrandActivity;
import com.telmeno.telmeno.ui.setting.activity.AlarmSettingActivity;
import com.telmeno.telmeno.ui.setting.activity.SpecialDeviceConnectActivity;
import com.telmeno.telmeno.ui.specialcar.activity.SpecialCarBrandLocalListActivity;
import com.telmeno.telmeno.ui.specialcar.activity.SpecialCarBrandOrderListActivity;
import com.telmeno.telmeno.ui.specialcar.activity.SpecialCarTestActivity;
import com.telmeno.telmeno.ui.specialcar.activity.SpecialCarVinSelectActivity;
import com.telmeno.telmeno.ui.specialcar.fragment.SpecialCarAutoScan3310Fragment;
import com.telmeno.telmeno.ui.specialcar.fragment.SpecialCarBasicFuncFragment;
import com.telmeno.telmeno.ui.specialcar.fragment.SpecialCarCustomeDSMainMenuFragment;
import com.telmeno.telmeno.ui.specialcar.fragment.SpecialCarMenuCommonFragment;
import com.telmeno.telmeno.ui.specialcar.fragment.SpecialCarMenuRootFragment;
import com.telmeno.telmeno.ui.specialcar.fragment.SpecialCarMenuSpecialFuncFragment;
import com.telmeno.telmeno.ui.specialcar.fragment.SpecialCarVehicleInspectionMenuFragment;
import com.telmeno.baselibrary.widget.magicindicator.buildins.circlenavigator.CircleRectNavigator;
import com.chad.library.adapter4.BaseQuickAdapter;
import com.suke.widget.SwitchButton;

/**
 * 多个页面共用的回调分发器，按类型分发到对应页面
 * 包含：AddCarActivity、SelectCarActivity、DeviceMenuActivity、VehicleInfoActivity、
 * VehicleSelfCheckActivity、FaultScan3110Activity、FaultScanActivity、OtgLanguageAttachPopup、
 * TodayOilPriceActivity、PerformanceTestActivity、RealTimePidValueActivity、RealTimePidValueListFragment、
 * FaultCodeReportActivity、ReportCategoryActivity、ReportListActivity、SelectCarBrandActivity、
 * AlarmSettingActivity、StartScheduleAnalysisActivity、Special相关Activity和Fragment
 */
public final class MyCarActivityDispatcher implements 
    ActivityResultCallback, 
    BaseQuickAdapter.OnItemClickListener,
    CircleRectNavigator.OnCircleClickListener,
    SwitchButton.OnCheckedChangeListener {

    /**
     * Declared as LifecycleOwner so one field can hold any of the owning screens. The real class
     * is implied by kind, and a mismatched pair throws ClassCastException at the cast on the first
     * callback, not at construction.
     */
    public final LifecycleOwner owner;
    /**
     * Selects both which screen the owner is and which handler runs. Each number is listed in only
     * one interface's switch; for example, 17 is a switch-change code and 2 an item-click code.
     */
    public final int kind;

    /**
     * Nothing here checks that kind and the owner's type agree; keeping them paired is the
     * caller's rule.
     */
    public MyCarActivityDispatcher(LifecycleOwner owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onActivityResult(Object result) {
        // Result kinds are 0, 1, 7, 8, 10, 13 and 14. An instance built with an item-click kind
        // such as 2 would land in default and cast the owner to SpecialCarTestActivity.
        switch (kind) {
            case 0:
                AddCarActivity.onDetailResult((AddCarActivity) owner, (ActivityResult) result);
                break;
            case 1:
                SelectCarActivity.onAddCarResult((SelectCarActivity) owner, (ActivityResult) result);
                break;
            case 7:
                TodayOilPriceActivity.handleSelectCityResult((TodayOilPriceActivity) owner, (ActivityResult) result);
                break;
            case 8:
                PerformanceTestActivity.onStyleResult((PerformanceTestActivity) owner, (ActivityResult) result);
                break;
            case 10:
                RealTimePidValueActivity.onSelectPidResult((RealTimePidValueActivity) owner, (ActivityResult) result);
                break;
            case 13:
                ReportCategoryActivity.refreshOnResult((ReportCategoryActivity) owner, (ActivityResult) result);
                break;
            case 14:
                ReportListActivity.onDeleteResultReceived((ReportListActivity) owner, (ActivityResult) result);
                break;
            // Every kind not listed above, including codes meant for other interfaces, is treated
            // as the SpecialCarTestActivity car-selection result.
            default:
                SpecialCarTestActivity.handleSelectCarResult((SpecialCarTestActivity) owner, (ActivityResult) result);
                break;
        }
    }

    @Override
    public void onClick(BaseQuickAdapter adapter, View view, int position) {
        // Item-click kinds run from 2 to 28 with gaps. The values 0, 1, 7, 8, 10, 13, 14, 17 and
        // any other unlisted value fall through to default.
        switch (kind) {
            case 2:
                DeviceMenuActivity.handleItemClick((DeviceMenuActivity) owner, adapter, view, position);
                break;
            case 3:
                FaultScan3110Activity.onItemClick((FaultScan3110Activity) owner, adapter, view, position);
                break;
            case 4:
                FaultScanActivity.onFaultItemClick((FaultScanActivity) owner, adapter, view, position);
                break;
            case 5:
                VehicleInfoActivity.handleItemClick((VehicleInfoActivity) owner, adapter, view, position);
                break;
            case 6:
                VehicleSelfCheckActivity.onDiagnosticItemClick((VehicleSelfCheckActivity) owner, adapter, view, position);
                break;
            case 9:
                // Kind 9 serves a popup rather than an activity or fragment, but it still arrives
                // through the same owner field and cast.
                OtgLanguageAttachPopup.handleItemClick((OtgLanguageAttachPopup) owner, adapter, view, position);
                break;
            case 11:
                RealTimePidValueListFragment.handleItemClick((RealTimePidValueListFragment) owner, adapter, view, position);
                break;
            case 12:
                FaultCodeReportActivity.onFaultItemClick((FaultCodeReportActivity) owner, adapter, view, position);
                break;
            case 16:
                SelectCarBrandActivity.handleItemClick((SelectCarBrandActivity) owner, adapter, view, position);
                break;
            case 19:
                SpecialCarBrandLocalListActivity.onItemClick((SpecialCarBrandLocalListActivity) owner, adapter, view, position);
                break;
            case 20:
                SpecialCarBrandOrderListActivity.dispatchItemClick((SpecialCarBrandOrderListActivity) owner, adapter, view, position);
                break;
            case 22:
                SpecialCarVinSelectActivity.onVinItemClick((SpecialCarVinSelectActivity) owner, adapter, view, position);
                break;
            case 23:
                SpecialCarAutoScan3310Fragment.onFaultButtonItemClick((SpecialCarAutoScan3310Fragment) owner, adapter, view, position);
                break;
            case 24:
                SpecialCarBasicFuncFragment.handleMenuItemClick((SpecialCarBasicFuncFragment) owner, adapter, view, position);
                break;
            case 25:
                SpecialCarCustomeDSMainMenuFragment.onMenuItemClick((SpecialCarCustomeDSMainMenuFragment) owner, adapter, view, position);
                break;
            case 26:
                SpecialCarMenuCommonFragment.onItemClick((SpecialCarMenuCommonFragment) owner, adapter, view, position);
                break;
            case 27:
                SpecialCarMenuRootFragment.handleItemChildClick((SpecialCarMenuRootFragment) owner, adapter, view, position);
                break;
            case 28:
                SpecialCarMenuSpecialFuncFragment.onMenuItemClick((SpecialCarMenuSpecialFuncFragment) owner, adapter, view, position);
                break;
            // Any kind absent from the cases, for example 29 or 0, ends here and casts the owner
            // to SpecialCarVehicleInspectionMenuFragment.
            default:
                SpecialCarVehicleInspectionMenuFragment.onItemClick((SpecialCarVehicleInspectionMenuFragment) owner, adapter, view, position);
                break;
        }
    }

    @Override
    public void onCircleClick(int position) {
        // Circle clicks ignore kind: the owner is always cast to StartScheduleAnalysisActivity, so
        // only instances owned by that activity can register for this interface.
        StartScheduleAnalysisActivity.onScheduleCircleClick((StartScheduleAnalysisActivity) owner, position);
    }

    @Override
    public void onCheckedChanged(SwitchButton view, boolean checked) {
        // Only 17, the alarm switch, is named. Every other kind, including a result or item-click
        // code, is handled as the SpecialDeviceConnectActivity designation switch.
        switch (kind) {
            case 17:
                AlarmSettingActivity.onAlarmSwitchChanged((AlarmSettingActivity) owner, view, checked);
                break;
            default:
                SpecialDeviceConnectActivity.onDesignationSwitchChecked((SpecialDeviceConnectActivity) owner, view, checked);
                break;
        }
    }
}
