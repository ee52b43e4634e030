/*
 * A java.util.Comparator shared by download and OTG screens. Each instance holds a two-argument
 * Kotlin function and a kind. compare hands both elements and that function to the static helper
 * of the screen matching kind, and returns whatever integer that helper computes.
 */
package com.telmeno.telmeno.ui.download.activity;

import com.telmeno.telmeno.ui.otg.viewmodel.OtgFirmwareUpgradeViewModel;
import com.telmeno.telmeno.ui.specialcar.viewmodel.SpecialCarOtgProductViewModel;
import com.telmeno.telmeno.ui.specialcar.viewmodel.SpecialCarOtgVehicleModelViewModel;

import java.util.Comparator;

import kotlin.jvm.functions.Function2;

/**
 * 排序比较器，按类型委托给对应页面的比较函数
 */
public final class DownloadSortComparator implements Comparator {

    /**
     * Ordering logic supplied by the creating screen; this class never calls it directly, it only
     * passes it to the chosen helper.
     */
    public final Function2 function;
    public final int kind;

    public DownloadSortComparator(Function2 function, int kind) {
        this.function = function;
        this.kind = kind;
    }

    @Override
    public int compare(Object o1, Object o2) {
        // Kinds 0 and 1 both go to DownloadDetailsActivity through separate helpers; 2 goes to
        // VehicleModelListActivity; 3 and 4 go to view models; any other value goes to the
        // vehicle-model view model.
        switch (kind) {
            case 0:
                return DownloadDetailsActivity.invokeInitialDownloadComparator(function, o1, o2);
            case 1:
                return DownloadDetailsActivity.invokeAddOrUpdateComparator(function, o1, o2);
            case 2:
                return VehicleModelListActivity.compareDownloadInfos(function, o1, o2);
            case 3:
                return OtgFirmwareUpgradeViewModel.invokeComparator(function, o1, o2);
            case 4:
                return SpecialCarOtgProductViewModel.compareWithFunction(function, o1, o2);
            default:
                return SpecialCarOtgVehicleModelViewModel.invokeComparator(function, o1, o2);
        }
    }
}
