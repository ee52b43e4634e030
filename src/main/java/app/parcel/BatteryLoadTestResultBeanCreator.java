/*
 * Restores a BatteryLoadTestResultBean from a Parcel via the bean's constructor. newArray returns
 * BatteryLoadTestResultBean arrays of n null elements.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.telmeno.dal.BatteryLoadTestResultBean;

public final class BatteryLoadTestResultBeanCreator
implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new BatteryLoadTestResultBean(parcel);
    }

    @Override
    public final Object[] newArray(int n) {
        return new BatteryLoadTestResultBean[n];
    }
}
