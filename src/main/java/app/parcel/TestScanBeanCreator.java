/*
 * Unparcels a TestScanBean through its Parcel constructor. It also creates TestScanBean arrays of
 * length n, with each slot initially null.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.telmeno.dal.TestScanBean;

public final class TestScanBeanCreator
implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new TestScanBean(parcel);
    }

    @Override
    public final Object[] newArray(int n) {
        return new TestScanBean[n];
    }
}
