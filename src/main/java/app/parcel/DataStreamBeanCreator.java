/*
 * Restores a DataStreamBean through its Parcel constructor. It also supplies DataStreamBean arrays
 * of length n whose slots start out null.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.telmeno.dal.DataStreamBean;

public final class DataStreamBeanCreator
implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new DataStreamBean(parcel);
    }

    @Override
    public final Object[] newArray(int n) {
        return new DataStreamBean[n];
    }
}
