// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer): a player view with its controls and no media kernel.
package com.shuyu.gsyvideoplayer.video.base;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.lang.reflect.Constructor;

/**
 * Shows the start, back, title and fullscreen controls. There is no decoder here, so a start goes to
 * preparing and then reports an error (onError) instead of playing.
 */
public abstract class GSYBaseVideoPlayer extends FrameLayout {
    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PREPAREING = 1;
    public static final int CURRENT_STATE_PLAYING = 2;
    public static final int CURRENT_STATE_ERROR = 7;
    /** What the player reports when it cannot play the source (MediaPlayer.MEDIA_ERROR_UNSUPPORTED). */
    private static final int ERROR_UNSUPPORTED = -1010;

    protected boolean mIfCurrentIsFullscreen;
    protected View mStartButton;
    protected ImageView mBackButton;
    protected ImageView mFullscreenButton;
    protected TextView mTitleTextView;
    protected int mCurrentState = CURRENT_STATE_NORMAL;
    protected String mUrl;
    protected boolean mNeedShowWifiTip = true;
    protected boolean mAutoFullWithSize;
    protected boolean mReleaseWhenLossAudio = true;
    protected boolean mIsTouchWiget = true;

    public GSYBaseVideoPlayer(Context context, Boolean fullFlag) {
        super(context);
        mIfCurrentIsFullscreen = fullFlag;
        init(context);
    }

    public GSYBaseVideoPlayer(Context context) {
        super(context);
        init(context);
    }

    public GSYBaseVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    protected void init(Context context) {
        setBackgroundColor(Color.BLACK);
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        mStartButton = control(context, android.R.drawable.ic_media_play, Gravity.CENTER, pad);
        mStartButton.setOnClickListener(v -> clickStartIcon());
        mBackButton = control(context, android.R.drawable.ic_menu_revert, Gravity.TOP | Gravity.START, pad);
        mFullscreenButton = control(context, android.R.drawable.ic_menu_crop, Gravity.BOTTOM | Gravity.END, pad);
        mTitleTextView = new TextView(context);
        mTitleTextView.setTextColor(Color.WHITE);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        titleParams.topMargin = pad * 2;
        addView(mTitleTextView, titleParams);
    }

    private ImageView control(Context context, int icon, int gravity, int pad) {
        ImageView view = new ImageView(context);
        view.setImageResource(icon);
        view.setPadding(pad, pad, pad, pad);
        addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, gravity));
        return view;
    }

    public ImageView getBackButton() {
        return mBackButton;
    }

    public TextView getTitleTextView() {
        return mTitleTextView;
    }

    public ImageView getFullscreenButton() {
        return mFullscreenButton;
    }

    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        mUrl = url;
        mTitleTextView.setText(title);
        return true;
    }

    public void setNeedShowWifiTip(boolean needShowWifiTip) {
        mNeedShowWifiTip = needShowWifiTip;
    }

    /**
     * The auto-fullscreen, release-on-audio-loss and touch flags are only stored here and change
     * nothing, unlike GSYVideoPlayer, where they steer fullscreen orientation, release on audio
     * focus loss and slide gestures.
     */
    public void setAutoFullWithSize(boolean autoFullWithSize) {
        mAutoFullWithSize = autoFullWithSize;
    }

    public void setReleaseWhenLossAudio(boolean releaseWhenLossAudio) {
        mReleaseWhenLossAudio = releaseWhenLossAudio;
    }

    public void setIsTouchWiget(boolean isTouchWiget) {
        mIsTouchWiget = isTouchWiget;
    }

    protected boolean isShowNetConfirm() {
        return mNeedShowWifiTip;
    }

    /**
     * Ignores the Wi-Fi tip flag, unlike GSYVideoPlayer, which first asks for confirmation on a
     * mobile network when isShowNetConfirm() is true.
     */
    protected void clickStartIcon() {
        if (mCurrentState == CURRENT_STATE_NORMAL || mCurrentState == CURRENT_STATE_ERROR) {
            startPlayLogic();
        }
    }

    public void startPlayLogic() {
        setStateAndUi(CURRENT_STATE_PREPAREING);
        new Handler(Looper.getMainLooper()).post(() -> onError(ERROR_UNSUPPORTED, 0));
    }

    public void onError(int what, int extra) {
        setStateAndUi(CURRENT_STATE_ERROR);
    }

    /** Called for every rendered frame; never, since nothing is rendered here. */
    public void onSurfaceUpdated(Surface surface) {
    }

    protected void setStateAndUi(int state) {
        mCurrentState = state;
        resolveUIState(state);
    }

    protected void resolveUIState(int state) {
        mStartButton.setVisibility(state == CURRENT_STATE_PREPAREING ? View.INVISIBLE : View.VISIBLE);
    }

    protected void changeUiToNormal() {
        mStartButton.setVisibility(View.VISIBLE);
    }

    public void release() {
        setStateAndUi(CURRENT_STATE_NORMAL);
    }

    /** Called on the fullscreen copy when it closes. */
    protected void onBackFullscreen() {
    }

    /** Shows a copy of this player (same class, made with (Context, fullFlag)) over the whole window. */
    public GSYBaseVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        // actionBar and statusBar are ignored here, unlike GSYVideoPlayer, which hides the action
        // bar and status bar as these flags ask.
        Activity activity = findActivity(context);
        if (activity == null) {
            return this;
        }
        GSYBaseVideoPlayer full;
        try {
            Constructor<? extends GSYBaseVideoPlayer> constructor;
            try {
                constructor = getClass().getConstructor(Context.class, boolean.class);
            } catch (NoSuchMethodException e) {
                constructor = getClass().getConstructor(Context.class, Boolean.class);
            }
            full = constructor.newInstance(activity, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("A fullscreen player needs a (Context, Boolean) constructor", e);
        }
        full.setUp(mUrl, false, String.valueOf(mTitleTextView.getText()));
        full.mBackButton.setOnClickListener(v -> {
            if (full.getParent() instanceof ViewGroup) {
                ((ViewGroup) full.getParent()).removeView(full);
            }
            full.onBackFullscreen();
        });
        ((ViewGroup) activity.getWindow().getDecorView()).addView(full,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return full;
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
