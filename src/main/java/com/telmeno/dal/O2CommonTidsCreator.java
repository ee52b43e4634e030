/*
 * Rebuilds O2CommonBean.Tids objects from a Parcel through its constructor, and allocates empty
 * typed arrays of the requested size.
 */
package com.telmeno.dal;

import android.os.Parcel;
import android.os.Parcelable;

public final class O2CommonTidsCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new O2CommonBean.Tids(parcel);
    }

    @Override
    public final Object[] newArray(int size) {
        return new O2CommonBean.Tids[size];
    }
}
