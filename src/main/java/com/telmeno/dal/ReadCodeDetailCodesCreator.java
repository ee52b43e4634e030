/*
 * Rebuilds ReadCodeDetailBean.Codes objects by handing the Parcel to their constructor, and
 * allocates empty typed arrays of the requested size.
 */
package com.telmeno.dal;

import android.os.Parcel;
import android.os.Parcelable;

public final class ReadCodeDetailCodesCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new ReadCodeDetailBean.Codes(parcel);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ReadCodeDetailBean.Codes[size];
    }
}
