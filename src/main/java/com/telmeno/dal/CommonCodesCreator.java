/*
 * Rebuilds CommonBean.Codes objects from a Parcel through its constructor, and allocates empty
 * typed arrays of the requested size.
 */
package com.telmeno.dal;

import android.os.Parcel;
import android.os.Parcelable;

public final class CommonCodesCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new CommonBean.Codes(parcel);
    }

    @Override
    public final Object[] newArray(int size) {
        return new CommonBean.Codes[size];
    }
}
