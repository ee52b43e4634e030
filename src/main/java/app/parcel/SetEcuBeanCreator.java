/*
 * Turns a Parcel into a SetEcuBean via the bean's constructor. newArray yields a SetEcuBean array
 * of n nulls that callers can cast directly.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.telmeno.dal.SetEcuBean;

public final class SetEcuBeanCreator
implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new SetEcuBean(parcel);
    }

    @Override
    public final Object[] newArray(int n) {
        return new SetEcuBean[n];
    }
}
