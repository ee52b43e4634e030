/*
 * Rebuilds AdvancedAllVehicleInfoBean.Data objects from a Parcel through its Parcel constructor,
 * and allocates empty typed arrays for array reads.
 */
package com.telmeno.dal;

import android.os.Parcel;
import android.os.Parcelable;

public final class AdvancedAllVehicleInfoDataCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new AdvancedAllVehicleInfoBean.Data(parcel);
    }

    @Override
    public final Object[] newArray(int size) {
        return new AdvancedAllVehicleInfoBean.Data[size];
    }
}
