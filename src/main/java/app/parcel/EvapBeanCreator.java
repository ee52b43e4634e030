/*
 * Reconstructs an EvapBean from a Parcel via its constructor. newArray returns EvapBean arrays of
 * length n, with every element null.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.telmeno.dal.EvapBean;

public final class EvapBeanCreator
implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new EvapBean(parcel);
    }

    @Override
    public final Object[] newArray(int n) {
        return new EvapBean[n];
    }
}
