/*
 * Restores a ReadCodeDetailBean by handing the Parcel to its constructor. newArray allocates
 * ReadCodeDetailBean arrays whose n elements start null.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.telmeno.dal.ReadCodeDetailBean;

public final class ReadCodeDetailBeanCreator
implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new ReadCodeDetailBean(parcel);
    }

    @Override
    public final Object[] newArray(int n) {
        return new ReadCodeDetailBean[n];
    }
}
