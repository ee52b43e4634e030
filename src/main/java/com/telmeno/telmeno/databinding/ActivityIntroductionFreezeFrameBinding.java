/*
 * Inflates the introduction freeze-frame layout, whose root is a LinearLayoutCompat, and checks
 * its contents. inflate passes the inflated root to bind, which requires a start button, a title
 * bar and a video player to be present. The returned binding exposes only the root, so those three
 * children are verified but not kept.
 */
package com.telmeno.telmeno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telmeno.telmeno.R;
import com.telmeno.telmeno.ui.widget.TitleBar;
import com.telmeno.telmeno.ui.widget.gsyplayer.CustomerGSYVideoPlayer;

public final class ActivityIntroductionFreezeFrameBinding implements ViewBinding {
    @NonNull
    public final LinearLayoutCompat rootView;

    /**
     * Takes only the root, and no child view is held in a field.
     */
    public ActivityIntroductionFreezeFrameBinding(@NonNull LinearLayoutCompat rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityIntroductionFreezeFrameBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passing parent to the inflater gives the root layout params from parent without attaching
     * it. When attachToParent is true, parent must be non-null because addView is called on it.
     */
    @NonNull
    public static ActivityIntroductionFreezeFrameBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_introduction_freeze_frame, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * All three lookups must succeed even though none of the found views is stored. Removing any
     * of these ids from the layout makes every bind call throw, and a missing
     * btn_start_freeze_frame is reported before the others.
     */
    @NonNull
    public static ActivityIntroductionFreezeFrameBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block with its id left in "id" for the error message.
        int id;
        missingId: {
            id = R.id.btn_start_freeze_frame;
            AppCompatButton btnStartFreezeFrame = ViewBindings.findChildViewById(rootView, id);
            if (btnStartFreezeFrame == null) {
                break missingId;
            }

            id = R.id.title_bar;
            TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) {
                break missingId;
            }

            id = R.id.view_player;
            CustomerGSYVideoPlayer viewPlayer = ViewBindings.findChildViewById(rootView, id);
            if (viewPlayer == null) {
                break missingId;
            }

            // The cast requires the layout's root to be a LinearLayoutCompat, or it throws
            // ClassCastException.
            return new ActivityIntroductionFreezeFrameBinding((LinearLayoutCompat) rootView);
        }
        // The int id left by the failed step is turned into a readable resource name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
