/*
 * Rebuilds Mode09Bean.Cvns objects from a Parcel through its constructor, and allocates empty
 * typed arrays for array reads.
 */
package com.telmeno.dal;

import android.os.Parcel;
import android.os.Parcelable;

public final class Mode09CvnsCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new Mode09Bean.Cvns(parcel);
    }

    @Override
    public final Object[] newArray(int size) {
        return new Mode09Bean.Cvns[size];
    }
}
