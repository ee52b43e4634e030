/*
 * Rebuilds a DataBeanSupport from a Parcel via its constructor. newArray returns a DataBeanSupport
 * array with n null elements, so it can be cast to DataBeanSupport[].
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.telmeno.dal.DataBeanSupport;

public final class DataBeanSupportCreator
implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new DataBeanSupport(parcel);
    }

    @Override
    public final Object[] newArray(int n) {
        return new DataBeanSupport[n];
    }
}
