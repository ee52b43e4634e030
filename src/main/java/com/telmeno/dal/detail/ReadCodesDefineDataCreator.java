/*
 * Parcelable.Creator for ReadCodesDefineBean.Data: rebuilds one instance through its Parcel
 * constructor and allocates Data arrays of the requested size.
 */
package com.telmeno.dal.detail;

import android.os.Parcel;
import android.os.Parcelable;

public final class ReadCodesDefineDataCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new ReadCodesDefineBean.Data(parcel);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ReadCodesDefineBean.Data[size];
    }
}
