/*
 * Creates a FeedBackBean through its Parcel constructor. It also allocates FeedBackBean arrays
 * sized n whose entries begin as null.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.telmeno.dal.FeedBackBean;

public final class FeedBackBeanCreator
implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new FeedBackBean(parcel);
    }

    @Override
    public final Object[] newArray(int n) {
        return new FeedBackBean[n];
    }
}
