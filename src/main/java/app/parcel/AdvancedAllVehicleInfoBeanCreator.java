/*
 * Rebuilds an AdvancedAllVehicleInfoBean by passing the Parcel to its Parcel constructor. newArray
 * returns a runtime-typed array of n null slots.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.telmeno.dal.AdvancedAllVehicleInfoBean;

public final class AdvancedAllVehicleInfoBeanCreator
implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new AdvancedAllVehicleInfoBean(parcel);
    }

    @Override
    public final Object[] newArray(int n) {
        return new AdvancedAllVehicleInfoBean[n];
    }
}
