/*
 * Rebuilds EvapBean.Data objects from a Parcel through its constructor, and allocates empty typed
 * arrays for array reads.
 */
package com.telmeno.dal;

import android.os.Parcel;
import android.os.Parcelable;

public final class EvapDataCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new EvapBean.Data(parcel);
    }

    @Override
    public final Object[] newArray(int size) {
        return new EvapBean.Data[size];
    }
}
