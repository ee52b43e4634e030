package com.telmeno.telmeno.ui.user.activity;

import androidx.lifecycle.Observer;

/**
 * One observer class serves two LiveData streams. Type 0 expects Boolean values and any other type
 * expects String values, so pairing a type with the wrong stream throws ClassCastException.
 */
public final class LoginActivityObserver implements Observer {
    public final int type;
    public final LoginActivity activity;

    public LoginActivityObserver(LoginActivity loginActivity, int i) {
        this.type = i;
        this.activity = loginActivity;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        switch (this.type) {
            case 0:
                LoginActivity.finishOnActiveSuccess(this.activity, (Boolean) obj);
                return;
            default:
                LoginActivity.loginByWechatCode(this.activity, (String) obj);
                return;
        }
    }
}
