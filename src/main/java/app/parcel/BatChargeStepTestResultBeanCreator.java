/*
 * Unparcels a BatChargeStepTestResultBean by delegating all field reading to its Parcel
 * constructor. newArray gives n empty slots of that exact type.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.telmeno.dal.BatChargeStepTestResultBean;

public final class BatChargeStepTestResultBeanCreator
implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new BatChargeStepTestResultBean(parcel);
    }

    @Override
    public final Object[] newArray(int n) {
        return new BatChargeStepTestResultBean[n];
    }
}
