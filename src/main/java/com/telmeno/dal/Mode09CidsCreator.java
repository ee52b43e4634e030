/*
 * Rebuilds Mode09Bean.Cids objects from a Parcel through its constructor, and allocates empty
 * typed arrays for array reads.
 */
package com.telmeno.dal;

import android.os.Parcel;
import android.os.Parcelable;

public final class Mode09CidsCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new Mode09Bean.Cids(parcel);
    }

    @Override
    public final Object[] newArray(int size) {
        return new Mode09Bean.Cids[size];
    }
}
