/*
 * Parcelable creator that rebuilds a Response from a Parcel through its Parcel constructor and
 * makes Response arrays of the requested size.
 */
package app.clibrary.handler;

import android.os.Parcel;
import android.os.Parcelable;

import com.myapplication.Response;

/**
 * Response 的 Parcelable 构造器
 */
public final class ResponseCreator implements Parcelable.Creator<Response> {
    @Override
    public Response createFromParcel(Parcel source) {
        return new Response(source);
    }

    @Override
    public Response[] newArray(int size) {
        return new Response[size];
    }
}
