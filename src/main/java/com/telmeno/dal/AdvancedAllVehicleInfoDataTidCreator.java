/*
 * Rebuilds AdvancedAllVehicleInfoBean.Data.Tid objects from a Parcel through its Parcel
 * constructor, and allocates empty typed arrays of that type.
 */
package com.telmeno.dal;

import android.os.Parcel;
import android.os.Parcelable;

public final class AdvancedAllVehicleInfoDataTidCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new AdvancedAllVehicleInfoBean.Data.Tid(parcel);
    }

    @Override
    public final Object[] newArray(int size) {
        return new AdvancedAllVehicleInfoBean.Data.Tid[size];
    }
}
