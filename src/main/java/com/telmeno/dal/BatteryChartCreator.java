/*
 * Rebuilds BatteryChartBean.Chart objects by handing the Parcel to its constructor, and allocates
 * empty typed arrays for array reads.
 */
package com.telmeno.dal;

import android.os.Parcel;
import android.os.Parcelable;

public final class BatteryChartCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new BatteryChartBean.Chart(parcel);
    }

    @Override
    public final Object[] newArray(int size) {
        return new BatteryChartBean.Chart[size];
    }
}
