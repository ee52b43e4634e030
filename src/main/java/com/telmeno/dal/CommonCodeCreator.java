/*
 * Rebuilds CommonBean.Code objects from a Parcel through its constructor, and allocates empty
 * typed arrays for array reads.
 */
package com.telmeno.dal;

import android.os.Parcel;
import android.os.Parcelable;

public final class CommonCodeCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new CommonBean.Code(parcel);
    }

    @Override
    public final Object[] newArray(int size) {
        return new CommonBean.Code[size];
    }
}
