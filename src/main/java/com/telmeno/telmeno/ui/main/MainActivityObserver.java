/*
 * Observes four Boolean streams for MainActivity and forwards each change to the static handler
 * chosen by kind.
 */
package com.telmeno.telmeno.ui.main;

import androidx.lifecycle.Observer;

/**
 * 主页面观察者
 */
public final class MainActivityObserver implements Observer {

    public final MainActivity activity;
    public final int kind;

    public MainActivityObserver(MainActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onChanged(Object value) {
        // Kinds 0 and 1 pass the boxed Boolean unchanged, so a null value reaches those handlers.
        // Kinds 2 and 3 call booleanValue, so there a null throws NullPointerException before the
        // handler runs. Any kind above 2 is handled as the GPS case.
        switch (kind) {
            case 0:
                MainActivity.handleAccountActiveChanged(activity, (Boolean) value);
                break;
            case 1:
                MainActivity.handleLoginExpired(activity, (Boolean) value);
                break;
            case 2:
                MainActivity.onBtOpenChanged(activity, ((Boolean) value).booleanValue());
                break;
            default:
                MainActivity.onGpsOpenChanged(activity, ((Boolean) value).booleanValue());
                break;
        }
    }
}
