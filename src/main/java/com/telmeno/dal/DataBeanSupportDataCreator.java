/*
 * Rebuilds DataBeanSupport.Data objects from a Parcel through its constructor, and allocates empty
 * typed arrays of the requested size.
 */
package com.telmeno.dal;

import android.os.Parcel;
import android.os.Parcelable;

public final class DataBeanSupportDataCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new DataBeanSupport.Data(parcel);
    }

    @Override
    public final Object[] newArray(int size) {
        return new DataBeanSupport.Data[size];
    }
}
