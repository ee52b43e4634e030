/*
 * Parcelable.Creator for ReadFreezeBean.Pids: rebuilds one object through its Parcel constructor
 * and allocates typed Pids arrays on request.
 */
package com.telmeno.dal.detail;

import android.os.Parcel;
import android.os.Parcelable;

public final class ReadFreezePidsCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new ReadFreezeBean.Pids(parcel);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ReadFreezeBean.Pids[size];
    }
}
