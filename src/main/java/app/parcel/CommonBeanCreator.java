/*
 * Turns a Parcel into a CommonBean using the bean's Parcel constructor. It also allocates
 * CommonBean arrays of size n, filled with null.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.telmeno.dal.CommonBean;

public final class CommonBeanCreator
implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new CommonBean(parcel);
    }

    @Override
    public final Object[] newArray(int n) {
        return new CommonBean[n];
    }
}
