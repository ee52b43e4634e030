package com.telmeno.telmeno.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.telmeno.telmeno.AppRunner.waitFor;

import android.view.View;
import android.widget.Toast;

import com.telmeno.baselibrary.databinding.WidgetTipsToastBinding;
import com.telmeno.telmeno.AppRunner;
import com.telmeno.telmeno.R;
import com.telmeno.telmeno.config.AppInfoManager;
import com.telmeno.telmeno.databinding.ActivityLoginBinding;
import com.telmeno.telmeno.ui.main.MainActivity;
import com.telmeno.telmeno.ui.splash.SplashActivity;
import com.telmeno.telmeno.ui.user.activity.ForgetPasswordActivity;
import com.telmeno.telmeno.ui.user.activity.LoginActivity;
import com.telmeno.telmeno.ui.user.activity.ModifyAccountActivity;
import com.telmeno.telmeno.ui.user.activity.RegisterActivity;
import com.telmeno.telmeno.ui.user.activity.UserInfoActivity;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.BackendServer;

/** Account job from the app's start against the backend stand-in: register, log out, a wrong password, forgot password, log in with the new one; WeChat login. */
@RunWith(RobolectricTestRunner.class)
public class AccountFlowTest {
    private final String name = "user" + System.nanoTime() % 1_000_000;

    @Before
    public void standIns() throws Exception {
        AppRunner.startStandIns();
        AppInfoManager.INSTANCE.clearLogin();
    }

    @Test
    public void registerLogOutAndLogIn() throws Exception {
        // From the app's start: splash, main screen, the "Me" tab, then "Log in" on its header
        android.app.Activity splash = AppRunner.launch(SplashActivity.class, null);
        AppRunner.idle(500);
        android.app.Activity start = AppRunner.follow(splash);
        RegisterActivity register = AppRunner.register(start, name);
        String registeredToken = AppInfoManager.INSTANCE.getLoginToken();
        assertFalse(registeredToken.isEmpty());
        System.out.println("registered " + name + ", token " + registeredToken);

        UserInfoActivity info = (UserInfoActivity) AppRunner.follow(register);
        System.out.println("user info screen: " + AppRunner.visibleTexts(info));
        // every row of the account page is shown, with a size a user can tap
        for (String row : new String[] {"Profile", "My orders", "Vehicle software store", "Change password", "Change email", "Delete account"}) {
            java.util.ArrayList<View> found = new java.util.ArrayList<>();
            info.getWindow().getDecorView().findViewsWithText(found, row, View.FIND_VIEWS_WITH_TEXT);
            View v = (View) found.get(0).getParent();
            AppRunner.shown(v);
        }
        info.getMBinding().btnLogout.performClick();
        assertEquals("", AppInfoManager.INSTANCE.getLoginToken());
        LoginActivity again = (LoginActivity) AppRunner.follow(info);
        ActivityLoginBinding l = again.getMBinding();
        // the login screen shows only the current mode's fields; the Email tab switches to them and Account back
        assertMode(l, true);
        tap(l.ivPhoneTab);
        assertMode(l, false);
        tap(l.ivAccountTab);
        assertMode(l, true);
        l.etAccount.setText(name);
        l.cbAgree.setChecked(true);
        l.etAccountPassword.setText("Wrong123");
        tap(l.btnLogin);
        String wrong = again.getString(com.telmeno.baselibrary.R.string.status_password_error);
        waitFor(() -> wrong.equals(latestToast()));
        System.out.println("wrong password shows: " + wrong);

        // Forgot password: a code to the email, then the new password that the server mails
        tap(l.tvForgot);
        ForgetPasswordActivity forgot = (ForgetPasswordActivity) AppRunner.follow(again);
        String email = name + "@example.com";
        forgot.getMBinding().etEmail.setText(email);
        tap(forgot.getMBinding().btnGetEmailCode);
        waitFor(() -> BackendServer.sentCode(email) != null);
        forgot.getMBinding().etEmailCode.setText(BackendServer.sentCode(email));
        tap(forgot.getMBinding().btnSubmit);
        waitFor(forgot::isFinishing);
        String password = BackendServer.sentPassword(email);
        AppRunner.idle(500); // the login button takes one tap per half second
        l.etAccountPassword.setText(password);
        tap(l.btnLogin);
        waitFor(again::isFinishing);
        String token = AppInfoManager.INSTANCE.getLoginToken();
        System.out.println("logged in " + AppInfoManager.INSTANCE.getLoginUserAccount() + ", token " + token);
        assertEquals(name, AppInfoManager.INSTANCE.getLoginUserAccount());
        assertTrue(!token.isEmpty() && !token.equals(registeredToken));

        // The "my" tab of the main screen shows the logged-in user
        android.app.Activity main = AppRunner.launch(com.telmeno.telmeno.ui.main.MainActivity.class, null);
        AppRunner.clickText(main, "Me");
        System.out.println("my tab: " + AppRunner.visibleTexts(main));
        assertTrue(AppRunner.visibleTexts(main).contains(name));
    }

