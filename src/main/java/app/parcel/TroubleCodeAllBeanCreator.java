/*
 * Rebuilds a TroubleCodeAllBean by delegating all parcel reading to its constructor. newArray
 * returns a runtime-typed array of n null entries.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.telmeno.dal.TroubleCodeAllBean;

public final class TroubleCodeAllBeanCreator
implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new TroubleCodeAllBean(parcel);
    }

    @Override
    public final Object[] newArray(int n) {
        return new TroubleCodeAllBean[n];
    }
}
