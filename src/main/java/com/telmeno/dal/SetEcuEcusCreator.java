package com.telmeno.dal;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Backs Ecus.CREATOR, which createTypedArrayList uses to read each Ecus.
 */
public final class SetEcuEcusCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new SetEcuBean.Ecus(parcel);
    }

    @Override
    public final Object[] newArray(int size) {
        return new SetEcuBean.Ecus[size];
    }
}
