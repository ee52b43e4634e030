/*
 * Recreates a TroubleCodeItemBean from a Parcel via its constructor. It also supplies
 * TroubleCodeItemBean arrays of size n, with all elements null.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.telmeno.dal.TroubleCodeItemBean;

public final class TroubleCodeItemBeanCreator
implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new TroubleCodeItemBean(parcel);
    }

    @Override
    public final Object[] newArray(int n) {
        return new TroubleCodeItemBean[n];
    }
}
