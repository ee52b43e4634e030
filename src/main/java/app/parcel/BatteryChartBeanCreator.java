/*
 * Turns a Parcel back into a BatteryChartBean using the bean's Parcel constructor. It also returns
 * BatteryChartBean arrays of length n, all null.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.telmeno.dal.BatteryChartBean;

public final class BatteryChartBeanCreator
implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new BatteryChartBean(parcel);
    }

    @Override
    public final Object[] newArray(int n) {
        return new BatteryChartBean[n];
    }
}
