/*
 * Rebuilds Mode09Bean.Vins objects from a Parcel through its constructor, and allocates empty
 * typed arrays for array reads.
 */
package com.telmeno.dal;

import android.os.Parcel;
import android.os.Parcelable;

public final class Mode09VinsCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new Mode09Bean.Vins(parcel);
    }

    @Override
    public final Object[] newArray(int size) {
        return new Mode09Bean.Vins[size];
    }
}
