/*
 * Rebuilds TroubleCodeAllBean.Code objects from a Parcel through its constructor, and allocates
 * empty typed arrays of the requested size.
 */
package com.telmeno.dal;

import android.os.Parcel;
import android.os.Parcelable;

public final class TroubleCodeAllCodeCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new TroubleCodeAllBean.Code(parcel);
    }

    @Override
    public final Object[] newArray(int size) {
        return new TroubleCodeAllBean.Code[size];
    }
}
