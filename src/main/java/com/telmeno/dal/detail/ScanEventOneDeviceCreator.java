/*
 * Supplies the Parcelable creator that rebuilds ScanEventOneBean.device objects from a Parcel and
 * allocates typed arrays of them.
 */
package com.telmeno.dal.detail;

import android.os.Parcel;
import android.os.Parcelable;

public final class ScanEventOneDeviceCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new ScanEventOneBean.device(parcel);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ScanEventOneBean.device[size];
    }
}
