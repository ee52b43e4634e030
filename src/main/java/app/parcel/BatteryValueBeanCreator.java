/*
 * Creates a BatteryValueBean from a Parcel through its own constructor. newArray hands back a
 * BatteryValueBean array of n nulls.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.telmeno.dal.BatteryValueBean;

public final class BatteryValueBeanCreator
implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new BatteryValueBean(parcel);
    }

    @Override
    public final Object[] newArray(int n) {
        return new BatteryValueBean[n];
    }
}
