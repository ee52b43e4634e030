/*
 * Parcelable.Creator for ReadIMReadinessAll.SinceDTCsData: rebuilds one instance through its
 * Parcel constructor and allocates SinceDTCsData arrays of the requested size.
 */
package com.telmeno.dal.detail;

import android.os.Parcel;
import android.os.Parcelable;

public final class ReadIMReadinessAllSinceDTCsDataCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new ReadIMReadinessAll.SinceDTCsData(parcel);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ReadIMReadinessAll.SinceDTCsData[size];
    }
}
