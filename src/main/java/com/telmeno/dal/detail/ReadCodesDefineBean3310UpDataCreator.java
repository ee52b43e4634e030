/*
 * Parcelable.Creator for ReadCodesDefineBean3310Up.Data: createFromParcel hands the Parcel to the
 * Data constructor, and newArray returns a Data array of the requested size.
 */
package com.telmeno.dal.detail;

import android.os.Parcel;
import android.os.Parcelable;

public final class ReadCodesDefineBean3310UpDataCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new ReadCodesDefineBean3310Up.Data(parcel);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ReadCodesDefineBean3310Up.Data[size];
    }
}
