/*
 * Restores an AdvancedVehicleInfoBean through the bean's Parcel constructor. It also supplies
 * correctly typed, null-filled arrays of length n.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.telmeno.dal.AdvancedVehicleInfoBean;

public final class AdvancedVehicleInfoBeanCreator
implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new AdvancedVehicleInfoBean(parcel);
    }

    @Override
    public final Object[] newArray(int n) {
        return new AdvancedVehicleInfoBean[n];
    }
}
