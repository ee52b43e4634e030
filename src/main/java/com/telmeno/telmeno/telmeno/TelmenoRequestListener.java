package com.telmeno.telmeno.telmeno;

import com.telmeno.sdk.Telmeno;

public final class TelmenoRequestListener implements Telmeno.OnTelmenoRequestListener {

    @Override
    public String onRequest(String requestHex) {
        // Stateless; the SDK gets the app-wide request listener's return value unchanged.
        return TelmenoSDK.INSTANCE.getOnRequestListener().onRequest(requestHex);
    }
}
