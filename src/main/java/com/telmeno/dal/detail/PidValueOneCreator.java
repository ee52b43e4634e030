/*
 * Supplies the Parcelable creator that rebuilds ReadPidValueOne.Value objects from a Parcel and
 * allocates typed arrays of them.
 */
package com.telmeno.dal.detail;

import android.os.Parcel;
import android.os.Parcelable;

public final class PidValueOneCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new ReadPidValueOne.Value(parcel);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ReadPidValueOne.Value[size];
    }
}
