/*
 * Rebuilds a Mode09Bean by passing the Parcel to its constructor. newArray gives a typed
 * Mode09Bean array containing n null slots.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.telmeno.dal.Mode09Bean;

public final class Mode09BeanCreator
implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new Mode09Bean(parcel);
    }

    @Override
    public final Object[] newArray(int n) {
        return new Mode09Bean[n];
    }
}
