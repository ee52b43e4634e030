/*
 * Recreates a BeanGetFirmwareInfo by passing the Parcel to its constructor, which does all the
 * reading. newArray gives n typed null slots.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.telmeno.dal.BeanGetFirmwareInfo;

public final class BeanGetFirmwareInfoCreator
implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new BeanGetFirmwareInfo(parcel);
    }

    @Override
    public final Object[] newArray(int n) {
        return new BeanGetFirmwareInfo[n];
    }
}
