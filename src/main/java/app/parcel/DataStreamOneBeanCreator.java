/*
 * Unparcels a DataStreamOneBean by delegating to its Parcel constructor. newArray allocates a
 * runtime-typed DataStreamOneBean array of n nulls.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.telmeno.dal.DataStreamOneBean;

public final class DataStreamOneBeanCreator
implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new DataStreamOneBean(parcel);
    }

    @Override
    public final Object[] newArray(int n) {
        return new DataStreamOneBean[n];
    }
}
