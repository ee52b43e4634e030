package com.telmeno.telmeno;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telmeno.telmeno.common.devices.manager.DevicesManager;
import com.telmeno.telmeno.databinding.ActivityRegisterBinding;
import com.telmeno.telmeno.telmeno.TelmenoCMDKt;
import com.telmeno.telmeno.telmeno.TelmenoSDK;
import com.telmeno.telmeno.ui.conne.activity.ConnectDeviceActivity;
import com.telmeno.telmeno.ui.main.MainActivity;
import com.telmeno.telmeno.ui.splash.SplashActivity;
import com.telmeno.telmeno.ui.user.activity.LoginActivity;
import com.telmeno.telmeno.ui.user.activity.RegisterActivity;
import com.telmeno.telmeno.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.clibrary.handler.CommandLoopThread;
import app.clibrary.handler.DeviceSession;
import app.device.WifiDeviceClient;
import stubs.adapter.AdapterServer;
import stubs.backend.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/** Runs the app as its host would: stand-ins on this machine, activities launched and followed. */
public final class AppRunner {
    private AppRunner() {}

    /**
     * Starts the backend and adapter stand-ins on the ports that the settings in the pom name. The host's media player
     * plays any sound the app hands it (Robolectric's knows none until told) for a second.
     */
    public static void startStandIns() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        int backendPort = Integer.parseInt(System.getProperty("telmeno.backend.url").replaceAll(".*:", ""));
        try { BackendServer.start(backendPort); } catch (RuntimeException alreadyRunning) { /* an earlier sandbox started it */ }
        try { AdapterServer.start(Integer.getInteger("telmeno.adapter.port")); } catch (java.io.IOException alreadyRunning) { }
    }

    public static <T extends Activity> T launch(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle(100);
        return activity;
    }

    /** Lets the main looper run for the given time, as a user who waits. */
    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Lets the main looper and the app's threads run until the condition holds (at most 60 s: room for a slower machine). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1200 && !condition.getAsBoolean(); i++) {
            idle(50);
            Thread.sleep(50);
        }
        if (!condition.getAsBoolean()) throw new AssertionError("timed out");
    }

    /** The view, once checked that a user sees it (shown, with a size), as before a tap; the failure names its id. */
    public static <T extends View> T shown(T view) {
        if (!view.isShown() || view.getWidth() == 0 || view.getHeight() == 0) {
            throw new AssertionError((view.getId() == View.NO_ID ? "view" : view.getResources().getResourceEntryName(view.getId())) + " is not shown");
        }
        return view;
    }

    /** The first view of the given type in the tree (the first one a user sees, if shownOnly). */
    public static <T extends View> T findView(View view, Class<T> type, boolean shownOnly) {
        if (type.isInstance(view) && (!shownOnly || view.isShown())) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = findView(((ViewGroup) view).getChildAt(i), type, shownOnly);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Launches the activity that the given one started last. */
    @SuppressWarnings("unchecked")
    public static Activity follow(Activity from) throws ClassNotFoundException {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null) throw new AssertionError(from.getClass().getSimpleName() + " started no activity");
        return launch((Class<? extends Activity>) Class.forName(next.getComponent().getClassName()), next);
    }

    /** Clicks the view that shows the given text (or its nearest clickable parent), as a user's tap. */
    public static void clickText(Activity activity, String text) {
        View view = find(activity.getWindow().getDecorView(), text);
        if (view == null) throw new AssertionError("no view shows \"" + text + "\" in " + activity.getClass().getSimpleName());
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) view = (View) view.getParent();
        view.performClick();
        idle(300);
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The texts that a user sees in the activity's window. */
    public static List<String> visibleTexts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), texts);
        }
    }

    /** Draws the activity's window into a bitmap, as the screen does (a fault in a view's drawing throws here). */
    public static Bitmap draw(Activity activity) {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** What the view draws as text, in drawing order (gauges draw their values on a canvas). */
    public static List<String> drawnTexts(View root) {
        Canvas canvas = new Canvas(Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888));
        root.draw(canvas);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < shadowOf(canvas).getTextHistoryCount(); i++) texts.add(shadowOf(canvas).getDrawnTextEvent(i).text);
        return texts;
    }

    /** Prints the screen's texts and saves it as target/screens/NAME.png. */
    public static void show(String name, Activity activity) throws Exception {
        System.out.println("== " + name + " (" + activity.getClass().getSimpleName() + "): " + visibleTexts(activity));
        Bitmap bitmap = draw(activity);
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   screenshot: " + file.getPath());
    }

    /**
     * From the app's start, as a user: Home -> "Engine inspection" opens the connect screen, which finds the
     * adapter at telmeno.adapter.port and connects it and the car; returns the main screen once the app holds
     * the connection and the screen shows "Communication established". The run stands in for the user's
     * "Allow" of nearby-devices access and for the system's "Turn on Bluetooth" dialog (README). The screen
     * closes itself; its result, which would reopen the tapped entry, is not handed back.
     */
    public static MainActivity connectFromStart() throws Exception {
        startStandIns();
        // A new process has no adapter link; the SDK's Wi-Fi client is static, so one an earlier test left open goes
        if (WifiDeviceClient.instance != null) WifiDeviceClient.instance.disconnect();
        Activity splash = launch(SplashActivity.class, null);
        idle(500);
        MainActivity main = (MainActivity) follow(splash);
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        clickText(main, main.getString(R.string.title_engine_inspection));
        ActivityController<ConnectDeviceActivity> screen = Robolectric.buildActivity(ConnectDeviceActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        clickText(screen.get(), main.getString(R.string.connect_device));
        if (!BluetoothAdapter.ACTION_REQUEST_ENABLE.equals(shadowOf(screen.get()).getNextStartedActivity().getAction())) throw new AssertionError("no Bluetooth request");
        screen.pause();
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        main.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON));
        screen.resume();
        waitFor(DevicesManager.INSTANCE::isConnectSucceed);
        if (!visibleTexts(screen.get()).contains(main.getString(R.string.text_successful_communication))) throw new AssertionError(visibleTexts(screen.get()).toString());
        screen.pause().stop().destroy();
        return main;
    }

    /**
     * Ends the live-data loop a screen left running and then the SDK's command loop while the car still answers, as the
     * app's process ends: each test's app starts its own, and one left on sends its ATI keep-alive on the shared adapter
     * link into the next test's exchanges (the connect's 0100 read "ELM327 v1.5" and found no car).
     */
    public static void endCommandLoop() throws InterruptedException {
        TelmenoCMDKt.globalCancelSending(TelmenoSDK.INSTANCE.telmenoInstance());
        DeviceSession.initialized = false;
        waitFor(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t instanceof CommandLoopThread));
    }

    /**
     * From a main screen: Me -> Log in -> Register as name with an email code that the backend stand-in sends; returns
     * the register screen once it has finished.
     */
    public static RegisterActivity register(Activity main, String name) throws Exception {
        String email = name + "@example.com";
        clickText(main, main.getString(R.string.mine));
        clickText(main, main.getString(R.string.str_user_login));
        LoginActivity login = (LoginActivity) follow(main);
        login.getMBinding().tvRegister.performClick();
        RegisterActivity register = (RegisterActivity) follow(login);
        ActivityRegisterBinding r = register.getMBinding();
        r.accountGroup.setText(name);
        r.passwordGroup.setText("Secret123");
        r.passwordConfirmGroup.setText("Secret123");
        r.emailGroup.setText(email);
        r.getCodeButton.performClick();
        waitFor(() -> BackendServer.sentCode(email) != null);
        r.codeEditText.setText(BackendServer.sentCode(email));
        r.agreeCheckBox.setChecked(true);
        r.registerButton.performClick();
        waitFor(register::isFinishing);
        return register;
    }

    /**
     * Stands in for the WeChat app (README): it is on the phone (package com.tencent.mm); when the tap sends it the app's
     * sign-in request, the user signs in as the WeChat user and WeChat answers as it does, through the SDK's channel
     * to the app's WXEntryActivity, with the request's state and a code that names the user.
     */
    public static void weChatSignIn(Activity from, Runnable tap, String user) throws Exception {
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = MMessageActV2.MM_ENTRY_PACKAGE_NAME;
        shadowOf(from.getPackageManager()).installPackage(wechat);
        tap.run();
        Intent request = shadowOf(from).getNextStartedActivity();
        if (request == null || !wechat.packageName.equals(request.getComponent().getPackageName())) throw new AssertionError("WeChat not asked");
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = user;
        resp.state = new SendAuth.Req(request.getExtras()).state;
        MMessageActV2.Args answer = new MMessageActV2.Args();
        answer.targetPkgName = from.getPackageName();
        answer.content = "weixin://sendresp";
        answer.launchMode = 0;
        answer.bundle = new Bundle();
        resp.toBundle(answer.bundle);
        answer.bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        Intent[] sent = new Intent[1];
        MMessageActV2.send(new ContextWrapper(from.getApplicationContext()) {
            @Override public String getPackageName() { return wechat.packageName; }
            @Override public void startActivity(Intent intent) { sent[0] = intent; }
        }, answer);
        launch(WXEntryActivity.class, sent[0]);
    }

    /** The screen that the given one starts, once it has started it. */
    public static Activity next(Activity from) throws Exception {
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        return follow(from);
    }

    /** From the start, connected: Diagnosis -> For BMW -> download it -> the first model; returns the brand session. */
    public static Activity openBrandSession() throws Exception {
        MainActivity main = connectFromStart();
        clickText(main, "Diagnosis");
        Activity brands = next(main);
        waitFor(() -> visibleTexts(brands).contains("Install"));
        clickText(brands, "For BMW");
        // The run stands in for the user's "Allow" of notifications, which the download page asks for
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_message_confirm).performClick();
        Activity download = next(brands);
        waitFor(download::isFinishing);
        shadowOf(brands).receiveResult(shadowOf(brands).getNextStartedActivityForResult().intent,
                shadowOf(download).getResultCode(), shadowOf(download).getResultIntent());
        Activity models = next(brands);
        waitFor(() -> visibleTexts(models).size() > 1);
        clickText(models, visibleTexts(models).get(1));
        return next(models);
    }
}
