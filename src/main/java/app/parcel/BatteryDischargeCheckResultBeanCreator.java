/*
 * Rebuilds a BatteryDischargeCheckResultBean through its Parcel constructor. It also provides
 * arrays of that runtime type, sized n, with every slot null.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.telmeno.dal.BatteryDischargeCheckResultBean;

public final class BatteryDischargeCheckResultBeanCreator
implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new BatteryDischargeCheckResultBean(parcel);
    }

    @Override
    public final Object[] newArray(int n) {
        return new BatteryDischargeCheckResultBean[n];
    }
}
