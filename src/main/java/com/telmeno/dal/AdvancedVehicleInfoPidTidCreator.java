/*
 * Rebuilds AdvancedVehicleInfoBean.Pid.Tid objects from a Parcel through its Parcel constructor,
 * and allocates empty typed arrays of that type.
 */
package com.telmeno.dal;

import android.os.Parcel;
import android.os.Parcelable;

public final class AdvancedVehicleInfoPidTidCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new AdvancedVehicleInfoBean.Pid.Tid(parcel);
    }

    @Override
    public final Object[] newArray(int size) {
        return new AdvancedVehicleInfoBean.Pid.Tid[size];
    }
}
