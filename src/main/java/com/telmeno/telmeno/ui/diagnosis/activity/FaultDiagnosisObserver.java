/*
 * Acts as an androidx Observer for StartFaultDiagnosisActivity. Each emitted value becomes a call
 * to one of three static handlers chosen by kind, after being cast to the type that handler
 * expects.
 */
package com.telmeno.telmeno.ui.diagnosis.activity;

import androidx.lifecycle.Observer;

import com.telmeno.telmeno.model.CommonItemBean;
import com.telmeno.telmeno.model.diagnosis.VideoSegment;

import kotlin.Pair;

/**
 * 故障诊断观察者
 */
public final class FaultDiagnosisObserver implements Observer {

    public final StartFaultDiagnosisActivity activity;
    public final int kind;

    public FaultDiagnosisObserver(StartFaultDiagnosisActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onChanged(Object value) {
        // Kind 0 expects a CommonItemBean, 1 a VideoSegment, and any other kind a kotlin Pair. The
        // cast runs on every onChanged, so a source emitting the wrong type throws there.
        switch (kind) {
            case 0:
                StartFaultDiagnosisActivity.onDiagnosisItemChanged(activity, (CommonItemBean) value);
                break;
            case 1:
                StartFaultDiagnosisActivity.onVideoSegmentChanged(activity, (VideoSegment) value);
                break;
            default:
                StartFaultDiagnosisActivity.onVideoStatusChanged(activity, (Pair) value);
                break;
        }
    }
}
