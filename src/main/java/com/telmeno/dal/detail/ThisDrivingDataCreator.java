/*
 * Supplies the Parcelable creator that rebuilds ReadIMReadinessThisDriving.SinceDTCsData objects
 * from a Parcel and allocates typed arrays of them.
 */
package com.telmeno.dal.detail;

import android.os.Parcel;
import android.os.Parcelable;

public final class ThisDrivingDataCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new ReadIMReadinessThisDriving.SinceDTCsData(parcel);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ReadIMReadinessThisDriving.SinceDTCsData[size];
    }
}
