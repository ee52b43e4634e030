/*
 * Recreates an O2CommonBean from a Parcel through its constructor. It also returns O2CommonBean
 * arrays of length n, initially all null.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.telmeno.dal.O2CommonBean;

public final class O2CommonBeanCreator
implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new O2CommonBean(parcel);
    }

    @Override
    public final Object[] newArray(int n) {
        return new O2CommonBean[n];
    }
}
