/*
 * Parcelable.Creator for GetEcuCountBean.Ecus: rebuilds one object through its Parcel constructor
 * and allocates typed Ecus arrays on request.
 */
package com.telmeno.dal.detail;

import android.os.Parcel;
import android.os.Parcelable;

public final class GetEcuCountEcusCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new GetEcuCountBean.Ecus(parcel);
    }

    @Override
    public final Object[] newArray(int size) {
        return new GetEcuCountBean.Ecus[size];
    }
}
