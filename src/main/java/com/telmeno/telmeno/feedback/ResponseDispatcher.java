/*
 * Telmeno listener adapter whose kind routes each response: kind 0 passes the code and text to
 * DmFeedbackCollector with the owner as a CompletableDeferred; any other kind passes them to
 * DeviceRepository.emitResponse. The string returned comes from whichever target is called.
 */
package com.telmeno.telmeno.feedback;

import com.telmeno.telmeno.data.repository.DeviceRepository;
import com.telmeno.sdk.Telmeno;

import kotlinx.coroutines.CompletableDeferred;

public final class ResponseDispatcher implements Telmeno.OnTelmenoListener {
    public final int kind;

    public final Object owner;

    public ResponseDispatcher(Object obj, int i) {
        this.kind = i;
        this.owner = obj;
    }

    @Override
    public final String onResponse(int i, String str) {
        switch (this.kind) {
            case 0:
                return DmFeedbackCollector.onResponse((CompletableDeferred) this.owner, i, str);
            default:
                return DeviceRepository.emitResponse((DeviceRepository) this.owner, i, str);
        }
    }
}
