/*
 * Recreates a BatDischargeDetectionResultBean via its Parcel constructor, so the read order is set
 * there. newArray yields a typed array of n nulls.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.telmeno.dal.BatDischargeDetectionResultBean;

public final class BatDischargeDetectionResultBeanCreator
implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new BatDischargeDetectionResultBean(parcel);
    }

    @Override
    public final Object[] newArray(int n) {
        return new BatDischargeDetectionResultBean[n];
    }
}
