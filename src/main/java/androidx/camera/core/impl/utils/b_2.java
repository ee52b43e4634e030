/*
 * LiveData Observer that routes each emitted value to a static handler chosen by kind. It passes
 * the screen, dialog, manager or scanner stored as target, together with the value cast to the
 * type that handler expects. One instance can reach only one handler, because kind and target
 * never change after construction.
 */
package androidx.camera.core.impl.utils;

import androidx.lifecycle.Observer;

import com.telmeno.telmeno.base.activity.BaseDeviceMvvmActivity;
import com.telmeno.telmeno.common.devices.event.SingleEvent;
import com.telmeno.telmeno.model.EventBusMessage;
import com.telmeno.telmeno.model.devices.DataStreamBean;
import com.telmeno.telmeno.model.devices.DeviceMessage;
import com.telmeno.telmeno.ui.conne.activity.ConnectDeviceActivity;
import com.telmeno.telmeno.ui.conne.viewmodel.ConnectDeviceManage;
import com.telmeno.telmeno.ui.dialog.DataStreamChartDialog;
import com.telmeno.telmeno.ui.main.homepage.activity.SingleSpecialFunActivity;
import com.telmeno.telmeno.ui.main.homepage.activity.SpecialFunActivity;
import com.telmeno.telmeno.ui.main.homepage.fragment.HomeFragment;
import com.telmeno.telmeno.ui.order.activity.GoodsDetailActivity;
import com.telmeno.telmeno.ui.order.activity.OrderListActivity;
import com.telmeno.telmeno.ui.parttest.BaseDataPartActivity;
import com.telmeno.telmeno.ui.realtimedata.activity.RealTimeChartActivity;
import com.king.camera.scan.AnalyzeResult;
import com.king.camera.scan.BaseCameraScan;

import java.util.Map;

public final class b_2 implements Observer {
    /**
     * Selects the handler: 0 to 11 are matched exactly, and any other value goes to the camera
     * scan branch.
     */
    public final int kind;
    /**
     * Its runtime type must match the cast used for kind, or onChanged throws ClassCastException
     * on the first emission.
     */
    public final Object target;

    public b_2(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object value) {
        // Several kinds share a value type: 1 and 10 receive a Boolean, 8 and 9 an Integer, 5 and
        // 6 a Map, and 4 and 11 a DataStreamBean.Value.
        switch (this.kind) {
            case 0:
                // Kind 0 casts target to this package's a_2, the Function1 wrapper, before handing
                // it and the value to MappingRedirectableLiveData.b.
                MappingRedirectableLiveData.b((a_2) target, value);
                return;
            case 1:
                BaseDeviceMvvmActivity.onBooleanChanged((BaseDeviceMvvmActivity) target, (Boolean) value);
                return;
            case 2:
                ConnectDeviceActivity.onSingleEvent((ConnectDeviceActivity) target, (SingleEvent) value);
                return;
            case 3:
                ConnectDeviceManage.onEventBusMessage((ConnectDeviceManage) target, (EventBusMessage) value);
                return;
            case 4:
                DataStreamChartDialog.Builder.onDataStreamValue((DataStreamChartDialog.Builder) target, (DataStreamBean.Value) value);
                return;
            case 5:
                SingleSpecialFunActivity.onMapChanged((SingleSpecialFunActivity) target, (Map) value);
                return;
            case 6:
                SpecialFunActivity.onMapChanged((SpecialFunActivity) target, (Map) value);
                return;
            case 7:
                HomeFragment.onDeviceMessage((HomeFragment) target, (DeviceMessage) value);
                return;
            case 8:
                GoodsDetailActivity.onIntegerChanged((GoodsDetailActivity) target, (Integer) value);
                return;
            case 9:
                OrderListActivity.onIntegerChanged((OrderListActivity) target, (Integer) value);
                return;
            case 10:
                BaseDataPartActivity.onBooleanChanged((BaseDataPartActivity) target, (Boolean) value);
                return;
            case 11:
                RealTimeChartActivity.onDataStreamValue((RealTimeChartActivity) target, (DataStreamBean.Value) value);
                return;
            default:
                // Default branch: value is cast to AnalyzeResult and target to BaseCameraScan.
                BaseCameraScan.e((BaseCameraScan) target, (AnalyzeResult) value);
                return;
        }
    }
}
