/*
 * Supplies the Parcelable creator that rebuilds ReadSupportPidsBean.Pids objects from a Parcel and
 * allocates typed arrays of them.
 */
package com.telmeno.dal.detail;

import android.os.Parcel;
import android.os.Parcelable;

public final class SupportPidsCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new ReadSupportPidsBean.Pids(parcel);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ReadSupportPidsBean.Pids[size];
    }
}
