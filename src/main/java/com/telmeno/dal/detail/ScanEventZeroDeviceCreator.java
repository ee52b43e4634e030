/*
 * Supplies the Parcelable creator that rebuilds ScanEventZeroBean.device objects from a Parcel and
 * allocates typed arrays of them.
 */
package com.telmeno.dal.detail;

import android.os.Parcel;
import android.os.Parcelable;

public final class ScanEventZeroDeviceCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new ScanEventZeroBean.device(parcel);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ScanEventZeroBean.device[size];
    }
}
