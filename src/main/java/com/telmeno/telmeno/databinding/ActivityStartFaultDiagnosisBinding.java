/*
 * Binds the activity_start_fault_diagnosis layout, a LinearLayoutCompat root holding a content
 * area, a RecyclerView, a thumbnail image, a title bar and a media3 PlayerView. inflate builds the
 * view tree and passes its root to bind. bind looks up six children by ID and keeps five of them,
 * with the root. The one left out, fl_video, must still be present. The first missing ID ends
 * binding with a NullPointerException naming it.
 */
package com.telmeno.telmeno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telmeno.telmeno.R;
import com.telmeno.telmeno.ui.widget.TitleBar;

public final class ActivityStartFaultDiagnosisBinding implements ViewBinding {
    @NonNull
    public final LinearLayoutCompat rootView;

    /**
     * Filled from the view with ID llContent, a ConstraintLayout despite the ID's prefix.
     */
    @NonNull
    public final ConstraintLayout contentLayout;

    /**
     * Filled from the ID recyclerview.
     */
    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final AppCompatImageView thumbImage;

    @NonNull
    public final TitleBar titleBar;

    /**
     * Filled from view_player and typed as the media3 PlayerView.
     */
    @NonNull
    public final PlayerView playerView;

    public ActivityStartFaultDiagnosisBinding(@NonNull LinearLayoutCompat rootView,
            @NonNull ConstraintLayout contentLayout, @NonNull RecyclerView recyclerView,
            @NonNull AppCompatImageView thumbImage, @NonNull TitleBar titleBar,
            @NonNull PlayerView playerView) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.recyclerView = recyclerView;
        this.thumbImage = thumbImage;
        this.titleBar = titleBar;
        this.playerView = playerView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityStartFaultDiagnosisBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityStartFaultDiagnosisBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout parameters without attaching; when attachToParent is true,
        // addView attaches the root, so parent must then be non-null.
        View root = inflater.inflate(R.layout.activity_start_fault_diagnosis, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityStartFaultDiagnosisBinding bind(@NonNull View rootView) {
        int id;
        // A null result from any lookup breaks out of this block past the return; id keeps the
        // failing ID.
        missingId: {
            // fl_video is required, but no field receives it, so its absence still makes bind
            // throw.
            id = R.id.fl_video;
            FrameLayout flVideo = ViewBindings.findChildViewById(rootView, id);
            if (flVideo == null) {
                break missingId;
            }

            id = R.id.llContent;
            ConstraintLayout llContent = ViewBindings.findChildViewById(rootView, id);
            if (llContent == null) {
                break missingId;
            }

            id = R.id.recyclerview;
            RecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
            if (recyclerview == null) {
                break missingId;
            }

            id = R.id.thumbImage;
            AppCompatImageView thumbImage = ViewBindings.findChildViewById(rootView, id);
            if (thumbImage == null) {
                break missingId;
            }

            id = R.id.title_bar;
            TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) {
                break missingId;
            }

            // view_player is the last lookup, so a layout missing only this view fails after the
            // other five are found.
            id = R.id.view_player;
            PlayerView viewPlayer = ViewBindings.findChildViewById(rootView, id);
            if (viewPlayer == null) {
                break missingId;
            }

            // Arguments follow the field order: llContent becomes contentLayout, recyclerview
            // becomes recyclerView and view_player becomes playerView. The root cast runs only
            // after all lookups succeed.
            return new ActivityStartFaultDiagnosisBinding((LinearLayoutCompat) rootView, llContent,
                    recyclerview, thumbImage, titleBar, viewPlayer);
        }
        // getResourceName turns the failing int ID into its full name, for example ending in
        // id/fl_video, for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
