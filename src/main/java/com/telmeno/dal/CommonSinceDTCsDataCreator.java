/*
 * Rebuilds CommonBean.SinceDTCsData objects by passing the Parcel to its constructor, and
 * allocates empty typed arrays of the requested size.
 */
package com.telmeno.dal;

import android.os.Parcel;
import android.os.Parcelable;

public final class CommonSinceDTCsDataCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new CommonBean.SinceDTCsData(parcel);
    }

    @Override
    public final Object[] newArray(int size) {
        return new CommonBean.SinceDTCsData[size];
    }
}
