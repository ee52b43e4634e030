/*
 * Creates a BatChargeTestResultBean from a Parcel through the bean's own constructor. It also
 * allocates BatChargeTestResultBean arrays whose n elements start null.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.telmeno.dal.BatChargeTestResultBean;

public final class BatChargeTestResultBeanCreator
implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new BatChargeTestResultBean(parcel);
    }

    @Override
    public final Object[] newArray(int n) {
        return new BatChargeTestResultBean[n];
    }
}
