/*
 * Parcelable.Creator for ReadCodes3310DefineBean.Data: rebuilds one instance through its Parcel
 * constructor and allocates correctly typed Data arrays of the requested size.
 */
package com.telmeno.dal.detail;

import android.os.Parcel;
import android.os.Parcelable;

public final class ReadCodes3310DefineDataCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new ReadCodes3310DefineBean.Data(parcel);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ReadCodes3310DefineBean.Data[size];
    }
}
