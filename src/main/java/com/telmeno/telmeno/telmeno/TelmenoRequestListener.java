package com.telmeno.telmeno.telmeno;

import com.telmeno.sdk.Telmeno;

public final class TelmenoRequestListener implements Telmeno.OnTelmenoRequestListener {

    @Override
    public String onRequest(String requestHex) {
        // Stateless; the SDK gets handleRequest's return value unchanged.
        return TelmenoSDK.handleRequest(requestHex);
    }
}
