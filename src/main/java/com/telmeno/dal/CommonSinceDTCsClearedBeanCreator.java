/*
 * Rebuilds CommonBean.SinceDTCsClearedBean objects by passing the Parcel to its constructor, and
 * allocates empty typed arrays of the requested size.
 */
package com.telmeno.dal;

import android.os.Parcel;
import android.os.Parcelable;

public final class CommonSinceDTCsClearedBeanCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new CommonBean.SinceDTCsClearedBean(parcel);
    }

    @Override
    public final Object[] newArray(int size) {
        return new CommonBean.SinceDTCsClearedBean[size];
    }
}
