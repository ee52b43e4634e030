/*
 * Wraps the activity_fault_diagnosis layout, exposing its start button, title bar and video player
 * as final fields. Both inflate overloads delegate to bind, which finds each view by ID and throws
 * with the missing view's resource name if any is absent, so a returned instance never has a null
 * field.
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

public final class ActivityFaultDiagnosisBinding implements ViewBinding {
    @NonNull
    public final LinearLayoutCompat root;

    @NonNull
    public final AppCompatButton startDiagnosisButton;

    @NonNull
    public final TitleBar titleBar;

    /**
     * Bound from R.id.view_player.
     */
    @NonNull
    public final CustomerGSYVideoPlayer player;

    public ActivityFaultDiagnosisBinding(@NonNull LinearLayoutCompat rootView, @NonNull AppCompatButton startDiagnosisButton, @NonNull TitleBar titleBar, @NonNull CustomerGSYVideoPlayer player) {
        this.root = rootView;
        this.startDiagnosisButton = startDiagnosisButton;
        this.titleBar = titleBar;
        this.player = player;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return root;
    }

    @NonNull
    public static ActivityFaultDiagnosisBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityFaultDiagnosisBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attach set to false so the returned view is the layout root that bind
        // casts; attaching happens afterwards, and a true attachToParent needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_fault_diagnosis, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityFaultDiagnosisBinding bind(@NonNull View rootView) {
        int id;
        // A null lookup breaks here with id holding that view's ID; lookups run in order, so only
        // the first missing view is named.
        missingId: {
            id = R.id.btn_start_diagnosis;
            AppCompatButton startDiagnosisButton = ViewBindings.findChildViewById(rootView, id);
            if (startDiagnosisButton == null) {
                break missingId;
            }

            id = R.id.title_bar;
            TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) {
                break missingId;
            }

            id = R.id.view_player;
            CustomerGSYVideoPlayer player = ViewBindings.findChildViewById(rootView, id);
            if (player == null) {
                break missingId;
            }

            // Requires the layout root to be a LinearLayoutCompat; any other root type throws
            // ClassCastException.
            return new ActivityFaultDiagnosisBinding((LinearLayoutCompat) rootView, startDiagnosisButton,
                    titleBar, player);
        }
        // Runs only after a break, resolving the numeric ID to its resource name for the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