    /** A phone in Chinese offers WeChat login: the WeChat user's account shows on Me, and Modify account renames it, with a password. */
    @Test
    @Config(qualifiers = "zh-rCN")
    public void weChatLoginAndModifyAccount() throws Exception {
        android.app.Activity splash = AppRunner.launch(SplashActivity.class, null);
        AppRunner.idle(500);
        android.app.Activity start = AppRunner.follow(splash);
        AppRunner.clickText(start, "Me");
        AppRunner.clickText(start, start.getString(R.string.str_user_login));
        LoginActivity login = (LoginActivity) AppRunner.follow(start);
        login.getMBinding().cbAgree.setChecked(true);
        AppRunner.weChatSignIn(login, () -> tap(login.getMBinding().llWeChatLogin), name);
        waitFor(login::isFinishing);
        android.app.Activity main = AppRunner.launch(MainActivity.class, null);
        AppRunner.clickText(main, "Me");
        // Me shows the WeChat user's account; it opens the account's page, which offers Account settings
        AppRunner.clickText(main, "wx_" + name);
        UserInfoActivity info = (UserInfoActivity) AppRunner.follow(main);
        waitFor(() -> AppRunner.visibleTexts(info).contains(info.getString(R.string.str_account_set)));
        AppRunner.clickText(info, info.getString(R.string.str_account_set));
        ModifyAccountActivity modify = (ModifyAccountActivity) AppRunner.follow(info);
        // a name that starts with a digit is refused with the rule it breaks
        modify.getMBinding().igNewAccount.setText("7tern");
        modify.getMBinding().btnSubmit.performClick();
        assertEquals("Enter 6-20 letters, digits or _, starting with a letter", latestToast());
        AppRunner.idle(600);
        modify.getMBinding().igNewAccount.setText("re" + name);
        modify.getMBinding().igPassword.setText("Secret123");
        modify.getMBinding().igConfirmPassword.setText("Secret123");
        modify.getMBinding().btnSubmit.performClick();
        // the renamed account logs in with its new password
        LoginActivity again = (LoginActivity) AppRunner.next(modify);
        again.getMBinding().etAccount.setText("re" + name);
        again.getMBinding().etAccountPassword.setText("Secret123");
        again.getMBinding().cbAgree.setChecked(true);
        tap(again.getMBinding().btnLogin);
        waitFor(again::isFinishing);
        assertEquals("re" + name, AppInfoManager.INSTANCE.getLoginUserAccount());
    }

    /** Account mode shows only the account fields, email mode (an English phone's other tab) only the email fields and their Get code. */
    private static void assertMode(ActivityLoginBinding l, boolean account) {
        for (View v : new View[] {l.etAccount, l.etAccountPassword}) assertEquals(account, v.isShown());
        for (View v : new View[] {l.etEmail, l.etEmailCode, l.btnGetEmailCode}) assertEquals(!account, v.isShown());
        for (View v : new View[] {l.etPhone, l.etPhoneCode, l.btnGetPhoneCode, l.etAccountCode, l.btnGetAccountCode}) assertFalse(v.isShown());
    }

    private static void tap(View v) {
        AppRunner.shown(v).performClick();
        AppRunner.idle(600);
    }

    private static String latestToast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) return null;
        return toast.getView() == null ? ShadowToast.getTextOfLatestToast()
            : WidgetTipsToastBinding.bind(toast.getView()).tipToastTxt.getText().toString();
    }
}
