/*
 * Forwards lifecycle Observer updates to one of two static LoginActivity handlers, chosen by the
 * type fixed at construction.
 */
package com.telmeno.telmeno.ui.user.activity;

import androidx.lifecycle.Observer;

public final class LoginActivityObserver implements Observer {
    public final int type;
    public final LoginActivity activity;

    public LoginActivityObserver(LoginActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object value) {
        // Type 0 expects a Boolean value and every other type expects a String, so a value of the
        // wrong class throws ClassCastException.
        switch (this.type) {
            case 0:
                LoginActivity.finishOnActiveSuccess(this.activity, (Boolean) value);
                return;
            default:
                LoginActivity.loginByWechatCode(this.activity, (String) value);
                return;
        }
    }
}
