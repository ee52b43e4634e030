package com.myapplication;

import android.os.Parcel;
import android.os.Parcelable;

import app.clibrary.handler.ResponseCreator;

/**
 * The adapter's answer to one frame the OBD engine asked to send; frame is null when none came.
 */
public class Response implements Parcelable {
    private final byte[] frame;

    public Response(byte[] frame) {
        this.frame = frame;
    }

    public Response(Parcel source) {
        frame = source.createByteArray();
    }

    public byte[] getFrame() {
        return frame;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByteArray(frame);
    }

    public static final Creator<Response> CREATOR = new ResponseCreator();
}
