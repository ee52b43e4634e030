/*
 * Rebuilds TroubleCodeItemBean.Codes objects by passing the Parcel to their constructor, and
 * allocates empty typed arrays of the requested size.
 */
package com.telmeno.dal;

import android.os.Parcel;
import android.os.Parcelable;

public final class TroubleCodeItemCodesCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new TroubleCodeItemBean.Codes(parcel);
    }

    @Override
    public final Object[] newArray(int size) {
        return new TroubleCodeItemBean.Codes[size];
    }
}
