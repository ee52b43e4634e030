/*
 * Recreates GetEcuCountBean objects from a Parcel through the bean's Parcel constructor and makes
 * typed arrays of the requested size.
 */
package app.parcel2;

import android.os.Parcel;
import android.os.Parcelable;

import com.telmeno.dal.detail.GetEcuCountBean;

public final class GetEcuCountBeanCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        return new GetEcuCountBean(parcel);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        return new GetEcuCountBean[i];
    }
}
