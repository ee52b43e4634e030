/*
 * Unparcels a BatteryNoLoadTestResultBean by calling its Parcel constructor. It also creates typed
 * arrays of length n whose entries are initially null.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.telmeno.dal.BatteryNoLoadTestResultBean;

public final class BatteryNoLoadTestResultBeanCreator
implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new BatteryNoLoadTestResultBean(parcel);
    }

    @Override
    public final Object[] newArray(int n) {
        return new BatteryNoLoadTestResultBean[n];
    }
}
