/*
 * Rebuilds AdvancedVehicleInfoBean.Pid objects by passing the Parcel to its Parcel constructor,
 * and allocates empty typed arrays for array reads.
 */
package com.telmeno.dal;

import android.os.Parcel;
import android.os.Parcelable;

public final class AdvancedVehicleInfoPidCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new AdvancedVehicleInfoBean.Pid(parcel);
    }

    @Override
    public final Object[] newArray(int size) {
        return new AdvancedVehicleInfoBean.Pid[size];
    }
}
