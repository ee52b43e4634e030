package com.telmeno.telmeno.telmeno;

import com.telmeno.sdk.Telmeno;

public final class TelmenoResponseListener implements Telmeno.OnTelmenoListener {

    @Override
    public String onResponse(int nativeFlag, String payloadHex) {
        // Whatever the app-wide response listener returns goes straight back to the SDK unchanged.
        return TelmenoSDK.INSTANCE.getOnTelmenoListener().onResponse(nativeFlag, payloadHex);
    }
}
