/*
 * Rebuilds O2CommonBean.Mids objects from a Parcel through its constructor, and allocates empty
 * typed arrays of the requested size.
 */
package com.telmeno.dal;

import android.os.Parcel;
import android.os.Parcelable;

public final class O2CommonMidsCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new O2CommonBean.Mids(parcel);
    }

    @Override
    public final Object[] newArray(int size) {
        return new O2CommonBean.Mids[size];
    }
}
