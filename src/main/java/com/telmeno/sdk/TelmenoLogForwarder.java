/*
 * Bridges LogUtil log callbacks to the app: each onLog is passed unchanged to the manager's
 * current log listener, or dropped when none is set.
 */
package com.telmeno.sdk;

import com.telmeno.util.LogUtil;

/** 日志转发 */
public final class TelmenoLogForwarder implements LogUtil.OnLogListener {
    public final TelmenoManager manager;

    public TelmenoLogForwarder(TelmenoManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onLog(char priority, String tag, String msg, String thr) {
        if(manager.onTelmenoLogListener != null) {
            manager.onTelmenoLogListener.onLog(priority, tag, msg, thr);
        }
    }
}
