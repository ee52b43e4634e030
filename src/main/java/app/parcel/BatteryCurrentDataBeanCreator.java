/*
 * Reconstructs a BatteryCurrentDataBean by handing the Parcel to its constructor. newArray
 * allocates a typed array holding n null entries.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.telmeno.dal.BatteryCurrentDataBean;

public final class BatteryCurrentDataBeanCreator
implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new BatteryCurrentDataBean(parcel);
    }

    @Override
    public final Object[] newArray(int n) {
        return new BatteryCurrentDataBean[n];
    }
}
