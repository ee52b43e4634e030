/*
 * Parcelable.Creator for ReadIMReadinessAll.ThisDrivingCycleBean: the raw type returns Object, but
 * each instance and array it creates has the concrete bean type.
 */
package com.telmeno.dal.detail;

import android.os.Parcel;
import android.os.Parcelable;

public final class ReadIMReadinessAllThisDrivingCycleBeanCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new ReadIMReadinessAll.ThisDrivingCycleBean(parcel);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ReadIMReadinessAll.ThisDrivingCycleBean[size];
    }
}
